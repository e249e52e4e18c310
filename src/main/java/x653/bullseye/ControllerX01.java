/*
 * Drives an X01 darts scoreboard for up to three players: key presses arrive through in(char), are
 * turned into a visit total by a small per-dart calculator, and are handed to the current player's
 * PlayerX01, while X01View and toasts show the results. The field modus selects how each key is
 * read, and the calculator state in dart, faktor, dartscore and rechner is shared by in,
 * getEingabe, checkout and the draw methods; initRechner resets it after every entered or undone
 * visit. Legs won are counted per player and also decide who throws first in each new leg, in
 * newLeg and again in load. The delete dialog answers through onClick, and save and load keep each
 * player's visits between sessions. setPlayer must supply a nonzero player count before any key
 * reaches next, prev or newLeg, since they take indices modulo it.
 */
package x653.bullseye;

import android.content.DialogInterface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import x653.bullseye.listenklassen.List;

/**
 * Answers its own delete dialog as the DialogInterface listener, so onClick only ever sees the
 * three buttons set up in delete.
 */
public class ControllerX01 implements DialogInterface.OnClickListener, Controller {

    /**
     * Values of modus, of which only their distinctness matters: M_neu waits for any key to start,
     * M_scores for the start of a visit, M_weiterscore for more digits of a typed total,
     * M_NeuerDartFaktor after '+', 'T' or 'D', M_NeuerDartWert while a single dart's digits are
     * typed, and M_legwin after a finished leg.
     */
    private static final int M_NeuerDartFaktor = 5;
    private static final int M_NeuerDartWert = 6;
    private static final int M_legwin = 7;
    private static final int M_neu = 2;
    private static final int M_scores = 3;
    private static final int M_weiterscore = 4;

    private final MainActivity main;
    private final X01View x01View;

    /**
     * player is the number of active slots, score the value set by setScore, dran the index of the
     * slot to throw, and dart the index, 0 to 2, of the dart being typed.
     */
    private int modus, player, score, dran, dart;
    /**
     * legs holds legs won per slot; dartscore and faktor hold each dart's value and its multiplier
     * of 1, 2 or 3, whose products getEingabe adds up.
     */
    private final int[] legs, dartscore, faktor;
    /**
     * Three PlayerX01 objects exist whatever the player count, so loops over 0 to 2 also touch
     * unused slots.
     */
    private final PlayerX01[] scores;
    /**
     * Checkout hint tables, chosen by how many darts of the visit are already used (0, 1 or 2) and
     * then indexed directly by the remaining score.
     */
    private final String[][] checkout;
    /**
     * Characters shown as the calculation, such as T20+D, and edited only at their end through
     * toLast, remove and setObject.
     */
    private List<Character> rechner;

    /**
     * Builds all three players with this controller and ends in newGame, which runs while player
     * is still 0.
     */
    public ControllerX01(final MainActivity main) {
        this.scores = new PlayerX01[3];
        this.legs = new int[3];
        this.dartscore = new int[3];
        this.faktor = new int[3];

        this.main = main;
        this.x01View = new X01View(this.main);
        this.checkout = new String[3][];
        this.checkout[0] = this.main.getResources().getStringArray(R.array.checkout);
        this.checkout[1] = this.main.getResources().getStringArray(R.array.twodart);
        this.checkout[2] = this.main.getResources().getStringArray(R.array.onedart);

        for (int i = 0; i < 3; i++)
            this.scores[i] = new PlayerX01(this);
        this.rechner = new List<>();
        newGame();
    }

    /**
     * Number of the current leg: one more than all legs won, except in M_legwin, where the
     * just-won leg is already counted; legs {1,2,0} give 4, or 3 right after that win.
     */
    private int legNr() {
        int ret = 1;
        for (int i = 0; i < 3; ret += this.legs[i++]) ;
        if (modus == M_legwin) return ret - 1;
        return ret;
    }

