/*
 * Shows the last four digits of the card saved on the device and posts a newly typed card to the
 * server. onCreate reads the saved card and wires the save button to save_card, which sends the
 * trimmed fields with the saved server, company and customer ids. Only when the server answers
 * status "1" is the card written locally, in two places, and the screen closed. Any other answer
 * keeps the screen open with a dialog.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Save_Card;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Payment settings: shows the card on file and saves a new one (number, expiry month and year,
 * CVC) through save_card. The server refuses a wrong number or an expired card with its message.
 */
public class Activity_Payment_Setting extends ParentWashifyActivity {

    EditText CardNumber, ExpiryMonth, ExpiryYear, Cvc;
    TextView CardNumberTv;
    Dialog dialog;
    SaveData saveData;
    Costum_Dialog costum_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_setting);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_payment_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        saveData = new SaveData(getApplicationContext());
        costum_dialog = new Costum_Dialog(this);
        CardNumber = (EditText) findViewById(R.id.card_number);
        ExpiryMonth = (EditText) findViewById(R.id.expiry_month);
        ExpiryYear = (EditText) findViewById(R.id.expiry_year);
        Cvc = (EditText) findViewById(R.id.cvc);
        CardNumberTv = (TextView) findViewById(R.id.cardNumberTextView);

        // Nothing saved ("") or the menus' "0" for a profile without a card means no card.
        String card = saveData.getPermanentCardNumber();
        // A value shorter than four characters has no last four digits, and the substring below
        // would throw for it.
        if (card.length() < 4) {
            CardNumberTv.setText("No card saved");
        } else {
            // For "1234567890123456" this shows "Card: ....3456".
            CardNumberTv.setText("Card: ...." + card.substring(card.length() - 4));
        }

        findViewById(R.id.save_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save_card();
            }
        });
    }

    /**
     * Sends the typed card; once the server keeps it, it is saved here too (the buy screens read it
     * when they resume) and the screen closes.
     */
    private void save_card() {
        // These are final so the callback can read them. They are captured at the tap, so edits
        // made while the request runs do not change what is stored locally.
        final String number = CardNumber.getText().toString().trim();
        final String month = ExpiryMonth.getText().toString().trim();
        final String year = ExpiryYear.getText().toString().trim();
        final String cvc = Cvc.getText().toString().trim();

        Model_Save_Card model = new Model_Save_Card();
        model.setServerID(saveData.getPermanentServerID());
        model.setCompanyID(saveData.getPermanentCompanyID());
        model.setCustomerID(saveData.getPermanentCustomerID());
        model.setKey(Links.Secretkey);
        model.setCardNumber(number);
        model.setExpiryMonth(month);
        model.setExpiryYear(year);
        model.setCardDetails(cvc);

        // The progress dialog is kept in a field so that both callbacks can dismiss it before they
        // show any other message.
        dialog = new MaterialDialog.Builder(this)
                .title("Saving card")
                .content("Please wait...")
                .progress(true, 0)
                .show();

        Call<Model_Error_Message_Response> call = APIClient.getApiNoToken().save_card(model);
        call.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                dialog.dismiss();
                if (response.body() == null) {
                    costum_dialog.errorDialog("", "An error occurred");
                } else if (response.body().getStatus().equalsIgnoreCase("1")) {
                    // Status "1", compared ignoring case, means the server kept the card. Only
                    // then are both local copies written, so the device never records a card the
                    // server refused.
                    saveData.SavePermanentCardNumber(number, month, year);
                    saveData.SaveProfileCard(number, month, year, cvc);
                    // The toast uses the application context, so it still shows after finish()
                    // closes this screen.
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // A refused card leaves the typed fields as they are, so the customer can
                    // correct them and tap save again.
                    costum_dialog.warningDialog("", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                dialog.dismiss();
                // With no response, nothing is stored locally and the screen stays open for
                // another try.
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without saving anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
