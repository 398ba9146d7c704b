/*
 * Lets the user pick a car wash account and then registers this device with it. onCreate shows a
 * progress view and calls select_car_wash, which fetches the companies tied to the stored phone
 * number and email and fills the spinner through populateSpinner. Picking an entry writes that
 * company's ids and name into SaveData. Pressing Next reads those stored values back in
 * sendDeviceID and posts them with the device's Android id. The reply opens either the verified
 * thank-you screen or the code-entry screen, so a selection must be saved before Next for the
 * chosen company to be sent.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_Verified_thank_you;
import carwash.sd.com.washifywash.adapter.SelectCarWashAdapter;
import carwash.sd.com.washifywash.model.Model_Response_Select_Car_Wash;
import carwash.sd.com.washifywash.model.Model_Send_Details_Select_Car_Wash;
import carwash.sd.com.washifywash.model.Select_Car_Wash_Model;
import carwash.sd.com.washifywash.model.SendValidatePhoneNumberAndEmail;
import carwash.sd.com.washifywash.model.model_data.Select_Car_Wash_Model_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Select_CarWash extends ParentWashifyActivity {
    SaveData saveData;
    Spinner spinner;
    /**
     * Holds the companies from the last successful fetch, in the same order as the spinner labels,
     * so a spinner position indexes straight into it.
     */
    List<Select_Car_Wash_Model_Data> companies;
    EditText Input_Email;
    Gson gson;
    Button Next;
    Intent intent;
    /**
     * Shown while a request is pending; every callback of both requests stops and hides it.
     */
    CircularProgressView progressView;
    private SelectCarWashAdapter adapter;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__select__car_wash);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Select a carwash</font>"));

        saveData = new SaveData(getApplicationContext());
        init_widget();
        // The fetch is asynchronous, and the spinner stays empty until its reply calls
        // populateSpinner.
        select_car_wash();

        FirebaseInstanceId.getInstance().getToken();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                // Values are stripped of surrounding quotes before saving. An entry with no
                // company name saves nothing, so whatever ids were stored before stay in place and
                // Next sends those.
                if(itemSelected!=null){
                    String tmpCompanyID=""+ trimDoubleQuotes(companies.get(selectedItemPosition).getCompanyID());
                    String tmpCustomerID=""+ trimDoubleQuotes(companies.get(selectedItemPosition).getCustomerID());
                    if(companies.get(selectedItemPosition).getCompanyName()==null){
                        Toast.makeText(Activity_Select_CarWash.this,"No information saved",Toast.LENGTH_SHORT).show();
                    }else {
                        String tmpCompanyName = trimDoubleQuotes(companies.get(selectedItemPosition).getCompanyName());
                        String tmpServerID = trimDoubleQuotes("" + companies.get(selectedItemPosition).getServerID());

                        // Both the client details and the permanent entries are written;
                        // sendDeviceID reads only the permanent ones.
                        saveData.SaveClientDetails(tmpCompanyID, tmpCustomerID, tmpCompanyName, tmpServerID);
                        saveData.SavePermanentCompanyID(tmpCompanyID);
                        saveData.SavePermanentCustomerID(tmpCustomerID);
                        saveData.SavePermanentServerID(tmpServerID);
                        saveData.SavePermanentCompanyName(tmpCompanyName);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is only queued here, so the progress view shown on the next lines is
                // visible before either callback hides it.
                go_next_enter_code();

                progressView.setVisibility(View.VISIBLE);
                progressView.startAnimation();


            }
        });


    }



    public void go_next_enter_code() {
        sendDeviceID();



    }

    public void init_widget(){
        gson=new GsonBuilder().create();
        Next = (Button) findViewById(R.id.next);
        spinner = (Spinner) findViewById(R.id.spinner);

        progressView=(CircularProgressView) findViewById(R.id.progress_view);

        // The view starts visible because onCreate calls select_car_wash right after this method.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar actions click
        switch (item.getItemId()) {

            case android.R.id.home:

                // Up returns to the email screen and closes this one.
                intent = new Intent(Activity_Select_CarWash.this, SplashScreen_EnterEmail.class);
                startActivity(intent);
                 finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void select_car_wash(){
        API apiNoToken = APIClient.getApiNoToken();

        // The company lookup is keyed by the phone number and email already stored in SaveData.
        SendValidatePhoneNumberAndEmail sendValidatePhoneNumberAndEmailBody = new SendValidatePhoneNumberAndEmail();

        //stored phone number and e-mail
        sendValidatePhoneNumberAndEmailBody.setPhoneNumber(saveData.getPermanentNumber());
        sendValidatePhoneNumberAndEmailBody.setEmailID(saveData.getPermanentEmail());

        //Key
        sendValidatePhoneNumberAndEmailBody.setKey(Links.Secretkey);

        apiNoToken.getwashifyCompanies(sendValidatePhoneNumberAndEmailBody).enqueue(new Callback<Select_Car_Wash_Model>() {
            @Override
            public void onResponse(Call<Select_Car_Wash_Model> call, Response<Select_Car_Wash_Model> response) {

                System.out.println("responseSpinenr : "+gson.toJson(response.body()));

                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);


                // Gson turns a null body, as Retrofit gives for an HTTP error, into the text null,
                // which is how a missing body is detected here.
                if (gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();

                }
                else{
                    System.out.println("message : "+response.body().getMessage());
                    // Replaces the whole list; populateSpinner then rebuilds every label from it.
                    companies=response.body().getData();
                    populateSpinner();
                }

            }

            @Override
            public void onFailure(Call<Select_Car_Wash_Model> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();

            }
        });
    }

    private void populateSpinner() {

        // Builds one label per company in list order, with a placeholder for a missing name, so
        // each label position lines up with its company.
        List<String> lables = new ArrayList<String>();
        for (int i = 0; i < companies.size(); i++) {
            if(companies.get(i).getCompanyName()==null){
                lables.add("No information");
            }else{
                lables.add(companies.get(i).getCompanyName());
            }

        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lables);

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);



        spinner.setAdapter(spinnerAdapter);

    }
    private void sendDeviceID() {
        // ANDROID_ID identifies this device to the server alongside the stored company, customer
        // and server ids.
        String tmpmobileID = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        API apiNoToken = APIClient.getApiNoToken();

        Model_Send_Details_Select_Car_Wash inputDeviceID = new Model_Send_Details_Select_Car_Wash();

        //stored company, customer and server data
        inputDeviceID.setCompanyID(saveData.getPermanentCompanyID());
        inputDeviceID.setCustomerID(saveData.getPermanentCustomerID());
        inputDeviceID.setServerID(saveData.getPermanentServerID());
        inputDeviceID.setPhoneNumber(saveData.getPermanentNumber());
        inputDeviceID.setWashifyMobileUDID(tmpmobileID);

        //Key
        inputDeviceID.setKey(Links.Secretkey);


        apiNoToken.SelectCarWash_response(inputDeviceID).enqueue(new Callback<Model_Response_Select_Car_Wash>() {
            @Override
            public void onResponse(Call<Model_Response_Select_Car_Wash> call, Response<Model_Response_Select_Car_Wash> response) {

                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);


                System.out.println("messageSelectCarWashNew : "+gson.toJson(response.body()));

                if (gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();

                }
                else{
                    System.out.println("messageSelectCarWashNew : "+gson.toJson(response.body()));


                    // Status and flag are compared as Gson output, where a String 0 serializes
                    // with its quotes. Status "0" therefore becomes the text "0" in quotes,
                    // matches below, and only the server message is shown.
                    String statusCustomer=gson.toJson(response.body().getStatus());
                    String verifiedCustomer=gson.toJson(response.body().getIsVerifiedCusotmer());

                    System.out.println("statusCustomer: "+statusCustomer);
                    System.out.println("verifiedCustomer: "+verifiedCustomer);

                    if(statusCustomer.equalsIgnoreCase("\"0\"")){
                        Toast.makeText(getApplicationContext(),gson.toJson(response.body().getMessage().toString()),Toast.LENGTH_SHORT).show();
                    }else{
                        // The flag is stored without quotes; Splash treats only a stored 1 as a
                        // verified customer.
                        saveData.SavePermanentisVerified(trimDoubleQuotes(response.body().getIsVerifiedCusotmer())+"");
                        // Any flag other than a quoted zero opens the thank-you screen; a quoted
                        // zero opens the code-entry screen.
                        if(!verifiedCustomer.equalsIgnoreCase("\"0\"")){
                            Intent i=new Intent(getApplicationContext(),Activity_Verified_thank_you.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);

                        }else if(verifiedCustomer.equalsIgnoreCase("\"0\"")){
                            intent = new Intent(Activity_Select_CarWash.this, SplashScreen_EnterCode.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            startActivity(intent);
                        }
                    }




                }

            }

            @Override
            public void onFailure(Call<Model_Response_Select_Car_Wash> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();

            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back only closes this screen, unlike the up button, which also starts the email screen.
        finish();
        return;
    }

    /**
     * Strips one pair of surrounding double quotes. For example, the four-character text "12" with
     * its quotes becomes 12. A string shorter than two characters, or with a quote on only one end
     * such as a", comes back unchanged.
     */
    public static String trimDoubleQuotes(String input) {
        final int length = input.length();

        if (length >= 2 && input.charAt(0) == '"'
                && input.charAt(length - 1) == '"') {
            return input.substring(1, length - 1);
        } else {
            return input;
        }
    }


}
