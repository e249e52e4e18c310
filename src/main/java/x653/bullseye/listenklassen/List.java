package x653.bullseye.listenklassen;

/**
 * Liste beliebiger Objekte
 *
 * @param <ContentType>
 */
public class List<ContentType>
{

	/**
	 * first is null exactly when the list is empty, and last is then null as well; current is null
	 * whenever no element is selected.
	 */
	private Node<ContentType> first;
	private Node<ContentType> last;
	private Node<ContentType> current;

	/**
	 * Liste anlegen
	 *
	 */
	public List()
	{
		first=null;
		last=null;
		current=null;
	}

	/**
	 * Testen, ob die Liste leer ist
	 *
	 * @return true, falls leer
	 */
	public boolean isEmpty()
	{
		return first==null;
	}

	/**
	 * Testen, ob ein gültiges Objekt ausgewählt ist
	 *
	 * @return true, falls Objekt ausgewählt
	 */
	public boolean hasAccess()
	{
		return current!=null;
	}

	/**
	 * aktuelles Element auf das nächste Objekt setzen;
	 * ist das aktuelle Element ungültig, so bleibt es unverändert
	 *
	 */
	public void next()
	{
		if (hasAccess())
		{
			current = current.getNext();
		}
	}

	/**
	 * erstes Element auswählen
	 *
	 */
	public void toFirst()
	{
		current = first;
	}

	/**
	 * letztes Element auswählen
	 *
	 */
	public void toLast()
	{
		current = last;
	}

	/**
	 * aktuelles Objekt zurückgeben;
	 * ist das aktuelle Element ungültig, so wird null zurückgegeben
	 *
	 * @return Objekt
	 */
	public ContentType getObject()
	{
		if (hasAccess()) {
			return current.getContent();
		}

		return null;
	}

	/**
	 * aktuelles Objekt ändern;
	 * ist das aktuelle Element ungültig, so wird keine Änderung vorgenommen
	 *
	 * @param content neuer Inhalt
	 */
	public void setObject(ContentType content) {
		// Null content is refused here and in append and insert, so getObject returns null only
		// when no element is selected.
		if (hasAccess() && content != null) {
			current.setContent(content);
		}
	}

	/**
	 * neues Objekt an die Liste anhängen
	 *
	 * @param content Inhalt
	 */
	public void append(ContentType content) {
		if (content != null)
		{
			Node node = new Node(content);
			if (isEmpty()) {
				first = node;
			} else {
				last.setNext(node);
			}
			last = node;
		}
	}

	/**
	 * neues Objekt vor dem aktuellen Element einfügen.
	 *
	 * @param content Inhalt
	 */
	public void insert(ContentType content) {
		// On a non-empty list with no selected element, nothing is inserted; afterwards current
		// still points to the same node, now behind the new one.
		if (content != null)
		{
			if (isEmpty()) {
				append(content);
			}  else if (hasAccess()) {
				Node<ContentType> prevNode = current.getPrev();
				Node node = new Node(content);
				// setNext also points current's back link at the new node; the new node's back
				// link comes from prevNode.setNext or stays null when it becomes first.
				node.setNext(current);
				if (prevNode != null) {
					prevNode.setNext(node);
				} else {
					first = node;
				}
			}
		}
	}

	/**
	 *
	 * Liste an die bestehende Liste anhängen
	 *
	 * @param list anzuhängende Liste
	 */
	public void concat(List<ContentType> list) {
		if (list != null && !list.isEmpty()) {
			if (isEmpty()) {
				first = list.first;
			} else {
				last.setNext(list.first);
			}
			last = list.last;
			// The other list is emptied so that its nodes belong to this list only.
			list.first = null;
			list.last = null;
			list.current = null;
		}
	}

	/**
	 * aktuelles Objekt entfernen;
	 * ist das aktuelle Element ungültig, so wird nichts unternommen;
	 * ist das letzte Element aktuell, so wird "current" nach dem Löschen auf null gesetzt
	 */
	public void remove() {
		if (hasAccess()) {
			Node<ContentType> nextNode = current.getNext();
			Node<ContentType> prevNode = getPrev();
			// The following node becomes current; removing the last node leaves no selection.
			current = nextNode;
			if (prevNode != null) {
				prevNode.setNext(nextNode);
			} else {
				first = nextNode;
				//neuer erster Knoten hat keinen Vorgänger mehr
				if (nextNode != null) {
					// Without this, insert before the new first node would follow the back link to
					// the removed node and never update first.
					nextNode.setPrev(null);
				}
			}
			if (nextNode == null) {
				// If the list becomes empty, prevNode is null, so last is null too.
				last = prevNode;
			}
		}
	}

	/**
	 * Vorgänger des aktuellen Knotens ermitteln (bzw. null, wenn nicht ermittelt werden kann)
	 *
	 * @return Knoten
	 */
	private Node<ContentType> getPrev() {
		if (isEmpty()) {
			return null;
		}
		if (!hasAccess()) {
			return null;
		}
		if (current == first) {
			return null;
		}
		//Vorwärts von first bis zum Vorgänger von current wandern
		Node<ContentType> node = first;
		while (node.getNext() != current) {
			node = node.getNext();
		}
		return node;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// This walk moves the selection; afterwards current is null.
		toFirst();
		while(hasAccess()) {
			sb.append(getObject());
			next();
		}
		return sb.toString();
	}
}
