/*
 * Shows one past wash. The bill number, date, names and total come from the launching screen and
 * are shown at once. The washbook bought with that invoice is fetched from the server and filled
 * in when the reply arrives. onCreate sets up the action bar, reads the extras through init,
 * starts the request through get_wash_history and then writes the extras into the views. The
 * loading dialog is the shared state: loading stores it in a field, and the reply, the failure
 * callback and onDestroy each dismiss it.
 */
package carwash.sd.com.washifywash.activity.history;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.Model_Get_Washbook_Details;
import carwash.sd.com.washifywash.model.Model_Send_History_Details;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_history_detail extends ParentWashifyActivity {
    /**
     * Five views show values taken from the intent extras, and the three washbook views are filled
     * from the server reply.
     */
    TextView firstname,lastname,billnumber,washdate,totalprice,WashbookName
            ,WashbookType,WashbookPrice
            ,status;
    /**
     * Copied from the launching intent's extras in init; strInvoice becomes the invoice id of the
     * details request.
     */
    String str_billnumber,str_date,str_surname,str_price,str_name,str_status,strInvoice;
    Gson gson;
    SaveData saveData;
    List<Model_Get_Washbook_Details[]> washDetails;
    /**
     * Set by loading; callbacks and onDestroy dismiss it, which relies on onCreate calling
     * get_wash_history before it returns.
     */
    Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_history_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        saveData=new SaveData(getApplicationContext());
        gson=new GsonBuilder().create();
        // init must run first, because it binds the views and reads the extras that
        // get_wash_history and the setText calls below use.
        init();
        get_wash_history();


        // These lines run while the request is still pending, since enqueue returns at once; only
        // the washbook views wait for the reply.
        firstname.setText(str_name);
        lastname.setText(str_surname);
        billnumber.setText(str_billnumber);
        washdate.setText(str_date);
        // The price extra is shown as sent with a dollar sign in front, e.g. 12.50 becomes $12.50.
        totalprice.setText("$"+str_price);
    }



    private void init() {

        firstname=(TextView)findViewById(R.id.txt_first_name);
        lastname=(TextView)findViewById(R.id.txt_last_name);
        billnumber=(TextView)findViewById(R.id.bill_number);
        washdate=(TextView)findViewById(R.id.wash_date);
        totalprice=(TextView)findViewById(R.id.wash_price);
        WashbookName=(TextView)findViewById(R.id.textWashbookPurchased);
        WashbookPrice=(TextView)findViewById(R.id.textWashbookPrice);
        WashbookType=(TextView)findViewById(R.id.textWashbookType);



        // Expects the launching intent to carry extras under these exact keys; a key that is
        // absent reads as null.
        Bundle extras=getIntent().getExtras();
        str_billnumber=extras.getString("bill_number");
        str_date=extras.getString("wash_date");
        str_status=extras.getString("status");
        str_name=extras.getString("first_name");
        str_surname=extras.getString("last_name");
        str_price=extras.getString("total_price");
        strInvoice=extras.getString("invoice_id");



    }

    public void get_wash_history() {

        // The dialog is shown before the request is queued, so each callback has one to dismiss.
        loading("Getting details");

        API apiNoToken = APIClient.getApiNoToken();

        // The body names the invoice and the stored server and company ids; each "" + prefix turns
        // the value into a String, so a null becomes the text null.
        Model_Send_History_Details sendDet=new Model_Send_History_Details();
        sendDet.setKey(Links.Secretkey);
        sendDet.setServerID(""+ saveData.getPermanentServerID());
        sendDet.setInvoiceID(""+ strInvoice);
        sendDet.setCompanyID(""+saveData.getPermanentCompanyID());


        Model_Get_Washbook_Details responseSimulate = new Model_Get_Washbook_Details();
        responseSimulate.setType("test");
        responseSimulate.setPrice("15");
        responseSimulate.setName("wazzaaap");
        System.out.println("responseSimulate : "+gson.toJson(responseSimulate));


        // Retrofit runs the call off the main thread and delivers onResponse or onFailure back on
        // it, which is why the callbacks can set views directly.
        apiNoToken.get_washbook_history_details(sendDet).enqueue(new Callback<Model_Get_Washbook_Details[]>() {

            @Override
            public void onResponse(Call<Model_Get_Washbook_Details[]> call, Response<Model_Get_Washbook_Details[]> response) {

                dialog.dismiss();


                System.out.println("responseJSOBJ : "+gson.toJson(response.body()));

                // Gson writes an empty array as [] and a null body as null, so this branch catches
                // only a reply with no washbooks; a null body falls through to the check below.
                if(gson.toJson(response.body()).equalsIgnoreCase("[]")){

                    WashbookName.setText("No information");
                    WashbookPrice.setText("No information");
                    WashbookType.setText("No information");


                } else{

                    if (response.body()==null)
                    {
                        Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();


                    }else{

                        // Only the first washbook in the reply is shown; any further entries are
                        // ignored.
                        WashbookName.setText(response.body()[0].getName());
                        WashbookPrice.setText("$"+response.body()[0].getPrice());
                        WashbookType.setText(response.body()[0].getType());

                    }


                }

            }

            @Override
            public void onFailure(Call<Model_Get_Washbook_Details[]> call, Throwable throwable) {
                // A network or parsing failure closes the dialog and leaves the washbook views at
                // their layout defaults.
                System.out.println("throwable : "+throwable.getMessage());
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar actions click
        switch (item.getItemId()) {
            case android.R.id.home:
                // CLEAR_TOP returns to a MainMenu already in this task by closing the screens
                // above it, this one included; the origin extra carries the value history to it.
                Intent i = new Intent(this,MainMenu.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("origin","history");
                startActivity(i);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    public void loading(String title) {
        // The dialog shows indeterminate progress and is kept in the field so the callbacks and
        // onDestroy close the one that is showing.
        dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * The loading dialog closes with the screen (back, rotation), so its window does not outlive it;
     * a reply that comes later dismisses it again, which does nothing.
     */
    @Override
    protected void onDestroy() {
        dialog.dismiss();
        super.onDestroy();
    }
}
