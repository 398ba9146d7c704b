/*
 * Runs one screen that puts a car on a wash service plan, in one of two modes chosen by the
 * launching intent's "from" extra. For a new car, a chain of spinners drives server lookups:
 * picking a year loads brands, and picking a brand loads models. Separately, the plan radio
 * buttons reload the service list, and the chosen service fills the price, id and duration fields.
 * For an existing car ("car_details"), the car selectors are hidden and saving sends the chosen
 * service with the RFID tag from the intent. Every request is an asynchronous Retrofit call
 * carrying the stored server id and key, and each callback closes the progress dialog that
 * loading() last opened.
 */
package carwash.sd.com.washifywash.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Get_Car_Year;
import carwash.sd.com.washifywash.model.Model_Get_Car_Year_Data;
import carwash.sd.com.washifywash.model.Model_Get_Specific_Car;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service_Data;
import carwash.sd.com.washifywash.model.Model_Send_Car_Id_get_info;
import carwash.sd.com.washifywash.model.Model_Send_Car_Model;
import carwash.sd.com.washifywash.model.Model_Send_Service_Type;
import carwash.sd.com.washifywash.model.Model_Send_Year_Server_Key;
import carwash.sd.com.washifywash.model.Model_Signup_Car;
import carwash.sd.com.washifywash.model.Model_Signup_Car_Data;
import carwash.sd.com.washifywash.model.Model_Unlimited_Services;
import carwash.sd.com.washifywash.model.Model_Unlimited_Services_Data;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State is shared across the asynchronous callbacks through these fields: a selection is stored as
 * a string when the user picks an item, and is read back only when a save request is built.
 */
public class Activity_SIgnUp_Unlimited extends ParentWashifyActivity {
    /**
     * Values written here are the vehicle id and RFID tag from the intent, the service id, price
     * and month duration from the chosen service, and the year, brand, model and plan type from
     * the selectors; each is sent to the server as a string.
     */
    String vehicle_assign,
            vehicle_change,
            vehicle_customer_id,
            vehicle_is_cancelled,
            vehicle_is_decline,
            vehicle_is_recurring,
            vehicle_is_service_expired,
            vehicle_is_suspend,
            vehicle_is_unlimited,
            vehicle_next_payment_date,
            vehicle_next_payment_date_on_renew_or_extend,
            vehicle_rfid_tag,
            vehicle_service_id,
            vehicle_service_name,
            vehicle_service_price,
            vehicle_status,
            vehicle_unlimited_month_duration,
            vehicle_vehicle,
            vehicle_vehicle_id,
            str_spinner_year,
            str_spinner_brand,
            str_spinner_model,
            str_service_type;

    Spinner spinner_year, spinner_brand, spinner_model,spinner_service;
    EditText edt_plate_number,edt_price;
    /**
     * index_brand and index_model are recomputed each time their lists load, while index_service
     * is never changed here, so each service reload selects position 0.
     */
    int index_brand = 0, index_model = 0, index_service = 0;

    Button btn_save;
    Dialog dialog;
    Gson gson;
    Costum_Dialog costum_dialog;
    SaveData saveData;

    /**
     * Each list is kept in the same order as the labels given to its spinner, so a spinner
     * position indexes straight into it; a list is replaced whole each time its lookup answers.
     */
    List<Model_Get_Car_Year_Data> info_brand, info_model;
    List<Model_Unlimited_Services_Data> info_services;

