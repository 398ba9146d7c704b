/*
 * Reads the customer's points and the points a free wash needs from the profile kept in SaveData.
 * It shows both as text and as a progress bar. The redeem button is enabled only when the customer
 * holds enough points. The button calls redeem_points, which shows a progress dialog while the
 * request runs. On success it restarts MainMenu and closes this screen; on a refusal or failure
 * the screen stays open and a dialog explains.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the customer's loyalty points against the points a free wash needs (the saved profile, as
 * the home screen's bar) and redeems them for a free wash through redeem_points.
 */
public class Activity_Redeem_Washes extends ParentWashifyActivity {

    /**
     * The progress dialog of the current request; both callbacks dismiss it.
     */
    Dialog dialog;
    SaveData saveData;
    Costum_Dialog costum_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_washes);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_redeem_washes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        saveData = new SaveData(getApplicationContext());
        costum_dialog = new Costum_Dialog(this);

        // A profile not saved yet counts as 0 points.
        int totalPoints = saveData.get_Profile_CustomerTotalPoints() != null ? Integer.valueOf(saveData.get_Profile_CustomerTotalPoints()) : 0;
        // The points a free wash needs follow the same rule: a missing value counts as 0, which
        // also keeps the button off.
        int maxPoints = saveData.get_Profile_AppMaxPointsToRedeemFreeWash() != null ? Integer.valueOf(saveData.get_Profile_AppMaxPointsToRedeemFreeWash()) : 0;

        ((TextView) findViewById(R.id.txt_points)).setText("Your points: " + totalPoints);
        ((TextView) findViewById(R.id.txt_needed)).setText("A free wash needs " + maxPoints + " points");
        ProgressBar bar = (ProgressBar) findViewById(R.id.points_bar);
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max. For example, with a max of 100, holding 120 points shows a full bar.
        bar.setMax(maxPoints);
        bar.setProgress(totalPoints);

        // The button is on only with enough points for a free wash.
        Button redeem = (Button) findViewById(R.id.redeem);
        // For example, 80 of 100 points leaves the button off, and 100 of 100 turns it on. The
        // maxPoints > 0 check stops a missing threshold from enabling it at 0 points.
        redeem.setEnabled(maxPoints > 0 && totalPoints >= maxPoints);
        redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeem_points();
            }
        });
    }

    /**
     * Trades the points for a free wash; on success the menu is opened anew, which reloads the
     * profile and so the points.
     */
    private void redeem_points() {
        SendBasicInformation sendBasicInformation = new SendBasicInformation();
        sendBasicInformation.setServerID(saveData.getPermanentServerID());
        sendBasicInformation.setCompanyID(saveData.getPermanentCompanyID());
        sendBasicInformation.setCustomerID(saveData.getPermanentCustomerID());
        sendBasicInformation.setKey(Links.Secretkey);

        // The dialog is shown before the call is queued; progress(true, 0) makes it an
        // indeterminate spinner.
        dialog = new MaterialDialog.Builder(this)
                .title("Redeeming points")
                .content("Please wait...")
                .progress(true, 0)
                .show();

        Call<Model_Error_Message_Response> call = APIClient.getApiNoToken().redeem_points(sendBasicInformation);
        call.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                dialog.dismiss();
                // A missing body means the reply could not be read, so no status is checked.
                if (response.body() == null) {
                    costum_dialog.errorDialog("", "An error occurred");
                } else if (response.body().getStatus().equalsIgnoreCase("1")) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getApplicationContext(), MainMenu.class);
                    // With CLEAR_TOP, a MainMenu already in the task is brought back and the
                    // screens above it are closed. finish closes this screen in either case.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // On a refusal the screen stays open with the server's message.
                    costum_dialog.warningDialog("", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                dialog.dismiss();
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
