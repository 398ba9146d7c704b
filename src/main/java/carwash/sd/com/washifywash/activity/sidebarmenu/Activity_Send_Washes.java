/*
 * Lets the customer pick one of their wash books, type a number of washes and a recipient's phone
 * number, and send those washes. onCreate disables the send button and calls get_books. get_books
 * fills the spinner from the same available-washes call used by the wash list, and enables sending
 * only when at least one book came back. send_washes reads the selected spinner position as an
 * index into books, so the spinner labels and books must stay in the same order. A successful send
 * clears the fields and calls get_books again to show the new counts.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.model.AvaiableWashifyBooks_Data;
import carwash.sd.com.washifywash.model.Model_Available_Washes;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Send_Washes;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends washes from one of the customer's wash books to another customer, found by phone number,
 * through send_washes. The server refuses an unknown phone or more washes than are left.
 */
public class Activity_Send_Washes extends ParentWashifyActivity {

    Spinner spinner_books;
    EditText NumberOfWashes, PhoneNumber;
    TextView txt_empty;
    Button Send;
    Dialog dialog;
    /**
     * Starts empty so the list exists before the first response. Each load replaces it rather than
     * appending to it, and it stays matched to the spinner's labels by index.
     */
    List<AvaiableWashifyBooks_Data> books = new ArrayList<>();
    SaveData saveData;
    Costum_Dialog costum_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_washes);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_send_washes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        saveData = new SaveData(getApplicationContext());
        costum_dialog = new Costum_Dialog(this);
        spinner_books = (Spinner) findViewById(R.id.spinner_books);
        NumberOfWashes = (EditText) findViewById(R.id.number_of_washes);
        PhoneNumber = (EditText) findViewById(R.id.phone_number);
        txt_empty = (TextView) findViewById(R.id.txt_empty);
        Send = (Button) findViewById(R.id.send);
        // Off until a book to send from is loaded.
        Send.setEnabled(false);
        Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_washes();
            }
        });

        // The request is sent after the button is disabled, so a tap cannot reach send_washes
        // before books holds at least one entry.
        get_books();
    }

    /** Loads the customer's books with washes left into the spinner, e.g. "Basic Wash Book (3 left)". */
    private void get_books() {
        SendBasicInformation sendBasicInformation = new SendBasicInformation();
        sendBasicInformation.setServerID(saveData.getPermanentServerID());
        sendBasicInformation.setCompanyID(saveData.getPermanentCompanyID());
        sendBasicInformation.setCustomerID(saveData.getPermanentCustomerID());
        sendBasicInformation.setKey(Links.Secretkey);

        Call<Model_Available_Washes> call = APIClient.getApiNoToken().get_available_washes(sendBasicInformation);
        call.enqueue(new Callback<Model_Available_Washes>() {
            @Override
            public void onResponse(Call<Model_Available_Washes> call, Response<Model_Available_Washes> response) {
                if (response.body() != null && response.body().getData() != null) {
                    // The server's list replaces the old one whole. The labels below are built
                    // from it in the same order, so spinner position i always names books.get(i).
                    books = response.body().getData();
                    List<String> labels = new ArrayList<>();
                    for (AvaiableWashifyBooks_Data book : books) {
                        // A book named "Basic Wash Book" with 3 washes left gets the label "Basic
                        // Wash Book (3 left)".
                        labels.add(book.getWashbookName() + " (" + book.getNumberOfWashes() + " left)");
                    }
                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(Activity_Send_Washes.this, android.R.layout.simple_spinner_item, labels);
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_books.setAdapter(spinnerAdapter);
                    txt_empty.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
                    // With an empty list the spinner has nothing to select, so the button is
                    // turned off. This also covers a reload after the last washes were sent.
                    Send.setEnabled(!books.isEmpty());
                } else {
                    // On a null body or list, the previous books, spinner and button state stay as
                    // they were.
                    costum_dialog.warningDialog("", response.body() != null ? response.body().getMessage() : "Something is wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Available_Washes> call, Throwable t) {
                // A failed load also leaves the button as it was, which on the first load is
                // disabled.
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    /** Sends the washes; on success the books are loaded again to show what is left. */
    private void send_washes() {
        Model_Send_Washes model = new Model_Send_Washes();
        model.setServerID(saveData.getPermanentServerID());
        model.setCompanyID(saveData.getPermanentCompanyID());
        model.setCustomerID(saveData.getPermanentCustomerID());
        model.setKey(Links.Secretkey);
        // This relies on the button being enabled only when books is non-empty. In that case the
        // spinner has a selection, and its position indexes books.
        model.setWashbookID(books.get(spinner_books.getSelectedItemPosition()).getWashbookID());
        // Both fields go to the server as trimmed text. The count is not parsed here, so the
        // server decides whether it is a number and whether it fits within the washes left.
        model.setNumberOfWashes(NumberOfWashes.getText().toString().trim());
        model.setPhoneNumber(PhoneNumber.getText().toString().trim());

        // Kept in a field so both callbacks can dismiss it before reporting the outcome.
        dialog = new MaterialDialog.Builder(this)
                .title("Sending washes")
                .content("Please wait...")
                .progress(true, 0)
                .show();

        Call<Model_Error_Message_Response> call = APIClient.getApiNoToken().send_washes(model);
        call.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                dialog.dismiss();
                if (response.body() == null) {
                    costum_dialog.errorDialog("", "An error occurred");
                } else if (response.body().getStatus().equalsIgnoreCase("1")) {
                    // A long toast carries the server's confirmation, since the screen stays open
                    // afterwards.
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    NumberOfWashes.setText("");
                    PhoneNumber.setText("");
                    // Reloading refreshes the "left" counts in the labels. It also turns the
                    // button off if no book has washes left.
                    get_books();
                } else {
                    // A refusal, such as an unknown phone number, keeps the typed values so they
                    // can be corrected and sent again.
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
