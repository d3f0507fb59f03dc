/*
 * Builds a full-screen, untitled feedback dialog with a message field and send and cancel buttons.
 * Send wraps the typed text in an email intent to one fixed recipient and lets the user pick a
 * mail app. Cancel closes the dialog.
 */
package app.tools;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norvirel.marathi_balwadi.R;

public class MailDialogFragment extends DialogFragment {

    public EditText messageField;
    public TextView yesButton,noButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The content must be set before the findViewById calls below, which look up views inside
        // this layout.
        dialog.setContentView(R.layout.send_mail_dialog);
        dialog.show();

        messageField = (EditText)dialog.findViewById(R.id.msg_to_send);
        yesButton = (TextView) dialog.findViewById(R.id.btn_yes);
        noButton = (TextView)dialog.findViewById(R.id.btn_no);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Cancel clicked");
                dialog.cancel();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String sendMessage = messageField.getText().toString();
                System.out.println("send clicked msg = "+sendMessage);
                String[] recipients = {"feedback@app.example"};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);

                // The message/rfc822 type narrows the chooser to apps that handle email messages.
                emailIntent.setType("message/rfc822");
                // EXTRA_EMAIL expects a String array, even for a single recipient.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
                emailIntent.putExtra(Intent.EXTRA_TEXT, messageField.getText());

                try {
                    // The chooser appears every time, even if one mail app is the default. If no
                    // app can take the intent, the exception is caught and the dialog stays open.
                    startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));

                } catch (ActivityNotFoundException ex) {

                }
            }
        });
        return dialog;
    }
}
