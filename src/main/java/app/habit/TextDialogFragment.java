/*
 * Shows a full-screen dialog with no title, a transparent window background and animations from a
 * style. Its text and layout background come from public fields set on the fragment.
 */
package app.habit;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvirel.marathi_balwadi.R;

/**
 * onCreateDialog reads message and backgroundRes once, so set both before the dialog is shown.
 */
public  class TextDialogFragment extends DialogFragment {

    public String message;
    public TextView textView;
    public RelativeLayout layout;
    /**
     * A drawable resource id for the layout background; left at the default 0,
     * setBackgroundResource(0) clears the background instead.
     */
    public int backgroundRes;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity());
        // This must run before setContentView below, because Android rejects window feature
        // requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setContentView(R.layout.dialog_fragment);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is already showing when its text and background are filled in.
        dialog.show();

        textView = (TextView) dialog.findViewById(R.id.dialog_text);
        layout = (RelativeLayout)dialog.findViewById(R.id.relative);
        textView.setText(message);
        layout.setBackgroundResource(backgroundRes);

        return dialog;
    }
}
