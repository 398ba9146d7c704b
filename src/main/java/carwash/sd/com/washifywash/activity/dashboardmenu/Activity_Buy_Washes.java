/*
 * Loads the wash books on sale from the server and lists them in a RecyclerView, with one
 * Wash_Book_Adapter row per book. onCreate sets up the title bar, binds the views, starts the
 * spinner and then calls get_wash_books. The callback of get_wash_books stops the spinner and
 * either fills the list or shows a dialog. The request names the customer by the server, company
 * and customer IDs kept in SaveData.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.adapter.Wash_Book_Adapter;
import carwash.sd.com.washifywash.model.Model_Get_Wash_Book;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the wash books the car wash sells; each row's "Buy now" (Wash_Book_Adapter) buys it.
 */
public class Activity_Buy_Washes extends ParentWashifyActivity {

    RecyclerView recyclerView;
    CircularProgressView progressView;
    TextView txt_empty;
    SaveData saveData;
    Costum_Dialog costum_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_washes);

        // A custom title layout replaces the default title text; the up arrow enabled below is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_buy_washes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        saveData = new SaveData(getApplicationContext());
        costum_dialog = new Costum_Dialog(this);
        txt_empty = (TextView) findViewById(R.id.txt_empty);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A RecyclerView draws nothing without a layout manager; this one stacks the rows
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        // The spinner keeps running until one of the two callbacks of get_wash_books stops it.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        // Called last, so every view the callbacks touch is already bound.
        get_wash_books();
    }

    /** Loads the wash books for sale; an empty list shows the empty text. */
    private void get_wash_books() {
        // The request carries the IDs saved in SaveData and the key from Links.
        SendBasicInformation sendBasicInformation = new SendBasicInformation();
        sendBasicInformation.setServerID(saveData.getPermanentServerID());
        sendBasicInformation.setCompanyID(saveData.getPermanentCompanyID());
        sendBasicInformation.setCustomerID(saveData.getPermanentCustomerID());
        sendBasicInformation.setKey(Links.Secretkey);

        // Sent without a token and queued asynchronously; Retrofit runs the callbacks on the main
        // thread, so they can change views directly.
        Call<Model_Get_Wash_Book> call = APIClient.getApiNoToken().get_wash_books(sendBasicInformation);
        call.enqueue(new Callback<Model_Get_Wash_Book>() {
            @Override
            public void onResponse(Call<Model_Get_Wash_Book> call, Response<Model_Get_Wash_Book> response) {
                // The spinner stops on any response, whatever its content.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Both the body and its data list must be present; a body without a list is a
                // refusal that carries a message.
                if (response.body() != null && response.body().getData() != null) {
                    recyclerView.setAdapter(new Wash_Book_Adapter(getApplicationContext(), Activity_Buy_Washes.this, response.body().getData()));
                    // An empty list still gets its own adapter, so old rows are cleared. For
                    // example, 0 books makes the text VISIBLE, and 3 books makes it GONE.
                    txt_empty.setVisibility(response.body().getData().isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // With no body, the fixed text is shown; otherwise the server's message is
                    // shown.
                    costum_dialog.warningDialog("", response.body() != null ? response.body().getMessage() : "Something is wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Wash_Book> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // A network or parse failure shows a generic error dialog and leaves the list
                // unfilled.
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to the one beneath it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
