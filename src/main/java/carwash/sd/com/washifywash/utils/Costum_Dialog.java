package carwash.sd.com.washifywash.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a message to the user: a dialog with an OK button over an Activity, or a Toast when only
 * the application context is at hand (a dialog cannot be shown there).
 */
public class Costum_Dialog {

    private Context context;

    public Costum_Dialog(Context context) {
        this.context = context;
    }

    /** A refusal or a check that failed. */
    public void warningDialog(String title, String message) {
        show(title, message);
    }

    /** Input that is missing. */
    public void missingDialog(String title, String message) {
        show(title, message);
    }

    /** A network or server error. */
    public void errorDialog(String title, String message) {
        show(title, message);
    }

    private void show(String title, String message) {
        if (context instanceof Activity) {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("OK", null)
                    .show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