    /**
     * True when none of the active slots holds a visit, as at the start of a leg; only the 'I' key
     * asks.
     */
    private boolean isEmpty() {
        for (int i = 0; i < player; ++i) {
            if (!scores[i].isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears every slot and leg count and waits in M_neu, where the next key only starts the first
     * leg.
     */
    public void newGame() {
        for (int i = 0; i < 3; i++) {
            scores[i].newGame();
            legs[i] = 0;
        }
        initRechner();
        dran = 0;
        modus = M_neu;
        drawAllScores();
        x01View.drawLegs(player, legs);
    }

    /**
     * Submits the calculator total for dran; a true return from score only brings the "No Score!"
     * toast, and the visit is over either way. On a finish the winner stays at dran and the mode
     * becomes M_legwin; otherwise play passes to the next slot.
     */
    private void enterScore() {
        if (scores[dran].score(getEingabe()))
            main.toast("No Score!");
        initRechner();
        if (scores[dran].isFinished()) {
            // gameShot must run before the leg count rises, so legNr still names the leg just won
            // rather than the next one.
            gameShot();
            this.legs[dran]++;
            x01View.drawLegs(player, legs);
            drawScore();
            modus = M_legwin;
        } else {
            drawScore();
            next();
            drawInput();
            modus = M_scores;
        }
    }

    /**
     * Offers Last, All or Cancel; whichever is chosen comes back to onClick, since this controller
     * listens on every button.
     */
    private void delete() {
        AlertDialog alertDialog = new AlertDialog.Builder(main).create();
        alertDialog.setTitle("Delete");
        alertDialog.setMessage("Clear last or all score?");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "All", this);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", this);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Last", this);
        alertDialog.show();
    }

    /**
     * Last undoes one step: after a win it removes the winning visit and the leg, leaving the
     * winner to throw again; during a leg it steps back one slot and removes that slot's last
     * visit. All restarts the whole game, and Cancel changes nothing. The calculator is discarded
     * before either undo.
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                initRechner();
                if (modus == M_legwin) {
                    scores[dran].clearLastScore();
                    this.legs[dran]--;
                    x01View.drawLegs(player, legs);
                    drawInput();
                    modus = M_scores;
                } else if (modus == M_scores) {
                    // The current player's column is redrawn without its input field before dran
                    // moves back.
                    drawScore();
                    prev();
                    // If the previous slot has no visit yet, as at the very start of a leg, dran
                    // returns to where it was and nothing is removed.
                    if (scores[dran].isEmpty()) {
                        next();
                    } else
                        this.scores[dran].clearLastScore();
                    drawInput();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                newGame();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                break;
        }
    }

    /**
     * Sets how many slots take part; next, prev, newLeg and load all take slot indices modulo this
     * value.
     */
    void setPlayer(int player) {
        this.player = player;
        x01View.setPlayer(this.player);
        drawAllScores();
        x01View.drawLegs(this.player, legs);
    }

    public int getPlayer() {
        return this.player;
    }

    public int getScore() {
        return this.score;
    }

    /**
     * Stores the value getScore hands out and redraws every column, since the players were built
     * with this controller.
     */
    void setScore(int score) {
        this.score = score;
        drawAllScores();
    }

    /**
     * Runs while modus is still M_legwin, so legNr here equals the legs won so far and the first
     * thrower rotates: after the first leg with two players, 1 % 2 = 1 gives the second slot the
     * throw. modus changes before gameOn so its toast names the new leg.
     */
    private void newLeg() {
        initRechner();
        for (int i = 0; i < 3; i++) {
            scores[i].nextLeg();
        }
        dran = this.legNr() % player;
        drawAllScores();
        drawInput();
        modus = M_scores;
        gameOn();

    }

    /**
     * Resets the calculator to a single dart of value 0 and factor 1, with an empty display list.
     */
    private void initRechner() {
        dart = 0;
        faktor[0] = 1;
        faktor[1] = 1;
        faktor[2] = 1;
        dartscore[0] = 0;
        dartscore[1] = 0;
        dartscore[2] = 0;
        rechner = new List<>();
    }

    /**
     * Wraps round the active slots, e.g. from 2 back to 0 with three players.
     */
    private void next() {
        dran = (dran + 1) % player;
    }

    /**
     * Adds player before the modulo so that dran 0 becomes player - 1 rather than -1.
     */
    private void prev() {
        dran = (dran + player - 1) % player;
    }

    /**
     * Total of the visit; untyped darts keep value 0, so T20 then D25 gives 3*20 + 2*25 + 1*0 =
     * 110.
     */
    private int getEingabe() {
        return faktor[0] * dartscore[0]
               + faktor[1] * dartscore[1]
               + faktor[2] * dartscore[2];
    }

    public void in(char k) {
        switch (modus) {
            // In M_neu any key just starts play.
            case M_neu:
                modus = M_scores;
                drawInput();
                gameOn();
                break;
            case M_scores:
                // A first digit starts a typed visit total in dartscore[0] with factor 1.
                if (Character.isDigit(k)) {
                    dartscore[0] = k - '0';
                    drawEingabe();
                    modus = M_weiterscore;
                } else if (k == 'O') {
                    enterScore();
                } else if (k == 'C') {
                    delete();
                } else if (k == 'T') {
                    faktor[0] = 3;
                    rechner.append('T');
                    drawRechner();
                    modus = M_NeuerDartFaktor;
                } else if (k == 'D') {
                    faktor[0] = 2;
                    rechner.append('D');
                    drawRechner();
                    modus = M_NeuerDartFaktor;
                } else if (k == 'I') {
                    if (isEmpty())
                        gameOn();
                    else if (isOut(scores[dran].getRest()))
                        main.toast(String.format("%s you require %d!",
                                x01View.getPlayerName(dran), scores[dran].getRest()));
                    else
                        main.toast(String.format("%s to throw",
                                x01View.getPlayerName(dran)));
                }
                break;
            case M_weiterscore:
                if (Character.isDigit(k)) {
                    // Digits build the total, and a total that ungueltig3 refuses loses the new
                    // digit again, so 18 then 5 gives 185, is refused and stays 18.
                    dartscore[0] = 10 * dartscore[0] + (k - '0');
                    if (ungueltig3(dartscore[0])) {
                        main.toast(String.format("%d - invalid score",
                                dartscore[0]));
                        dartscore[0] = dartscore[0] / 10;
                    }
                    drawEingabe();
                } else if (k == 'O') {
                    enterScore();
                } else if (k == 'C') {
                    // C drops the last digit, and at 0 the column returns to its empty input
                    // field.
                    dartscore[0] = dartscore[0] / 10;
                    if (dartscore[0] == 0) {
                        drawInput();
                        modus = M_scores;
                    } else
                        drawEingabe();
                } else if (k == '+') {
                    // + turns the typed total into dart 0: its digits are copied into rechner and
                    // the next dart starts with factor 1.
                    dart++;
                    String digits = Integer.toString(dartscore[0]);
                    for (int i = 0; i < digits.length(); i++) {
                        rechner.append(digits.charAt(i));
                    }
                    rechner.append(k);
                    drawRechner();
                    modus = M_NeuerDartFaktor;
                } else if (k == 'T') {
                    // T or D likewise closes dart 0 and makes the next dart a treble or double.
                    dart++;
                    String digits = Integer.toString(dartscore[0]);
                    for (int i = 0; i < digits.length(); i++) {
                        rechner.append(digits.charAt(i));
                    }
                    rechner.append('+');
                    rechner.append(k);
                    faktor[dart] = 3;
                    drawRechner();
                    modus = M_NeuerDartFaktor;
                } else if (k == 'D') {
                    dart++;
                    String digits = Integer.toString(dartscore[0]);
                    for (int i = 0; i < digits.length(); i++) {
                        rechner.append(digits.charAt(i));
                    }
                    rechner.append('+');
                    rechner.append(k);
                    faktor[dart] = 2;
                    drawRechner();
                    modus = M_NeuerDartFaktor;
                } else
                    main.toast("Press RETURN to continue");
                break;
            // Here rechner ends in '+', 'T' or 'D'. C removes that one character: a factor letter
            // resets the current dart's factor, while '+' steps back to the previous dart, whose
            // value is still kept.
            case M_NeuerDartFaktor:
                if (k == 'C') {
                    rechner.toLast();
                    if (rechner.getObject() == 'T') {
                        faktor[dart] = 1;
                        rechner.remove();
                        rechner.toLast();
                        // An empty list means the only entry was a leading T or D, so input starts
                        // over in M_scores.
                        if (rechner.isEmpty()) {
                            drawInput();
                            modus = M_scores;
                        } else
                            drawRechner();
                    } else if (rechner.getObject() == 'D') {
                        faktor[dart] = 1;
                        rechner.remove();
                        rechner.toLast();
                        if (rechner.isEmpty()) {
                            drawInput();
                            modus = M_scores;
                        } else
                            drawRechner();
                    } else if (rechner.getObject() == '+') {
                        dart--;
                        rechner.remove();
                        drawRechner();
                        modus = M_NeuerDartWert;
                    }
                } else if (k == 'T') {
                    // T cycles the factor: a single becomes treble by appending T, a double has
                    // its D replaced, and a second T removes the letter again.
                    if (faktor[dart] == 1) {
                        faktor[dart] = 3;
                        rechner.append(k);
                        drawRechner();
                    } else if (faktor[dart] == 2) {
                        faktor[dart] = 3;
                        rechner.toLast();
                        rechner.setObject(k);
                        drawRechner();
                    } else if (faktor[dart] == 3) {
                        faktor[dart] = 1;
                        rechner.toLast();
                        rechner.remove();
                        if (rechner.isEmpty()) {
                            drawInput();
                            modus = M_scores;
                        } else
                            drawRechner();
                    }
                } else if (k == 'D') {
                    // D works the same way, with double in place of treble.
                    if (faktor[dart] == 1) {
                        faktor[dart] = 2;
                        rechner.append(k);
                        drawRechner();
                    } else if (faktor[dart] == 2) {
                        faktor[dart] = 1;
                        rechner.toLast();
                        rechner.remove();
                        if (rechner.isEmpty()) {
                            drawInput();
                            modus = M_scores;
                        } else
                            drawRechner();
                    } else if (faktor[dart] == 3) {
                        faktor[dart] = 2;
                        rechner.toLast();
                        rechner.setObject(k);
                        drawRechner();
                    }
                } else if (Character.isDigit(k)) {
                    // First digit of the current dart.
                    dartscore[dart] = k - '0';
                    rechner.append(k);
                    drawRechner();
                    modus = M_NeuerDartWert;
                } else if (k == 'O') {
                    enterScore();
                } else if (k == 'I') {
                    main.toast("enter next dart");
                } else if (k == '+') {
                    main.toast("enter next dart");
                }
                break;
            case M_NeuerDartWert:
                if (Character.isDigit(k)) {
                    // A leading zero is ignored, so a dart value never starts with 0.
                    if (!(k - '0' == 0 && dartscore[dart] == 0)) {
                        dartscore[dart] = 10 * dartscore[dart] + (k - '0');
                        rechner.append(k);
                        // Three checks each undo the new digit: a double or treble above 20 except
                        // double 25, a single dart that ungueltig3 refuses, and a visit total that
                        // ungueltig3 refuses. T2 then 5 makes T25, which fails the first check, so
                        // the dart stays T2.
                        if (ungueltig1(faktor[dart], dartscore[dart])) {
                            char factorLetter = 'S';
                            if (faktor[dart] == 3) {
                                factorLetter = 'T';
                            } else if (faktor[dart] == 2) {
                                factorLetter = 'D';
                            }
                            main.toast(
                                    String.format(
                                            "%s%d - invalid score",
                                            factorLetter, dartscore[dart]));
                            dartscore[dart] = dartscore[dart] / 10;
                            rechner.toLast();
                            rechner.remove();
                        }
                        if (faktor[dart] == 1 && ungueltig3(dartscore[dart])) {
                            main.toast(String.format(
                                    "%d - invalid score",
                                    dartscore[dart]));
                            dartscore[dart] = dartscore[dart] / 10;
                            rechner.toLast();
                            rechner.remove();
                        }
                        if (ungueltig3(getEingabe())) {
                            main.toast(String.format(
                                    "%d - invalid score",
                                    getEingabe()));
                            dartscore[dart] = dartscore[dart] / 10;
                            rechner.toLast();
                            rechner.remove();
                        }
                        drawRechner();
                    }
                } else if (k == 'C') {
                    // C removes one digit; if rechner then ends in '+', 'T' or 'D', the dart has
                    // no digits left and the mode returns to choosing its factor.
                    if (dartscore[dart] >= 0) {
                        dartscore[dart] = dartscore[dart] / 10;
                        rechner.toLast();
                        rechner.remove();
                        rechner.toLast();
                        if (rechner.isEmpty()) {
                            drawInput();
                            modus = M_scores;
                        } else {
                            if (rechner.getObject() == '+'
                                || rechner.getObject() == 'T'
                                || rechner.getObject() == 'D') {
                                modus = M_NeuerDartFaktor;
                            }
                            drawRechner();
                        }
                    }
                } else if (k == 'O') {
                    enterScore();
                } else if (k == '+') {
                    // A visit holds at most three darts, index 0 to 2; at the third, + only toasts
                    // and T or D are ignored.
                    if (dart < 2) {
                        dart++;
                        rechner.append(k);
                        drawRechner();
                        modus = M_NeuerDartFaktor;
                    } else {
                        main.toast("Press RETURN to continue");
                    }
                } else if (k == 'T') {
                    if (dart < 2) {
                        dart++;
                        rechner.append('+');
                        rechner.append(k);
                        faktor[dart] = 3;
                        drawRechner();
                        modus = M_NeuerDartFaktor;
                    }
                } else if (k == 'D') {
                    if (dart < 2) {
                        dart++;
                        rechner.append('+');
                        rechner.append(k);
                        faktor[dart] = 2;
                        drawRechner();
                        modus = M_NeuerDartFaktor;
                    }
                } else
                    main.toast("Press RETURN to continue");
                break;
            case M_legwin:
                // O starts the next leg; C opens the delete dialog, whose Last undoes the win.
                if (k == 'O') {
                    newLeg();
                } else if (k == 'C') {
                    delete();
                } else
                    main.toast("Press RETURN to start a new Leg");
                break;
        }
        x01View.focus();
    }

    /**
     * Names the leg in words through legnr and the winner at dran.
     */
    private void gameShot() {
        main.toast(String.format("Game shot and the %s leg - %s!",
                legnr(), x01View.getPlayerName(dran)));
    }

    /**
     * Uses the legs string array, at index l - 1, for legs 1 to 10 and falls back to a number with
     * a dot, as in 12., beyond that.
     */
    private String legnr() {
        int l = legNr();
        String leg = String.format("%d.", l);
        String[] legsString = main.getResources().getStringArray(R.array.legs);
        if (l <= 10)
            leg = legsString[l - 1];
        return leg;
    }

    /**
     * Long toast, centred on screen, naming the leg and the slot at dran that throws first.
     */
    private void gameOn() {
        Toast toast = Toast.makeText(main, String.format(
                "%s leg - it's %s to throw first\nGame on!",
                legnr(), x01View.getPlayerName(dran)), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // If the toast (a text toast from Android 11 on) or its message view has no view, centring
        // its text is skipped.
        View view = toast.getView();
        TextView tv = view == null ? null : view.findViewById(android.R.id.message);
        if (tv != null) tv.setGravity(Gravity.CENTER);
        toast.show();
    }

    /**
     * Redraws all three slots after changes that affect every column.
     */
    private void drawAllScores() {
        for (int i = 0; i < 3; i++) {
            drawScore(i);
        }
    }

    /**
     * Shows slot i's checkout hint and its visits, with older rests struck through.
     */
    private void drawScore(final int i) {
        x01View.drawCards(i, new SpannableString(checkout(i)));
        String score = String.format("%s", scores[i].getScores());
        x01View.drawScores(i, durchstreichen(score));
    }

    private void drawScore() {
        drawScore(dran);
    }

    /**
     * Adds the empty ___ field after the current player's visits to show that input is awaited.
     */
    private void drawInput() {
        x01View.drawCards(dran, new SpannableString(checkout(dran)));
        SpannableString score =
            durchstreichen(String.format("%s___     ",
                scores[dran].getScores()));
        x01View.drawScores(dran, score);
    }

    /**
     * Appends the 3-wide entry and the 4-wide rest after it, so a rest of 301 with 60 typed ends
     * in " 60  241".
     */
    private void drawEingabe() {
        SpannableString score =
                durchstreichen(String.format("%s%3d %4d",
                        scores[dran].getScores(),
                        getEingabe(),
                        scores[dran].getRest() - getEingabe()));
        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(
                        ResourcesCompat.getColor(
                                this.main.getResources(), R.color.chalk2, null));
        // The last four characters, the rest after this entry, are coloured chalk2.
        score.setSpan(
                colorSpan, score.length() - 4, score.length(),
                0);
        // The underline runs from the character before the entry to the entry's last digit.
        score.setSpan(
                new UnderlineSpan(), score.length() - 9, score.length() - 5,
                0);
        x01View.drawScores(dran, score);
    }

    /**
     * The card shows rechner, an underscore as cursor and the total, e.g. T20+D_ = 60, with the
     * hint for the remaining darts on a second line; only the calculation is coloured.
     */
    private void drawRechner() {
        String checkoutText = checkout(dran);
        String calculation = String.format("%s_ = %d", rechner.toString(), getEingabe());
        String text = calculation;
        if (checkoutText.length() != 0) {
            text = String.format("%s\n%s", calculation, checkoutText);
        }
        SpannableString card = new SpannableString(text);
        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(
                        ResourcesCompat.getColor(
                                this.main.getResources(), R.color.chalk2, null));
        card.setSpan(
                colorSpan, 0, calculation.length(),
                0);
        x01View.drawCards(dran, card);
        // The scores column is refreshed too, so the rest after the partial visit stays in step
        // with the card.
        drawEingabe();
    }

    // Strikes through the digits of each 9-character score column entry
    private SpannableString durchstreichen(String s) {
        SpannableString ss = new SpannableString(s);
        // The loop stops one block before the last full 9-character block, so with 27 characters
        // blocks 0 and 1 are struck and block 2 is not. In each block the strike starts at the
        // first non-space among offsets 4 to 7 and ends before offset 8, covering only a
        // right-aligned number there.
        for (int i = 0; i < ss.length() / 9 - 1; ++i) {
            if (ss.charAt(i * 9 + 4) != ' ') {
                ss.setSpan(
                    new StrikethroughSpan(), i * 9 + 4, i * 9 + 8,
                    0);
            } else if (ss.charAt(i * 9 + 5) != ' ') {
                ss.setSpan(
                    new StrikethroughSpan(), i * 9 + 5, i * 9 + 8,
                    0);
            } else if (ss.charAt(i * 9 + 6) != ' ') {
                ss.setSpan(
                    new StrikethroughSpan(), i * 9 + 6, i * 9 + 8,
                    0);
            } else if (ss.charAt(i * 9 + 7) != ' ') {
                ss.setSpan(
                    new StrikethroughSpan(), i * 9 + 7, i * 9 + 8,
                    0);
            }
        }
        return ss;
    }

    /**
     * Darts already finished in the visit, those below dart, are taken off the rest and the table
     * for the darts still left is used: with a rest of 100 and T20 then +, dart is 1 and
     * checkout[1][40] is shown. Rests below 2, or above 170, 110 or 50 for the table in use, give
     * an empty string.
     */
    private String checkout(final int i) {
        int rest = this.scores[i].getRest();
        for (int j = 0; j < this.dart; ++j) {
            rest -= this.faktor[j] * this.dartscore[j];
        }
        switch (this.dart) {
            case 0:
                if (rest <= 170 && rest >= 2) {
                    return this.checkout[0][rest];
                }
                break;
            case 1:
                if (rest <= 110 && rest >= 2) {
                    return this.checkout[1][rest];
                }
                break;
            case 2:
                if (rest <= 50 && rest >= 2) {
                    return this.checkout[2][rest];
                }
                break;
        }
        return "";
    }

    /**
     * Fills the statistics view with one label per leg up to legNr plus a total row, then name,
     * stat and high out for each player; the third player's column is hidden unless three play.
     */
    public void drawStats(final View view) {
        StringBuilder legs = new StringBuilder();
        for (int i = 1; i <= this.legNr(); ++i) {
            legs.append(String.format("leg %d\n", i));
        }
        legs.append("total");
        ((TextView) view.findViewById(R.id.stat_legs)).setText(legs.toString());
        PlayerX01 g = scores[0];
        ((TextView) view.findViewById(R.id.stat_p1)).setText(this.getPlayer(0));
        ((TextView) view.findViewById(R.id.stat_legs1)).setText(g.stat());
        ((TextView) view.findViewById(R.id.stat_high1)).setText(g.getHighOut());
        g = scores[1];
        ((TextView) view.findViewById(R.id.stat_p2)).setText(this.getPlayer(1));
        ((TextView) view.findViewById(R.id.stats_legs2)).setText(g.stat());
        ((TextView) view.findViewById(R.id.stat_high2)).setText(g.getHighOut());
        if (this.getPlayer() == 3) {
            g = scores[2];
            ((TextView) view.findViewById(R.id.stat_p3)).setText(this.getPlayer(2));
            ((TextView) view.findViewById(R.id.stats_legs3)).setText(g.stat());
            ((TextView) view.findViewById(R.id.stat_high3)).setText(g.getHighOut());
        } else {
            view.findViewById(R.id.stat_p3).setVisibility(View.GONE);
            view.findViewById(R.id.stats_legs3).setVisibility(View.GONE);
            view.findViewById(R.id.stat_high3).setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds visits from FileIO, one string per slot, starting at the current leg's first
     * thrower so that ties in visit count pick the right next player. Slots without saved data
     * keep their current objects, and the mode stays M_scores unless a slot has reached rest 0.
     */
    public void load(final MainActivity main) {
        int minlen = Integer.MAX_VALUE;
        modus = M_scores;
        String data;
        // Legs are handed back before load, so legNr() names this leg and its first thrower.
        int first = (legNr() - 1) % this.player;
        for (int k = 0; k < this.player; ++k) {
            int i = (first + k) % this.player;
            data = FileIO.load(main, i);
            if (data != null) {
                scores[i] = new PlayerX01(this);
                // Limit -1 keeps a trailing empty field, and the loop skips the last field, so
                // "60\n45\n" scores 60 and 45. The player with the fewest fields, the first one on
                // ties from the leg's first thrower on, is to throw next: 4, 4 and 3 fields give
                // dran 2.
                String[] s = data.split("\n", -1);
                if (s.length < minlen) {
                    minlen = s.length;
                    dran = i;
                }
                for (int j = 0; j < s.length - 1; ++j) {
                    scores[i].score(Integer.parseInt(s[j]));
                }
                // A loaded player at rest 0 means the saved state ended on a finished leg, won by
                // that player, who stays at dran as after enterScore.
                if (scores[i].getRest() == 0) {
                    modus = M_legwin;
                    dran = i;
                    // With minlen at -1, no later slot can take dran from the winner.
                    minlen = -1;
                }
            }
        }
        // drawInput comes last, so the current player's column ends with the empty input field.
        drawAllScores();
        drawEingabe();
        drawInput();
    }

    /**
     * Writes one CSV string per active slot, keyed by the slot index that load also uses.
     */
    public void save(final MainActivity main) {
        for (int i = 0; i < this.player; ++i) {
            FileIO.save(main, i, CSV.toCSVString(this.scores[i]));
        }
    }

    /**
     * Returns the live array, so a caller's changes alter the counts without a redraw.
     */
    public int[] getLegs() {
        return this.legs;
    }

    /**
     * Copies into the existing three-slot array, so the argument can have at most three entries;
     * the view is drawn from the argument itself.
     */
    public void setLegs(int[] legs) {
        for (int i = 0; i < legs.length; i++) {
            this.legs[i] = legs[i];
        }
        this.x01View.drawLegs(this.player, legs);
    }

    /**
     * Name of the given slot, as text from the view.
     */
    public String getPlayer(int player) {
        return this.x01View.getPlayerName(player).toString();
    }

    public void setPlayer(int player, String name) {
        this.x01View.setPlayerName(player, name);
    }

    /**
     * True for 170, 167, 164, 161 and 160 and for anything below 159, so 165 and 159 give false
     * and 158 gives true.
     */
    private boolean isOut(int i) {
        if (i == 170) return true;
        else if (i == 167) return true;
        else if (i == 164) return true;
        else if (i == 161) return true;
        else if (i == 160) return true;
        return i < 159;
    }

    /**
     * Only doubles and trebles are checked: above 20 is invalid except double 25, and factor 1
     * always passes.
     */
    private boolean ungueltig1(int faktor, int zahl) {
        if (faktor == 2) {
            if (zahl == 25)
                return false;
            return zahl > 20;
        } else if (faktor == 3) {
            return zahl > 20;
        }
        return false;
    }

    /**
     * Rejects totals above 170 except 171, 174, 177 and 180, and also rejects 169, 166 and 163.
     * Every other value passes, including zero and negatives.
     */
    private boolean ungueltig3(int score) {
        if (score == 180) return false;
        else if (score == 177) return false;
        else if (score == 174) return false;
        else if (score == 171) return false;
        else if (score == 170) return false;
        else if (score > 170) return true;
        else if (score == 169) return true;
        else if (score == 166) return true;
        return score == 163;
    }

    public boolean isX01() {
        return true;
    }

}
