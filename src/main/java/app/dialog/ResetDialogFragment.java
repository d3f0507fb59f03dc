/*
 * Confirmation dialog for restarting a decimal quiz. Its layout is inflated without a title bar
 * onto a transparent window, so only the layout's own shape shows. Yes sets the host activity's
 * round back to 1 and calls its nextRound. No closes the dialog and finishes the host activity.
 */
package app.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.norvirel.marathi_balwadi.DecimalQuizActivity;
import com.norvirel.marathi_balwadi.R;

public class ResetDialogFragment extends DialogFragment {

    public Button yesButton,noButton;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.maths_reset_dialog, null, false);
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        yesButton = (Button)v.findViewById(R.id.yes_btn);
        noButton = (Button)v.findViewById(R.id.no_btn);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DecimalQuizActivity)getActivity()).round = 1;
                ((DecimalQuizActivity)getActivity()).nextRound();
                dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
                getActivity().finish();
            }
        });

        return v;
    }
}
