/*
 * Why an item cannot be selected, with the message the user is shown; form tells how it is shown.
 */
package message;

public final class IncapableCause {
    public static final int TOAST = 0;

    public final int form;
    public String message;

    public IncapableCause(int form) {
        this.form = form;
    }
}
