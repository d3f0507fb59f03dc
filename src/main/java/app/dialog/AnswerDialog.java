package app.dialog;

import app.habit.TextDialogFragment;

/**
 * The praise dialog: a TextDialogFragment showing its message.
 */
public class AnswerDialog extends TextDialogFragment {
}