    LinearLayout lin_spinners;
    RadioButton radio_recurring,radio_unlimited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__sign_up__unlimited);
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlevehicleinfo);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        // Sent as the year until the year spinner reports a selection; it is the lowest year the
        // spinner offers.
        str_spinner_year = "1904";

        costum_dialog = new Costum_Dialog(this);
        create_widgets();
    }

    public void create_widgets(){
        spinner_year    = (Spinner)findViewById(R.id.car_year_spinner);
        spinner_brand   = (Spinner)findViewById(R.id.car_brand_spinner);
        spinner_model   = (Spinner)findViewById(R.id.car_model_spinner);
        spinner_service = (Spinner)findViewById(R.id.select_service_spinner);

        edt_plate_number = (EditText)findViewById(R.id.license_number_edit_text);
        edt_price        = (EditText)findViewById(R.id.price_edit_text);
        // The price box only displays the price of the chosen service and cannot be edited.
        edt_price.setEnabled(false);

        lin_spinners = (LinearLayout)findViewById(R.id.lin_spinners);

        radio_recurring = (RadioButton)findViewById(R.id.recurring_radiobutton);

        radio_unlimited = (RadioButton)findViewById(R.id.unlimited_radiobutton);

        btn_save = (Button)findViewById(R.id.save_car_btn);

        saveData = new SaveData(getApplicationContext());
        gson     = new GsonBuilder().create();

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras with a "from" string, since both getExtras() and
        // getString() are dereferenced without checks; any value other than "car_details" selects
        // the new-car mode.
        if (bundle.getString("from").equalsIgnoreCase("car_details")){
            btn_save.setText(R.string.save_changes);
            lin_spinners.setVisibility(View.GONE);
            loading("Loading details");
            // In this mode only the vehicle id and RFID tag come from the intent, and only the
            // RFID tag goes into the assign request.
            vehicle_vehicle_id = bundle.getString("vehicle_vehicle_id");
            vehicle_rfid_tag = bundle.getString("vehicle_rfid_tag");
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loading("Loading details");
                    // Saving in this mode assigns a service to the existing car instead of
                    // creating one.
                    assign_service();
                }
            });
        }else {
            spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Each year pick opens a progress dialog and starts the brand lookup; the year
                    // is stored as the displayed text, which is the year itself.
                    String selectedItem = parent.getItemAtPosition(position).toString();
                    loading("Loading details");
                    str_spinner_year = selectedItem;
                    get_Brands_By_Year(selectedItem);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    loading("Loading details");
                    // The new-car save sends whatever the selectors and the plate box hold at the
                    // moment of the tap.
                    sign_up();
                }
            });
        }
        // The plan type starts as "1", the same value the recurring button sets, and the service
        // list is fetched at once in both modes.
        str_service_type = "1";
        get_services();

        radio_recurring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_service_type = "1";
                get_services();
            }
        });

        radio_unlimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each radio click resets the type before reloading, which also undoes any type
                // written by an earlier service pick.
                str_service_type = "2";
                get_services();
            }
        });

        List<String> list = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The loop runs from 1904 up to next year inclusive; with current year Y that gives Y -
        // 1902 entries.
        for (int i = 1904; i <= thisYear+1; i++) {
            list.add(Integer.toString(i));
        }
        // Reversing puts next year at position 0 and 1904 last, so the newest years appear first.
        Collections.reverse(list);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        // Android reports the initial selection once the spinner is laid out, so in the new-car
        // mode the first brand lookup runs for next year without a user tap.
        spinner_year.setAdapter(dataAdapter);
    }

    /**
     * Looks up one car by id and reacts only when the body is not null and the status is not "1",
     * by showing the server's message; a status of "1" just closes the dialog.
     */
    private void get_car_by_id(String vehicleid){
        Model_Send_Car_Id_get_info send = new Model_Send_Car_Id_get_info();
        send.setCompanyID(saveData.getPermanentCompanyID());
        send.setCustomerID(saveData.getPermanentCustomerID());
        send.setVehicleid(vehicleid);
        send.setServerID(saveData.getPermanentServerID());
        send.setKey(Links.Secretkey);

        APIClient.getApiNoToken().get_Car_By_id(send).enqueue(new Callback<Model_Get_Specific_Car>() {
            @Override
            public void onResponse(Call<Model_Get_Specific_Car> call, Response<Model_Get_Specific_Car> response) {
                if (dialog != null){
                    dialog.dismiss();
                }
                System.out.println("carResponse:" + gson.toJson(response.body()));
                // Gson writes a null body as the text "null", so this comparison skips null bodies
                // before getStatus() is called.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (!response.body().getStatus().toString().equalsIgnoreCase("1")){
                        costum_dialog.warningDialog("",response.body().getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<Model_Get_Specific_Car> call, Throwable t) {
                costum_dialog.errorDialog("","An error ocurred");
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the new-car request from the stored selections; any value not yet picked goes as
     * null, except the year, which defaults to "1904".
     */
    private void sign_up(){
        Model_Signup_Car send = new Model_Signup_Car();
        Model_Signup_Car_Data data = new Model_Signup_Car_Data();

        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setMake(str_spinner_brand);
        data.setModel(str_spinner_model);
        data.setVehicleYear(str_spinner_year);
        data.setPlateNumber(edt_plate_number.getText().toString());
        data.setServiceID(vehicle_service_id);
        data.setPrice(vehicle_service_price);
        // The type sent is the one stored by the last service pick, which overrides the value the
        // radio button set.
        data.setServiceType(str_service_type);
        data.setUnlimitedDuration(vehicle_unlimited_month_duration);

        send.setServerID(saveData.getPermanentServerID());
        send.setKey(Links.Secretkey);
        send.setVehicleInfo(data);

        APIClient.getApiNoToken().sign_up_car(send).enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null){
                    dialog.dismiss();
                }
                // A null body shows a generic warning, while a failed call goes to onFailure with
                // its own error dialog.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // Only status "1" closes the screen. Any other status shows the server's
                    // message and leaves the form as it is.
                    if (response.body().getStatus().equalsIgnoreCase("1")){
                        finish();
                    }else{
                        costum_dialog.warningDialog("",response.body().getMessage());
                    }

                }else{
                    costum_dialog.warningDialog("","Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("","An error ocurred");
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the same payload as sign_up without the plate number and with the RFID tag; its
     * results are shown as toasts rather than dialogs.
     */
    private void assign_service(){
        Model_Send_Assign_Service send = new Model_Send_Assign_Service();
        Model_Send_Assign_Service_Data data = new Model_Send_Assign_Service_Data();

        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setMake(str_spinner_brand);
        data.setModel(str_spinner_model);
        data.setVehicleYear(str_spinner_year);
        data.setServiceID(vehicle_service_id);
        data.setPrice(vehicle_service_price);
        data.setServiceType(str_service_type);
        data.setUnlmitedDuration(vehicle_unlimited_month_duration);
        data.setRFIDTag(vehicle_rfid_tag);

        send.setServerID(saveData.getPermanentServerID());
        send.setKey(Links.Secretkey);
        send.setVehicleInfo(data);

        APIClient.getApiNoToken().asign_service(send).enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null){
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // Both outcomes toast the server's message, but only status "1" also closes
                    // the screen.
                    if (response.body().getStatus().equalsIgnoreCase("1")){
                        Toast.makeText(Activity_SIgnUp_Unlimited.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(Activity_SIgnUp_Unlimited.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(Activity_SIgnUp_Unlimited.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                Toast.makeText(Activity_SIgnUp_Unlimited.this, "An error ocurred", Toast.LENGTH_SHORT).show();
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the brands for one year; the reply fills the brand spinner and wires its listener,
     * which continues the chain to models.
     */
    private void get_Brands_By_Year(String year){
        Model_Send_Year_Server_Key send = new Model_Send_Year_Server_Key();
        send.setYear(year);
        send.setServerID(saveData.getPermanentServerID());
        send.setKey(Links.Secretkey);

        APIClient.getApiNoToken().get_Cars_Brand_By_Year(send).enqueue(new Callback<Model_Get_Car_Year>() {
            @Override
            public void onResponse(Call<Model_Get_Car_Year> call, Response<Model_Get_Car_Year> response) {
                if (dialog != null){
                    dialog.dismiss();
                }

                System.out.println("StateList:" + gson.toJson(response.body()));
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // The list is stored and the spinner repopulated before the listener is
                    // attached, so the positions the listener receives match the new info_brand.
                    info_brand = response.body().getData();
                    populateSpinner_Brand();
                    spinner_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                            // The callback can come with a null view, in which case the stored
                            // brand and the model lookup are left alone.
                            if (view != null) {
                                // The brand's key, not its display value, is stored; it is sent as
                                // the make and used for the model lookup.
                                str_spinner_brand = info_brand.get(position).getKey();
                                loading("Loading details");
                                get_model_by_brand(str_spinner_brand);
                            }
                        }


                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Car_Year> call, Throwable t) {
                Toast.makeText(Activity_SIgnUp_Unlimited.this, "An error ocurred", Toast.LENGTH_SHORT).show();
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the models for one brand key and fills the model spinner, whose selection sets the
     * model sent on save.
     */
    public void get_model_by_brand(String brand_key) {
        Model_Send_Car_Model data = new Model_Send_Car_Model();
        data.setServerID(saveData.getPermanentServerID());
        data.setVehicleMake(brand_key);
        data.setKey(Links.Secretkey);

        APIClient.getApiNoToken().get_Cars_Model_By_Brand(data).enqueue(new Callback<Model_Get_Car_Year>() {
            @Override
            public void onResponse(Call<Model_Get_Car_Year> call, Response<Model_Get_Car_Year> response) {
                if (dialog != null){
                    dialog.dismiss();
                }
                System.out.println("pergjigaedit2 : " + gson.toJson(response.body()));
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // Replacing info_model here also changes what the already attached model
                    // listener reads, because it looks up the field at selection time.
                    info_model = response.body().getData();
                    populateSpinner_Model();
                    spinner_model.setSelection(index_model);
                    spinner_model.setSelection(index_model);
                    System.out.println("message : " + response.body().getMessage());
                    spinner_model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // A model is stored only while a brand key is set; with an empty brand
                            // key, str_spinner_model keeps its previous value.
                            if (!str_spinner_brand.equalsIgnoreCase("")) {
                                if (view != null) {
                                    str_spinner_model = info_model.get(position).getKey();
                                }
                            } else {
                                System.out.println("poss : " + position);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    if (gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")) {
                        System.out.println("AllLectures2:" + gson.toJson(response.body()));
                    }

                } else {
                    // A null body gets a toast here, whereas a failed call only closes the dialog
                    // and shows nothing.
                    Toast.makeText(getApplicationContext(), "Something is wrong", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Car_Year> call, Throwable t) {
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads the services for the current str_service_type; each caller sets that field just before
     * calling.
     */
    public void get_services() {
        Model_Send_Service_Type data = new Model_Send_Service_Type();
        data.setServerID(saveData.getPermanentServerID());
        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setServiceType(str_service_type);
        data.setKey(Links.Secretkey);
        // The request carries the secret key, so only the service type is logged
        System.out.println("detailsent " + str_service_type);

        APIClient.getApiNoToken().get_services(data).enqueue(new Callback<Model_Unlimited_Services>() {
            @Override
            public void onResponse(Call<Model_Unlimited_Services> call, Response<Model_Unlimited_Services> response) {
                if (dialog != null){
                    dialog.dismiss();
                }
                System.out.println("pergjigaedit2 : " + gson.toJson(response.body()));
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // The fresh list replaces the old one, and position 0 is selected again since
                    // index_service is 0.
                    info_services = response.body().getData();
                    populateSpinner_Services();
                    spinner_service.setSelection(index_service);
                    spinner_service.setSelection(index_service);
                    System.out.println("message : " + response.body().getMessage());
                    spinner_service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // If a chosen service reported an empty type, later picks are ignored
                            // until a radio button sets the type again.
                            if (!str_service_type.equalsIgnoreCase("")) {
                                if (view != null) {
                                    // These values all come from the same list entry, so the id,
                                    // duration, price and type sent on save always belong to one
                                    // service.
                                    vehicle_service_id = info_services.get(position).getServiceID();
                                    vehicle_unlimited_month_duration = info_services.get(position).getUnlmitedDuration();
                                    vehicle_service_price = info_services.get(position).getPrice();
                                    str_service_type = info_services.get(position).getServiceType();
                                    // The price is shown with a dollar prefix; a price of "25"
                                    // appears as "$ 25".
                                    edt_price.setText("$ "+vehicle_service_price);
                                }
                            } else {
                                System.out.println("poss : " + position);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    if (gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")) {
                        System.out.println("AllLectures2:" + gson.toJson(response.body()));
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Something is wrong", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Model_Unlimited_Services> call, Throwable t) {
                // Failure only closes the dialog, leaving the previous service list and selection
                // in place.
                if (dialog != null){
                    dialog.dismiss();
                }
            }

        });
    }

    /**
     * Creates and shows a new indeterminate progress dialog and keeps it in dialog, replacing the
     * earlier reference; each callback dismisses whichever dialog is held when it runs.
     */
    public void loading(String message) {
        dialog = new MaterialDialog.Builder(this)
                .title(message)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * Labels are the brands' display values in list order, so spinner position i is info_brand
     * element i.
     */
    private void populateSpinner_Brand() {
        List<String> lables = new ArrayList<String>();
        for (int i = 0; i < info_brand.size(); i++) {
            lables.add(info_brand.get(i).getValue());
            // index_brand ends at the last position whose key equals vehicle_vehicle_id; with no
            // match it keeps its previous value, starting at 0.
            if (info_brand.get(i).getKey().equalsIgnoreCase(vehicle_vehicle_id)){
                index_brand = i;
            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_brand.setAdapter(spinnerAdapter);
        // Setting the selection after the adapter lets the spinner report that position, which
        // triggers the model lookup through the brand listener.
        spinner_brand.setSelection(index_brand);
    }

    /**
     * Labels are the models' display values in list order, so spinner position i is info_model
     * element i.
     */
    private void populateSpinner_Model() {
        List<String> lables = new ArrayList<String>();
        for (int i = 0; i < info_model.size(); i++) {
            lables.add(info_model.get(i).getValue());
            // index_model becomes the last position whose key equals the value SaveData returns
            // from getCityID(); with no match it keeps its previous value.
            if (info_model.get(i).getKey().equalsIgnoreCase(saveData.getCityID())){
                index_model = i;
            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_model.setAdapter(spinnerAdapter);
        spinner_model.setSelection(index_model);
        spinner_model.setSelection(index_model);
    }

    /**
     * Labels are service names in list order; unlike brands and models, there is no key match, so
     * the selection comes only from index_service.
     */
    private void populateSpinner_Services() {
        List<String> lables = new ArrayList<String>();
        for (int i = 0; i < info_services.size(); i++) {
            lables.add(info_services.get(i).getServiceName());
        }

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_service.setAdapter(spinnerAdapter);
        spinner_service.setSelection(index_service);
        spinner_service.setSelection(index_service);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow in the action bar closes the screen without saving.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog if it is showing and then drops it, so callbacks that arrive after
        // the pause find null and skip dismissal.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = null;
    }
}
