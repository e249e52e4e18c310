package x653.bullseye.listenklassen;

/**
 * Listenknoten
 *
 * @param <ContentType>
 */
public class Node<ContentType>
{

	private ContentType content;    //Knoteninhalt
	private Node<ContentType> nextNode;        //nächster Knoten
	private Node<ContentType> prevNode;        //vorheriger Knoten

	/**
	 * Knoten anlegen.
	 *
	 * @param content Inhalt
	 */
	protected Node(ContentType content)
	{
		this.content=content;
		nextNode=null;
		prevNode=null;
	}

	/**
	 * folgendes Element zurückgeben
	 * @return Knoten
	 */
	protected Node<ContentType> getNext()
	{
		return nextNode;
	}

	/**
	 * vorheriges Element zurückgeben
	 * @return Knoten
	 */
	protected Node<ContentType> getPrev() {
		return prevNode;
	}

	/**
	 * Inhalt zurückgeben
	 * @return Inhalt
	 */
	protected ContentType getContent()
	{
		return content;
	}

	/**
	 * Inhalt setzen
	 * @param newContent Inhalt
	 */
	protected void setContent(ContentType newContent)
	{
		content=newContent;
	}

	/**
	 * nächstes Element verknüpfen
	 * @param newNode Knoten
	 */
	protected void setNext(Node<ContentType> newNode)
	{
		// This also sets the back link of newNode, so one call keeps both directions consistent.
		nextNode=newNode;
		if (newNode != null) {
			newNode.prevNode = this;
		}
	}

	/**
	 * vorheriges Element verknüpfen
	 * @param newNode Knoten
	 */
	protected void setPrev(Node<ContentType> newNode)
	{
		// Like setNext, this also sets the forward link of newNode.
		prevNode=newNode;
		if (newNode != null) {
			newNode.nextNode = this;
		}
	}

}
