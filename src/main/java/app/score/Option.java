/*
 * Holds one answer choice for a quiz: its display text and its position among the choices.
 */
package app.score;

/**
 * One answer choice of the digit-place quiz: its text and its index in the list of choices.
 */
public class Option {

    public String text;
    public int index;

    public Option(String text, int index) {
        this.text = text;
        this.index = index;
    }

    public String getText() {
        return text;
    }
}
