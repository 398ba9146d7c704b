/*
 * Lets the user choose a vehicle size and a set of wash services, totals their price and time,
 * applies a discount based on how many services are chosen, and passes the result to
 * ActivityScheduleTime. onCreate reads the "car_info" bundle and "location_id" from the intent,
 * then starts two asynchronous requests: one fills the RecyclerView with services and the other
 * stores discount tiers. The adapter reports each new selection through sendScheduleServices,
 * since this activity implements ActivityScheduleImplements, and that method recomputes ids,
 * price, time and discount in that order. The four size radio buttons set car_picked and rerun the
 * same calculation, so the totals follow the chosen size.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.adapter.AdapterServices;
import carwash.sd.com.washifywash.model.DiscountModelResponse;
import carwash.sd.com.washifywash.model.ModelGetServicesSchedule;
import carwash.sd.com.washifywash.model.SendLocationBasicInformation;
import carwash.sd.com.washifywash.model.SendModelDIscount;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.DiscountModelData;
import carwash.sd.com.washifywash.model.model_data.ModelGetServicesScheduleData;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.ActivityScheduleImplements;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Schedule_Detail extends ParentWashifyActivity implements ActivityScheduleImplements {

    RecyclerView recyclerview_services;
    Bundle car_info;
    AdapterServices adapter;
    TextView car_name;
    TextView total_price;
    TextView total_time;
    TextView discount_price, subscription_type;
    RadioButton sedan;
    RadioButton suv;
    RadioButton pick_up_truck;
    RadioButton small_suv;
    String location_id;
    /**
     * Total minutes and total dollars for the current selection; both stay null until
     * sendScheduleServices first runs.
     */
    Integer time;
    Double price;
    ProgressDialog dialog;
    Costum_Dialog costum_dialog;
    SaveData saveData;
    Gson gson;
    /**
     * Replaced only in sendScheduleServices, which also assigns price and time, so a non-empty
     * list here means both totals have been computed.
     */
    List<ModelGetServicesScheduleData> selected_services = new ArrayList<>();
    List<String> services_id = new ArrayList<>();
    List<DiscountModelData> data_discount = new ArrayList<>();
    /**
     * Holds this activity so the anonymous listeners and each new AdapterServices can call
     * sendScheduleServices.
     */
    ActivityScheduleImplements selfManager;
    /**
     * An empty string means no size is chosen; checkPrice and checkTime then reset their totals to
     * zero and leave the labels unchanged.
     */
    String car_picked = "";
    Button send_schedule_edit;
    /**
     * Empty until getServices succeeds, so a size picked before the response arrives builds its
     * adapter over an empty list.
     */
    List<ModelGetServicesScheduleData> feed_item_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__schedule__detail);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_schedule_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        Bundle extras = getIntent().getExtras();
        initWidget();
        selfManager = this;
        recyclerview_services = (RecyclerView) findViewById(R.id.recyclerview_services);
        recyclerview_services.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        if (extras != null) {
            car_info = extras.getBundle("car_info");
            location_id = extras.getString("location_id");
        }

        costum_dialog = new Costum_Dialog(this);

        car_name = (TextView) findViewById(R.id.car_name);
        total_price = (TextView) findViewById(R.id.total_price);
        total_time = (TextView) findViewById(R.id.total_time);
        discount_price = (TextView) findViewById(R.id.total_discount);
        subscription_type = (TextView) findViewById(R.id.subscription_level);
        send_schedule_edit = (Button) findViewById(R.id.send_schedule_details);

        // The vehicle string must contain a "/"; the second part is shown before the first, so
        // "Camry/Toyota" displays as "Toyota Camry".
        final List<String> car_name_parts = Arrays.asList(car_info.getString("vehicle_vehicle").split("/"));
        car_name.setText(car_name_parts.get(1) + " " + car_name_parts.get(0));
        subscription_type.setText(car_info.getString("vehicle_status"));
        
        MobileAppSettingsItemData savedMobileAppSettings = (new SaveData(this.getApplicationContext())).getSavedMobileAppSettings();

        // The saved colour is applied only when it is non-empty, and Color.parseColor needs a form
        // such as "#RRGGBB".
        if (savedMobileAppSettings != null && StringUtil.notEmptyOrNull(savedMobileAppSettings.getMainButtonColor())) {
            send_schedule_edit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(savedMobileAppSettings.getMainButtonColor())));
        }

        send_schedule_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the hand-off, because price and time are only set once a selection has
                // been reported.
                if (selected_services.size() < 1){
                    costum_dialog.missingDialog("","Select Car Type and Services");
                    return;
                }
                Intent data = new Intent(Activity_Schedule_Detail.this, ActivityScheduleTime.class);
                data.putExtra("car_type",car_picked);
                // Totals travel as strings, for example 30.0 becomes "30.0" and 80 becomes "80".
                data.putExtra("price_total",price.toString());
                data.putExtra("total_time",time.toString());
                data.putExtra("location_id",location_id);
                data.putExtra("car_info",car_info);
                // The cast holds because services_id is only ever assigned a new ArrayList.
                data.putExtra("services_id",(ArrayList<String>)services_id);
                // Copying into an ArrayList makes putExtra use its Serializable overload, which a
                // plain List cannot use.
                data.putExtra("list_services",new ArrayList<>(selected_services));
                startActivity(data);
            }
        });

        // gson and saveData must exist before the two requests: getServices and getDiscount read
        // saveData right away, and their callbacks use gson.
        gson = new GsonBuilder().create();
        saveData = new SaveData(getApplicationContext());
        getServices();
        getDiscount();
    }

    /**
     * Each size listener acts only when its button becomes checked. It unchecks the other three,
     * sets the static AdapterServices.can_pick flag, rebuilds the adapter with true as its third
     * argument (getServices passes false), and reruns the totals with the current selection.
     */
    private void initWidget() {

        sedan = (RadioButton) findViewById(R.id.sedan_car_radio);
        suv = (RadioButton) findViewById(R.id.suv_car_radio);
        pick_up_truck = (RadioButton) findViewById(R.id.pick_up_track_radio);
        small_suv = (RadioButton) findViewById(R.id.small_suv_car_radio);

        sedan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    car_picked = "Sedan";
                    // Unchecking the other buttons fires their listeners with isChecked false, and
                    // those do nothing, so the calls do not recurse.
                    suv.setChecked(false);
                    pick_up_truck.setChecked(false);
                    small_suv.setChecked(false);
                    AdapterServices.can_pick = true;
                    adapter = new AdapterServices(getApplicationContext(), feed_item_list, true, selfManager);
                    adapter.notifyDataSetChanged();
                    // Recomputing here updates price and time for the new size even if the service
                    // selection has not changed.
                    selfManager.sendScheduleServices(selected_services);
                }

            }
        });
        suv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    car_picked = "SUV";
                    sedan.setChecked(false);
                    pick_up_truck.setChecked(false);
                    small_suv.setChecked(false);
                    AdapterServices.can_pick = true;
                    adapter = new AdapterServices(getApplicationContext(), feed_item_list, true, selfManager);
                    adapter.notifyDataSetChanged();
                    selfManager.sendScheduleServices(selected_services);
                }
            }
        });
        pick_up_truck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    car_picked = "Pick Up Truck";
                    suv.setChecked(false);
                    sedan.setChecked(false);
                    small_suv.setChecked(false);
                    AdapterServices.can_pick = true;
                    adapter = new AdapterServices(getApplicationContext(), feed_item_list, true, selfManager);
                    adapter.notifyDataSetChanged();
                    selfManager.sendScheduleServices(selected_services);
                }
            }
        });
        small_suv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    car_picked = "Small SUV";
                    suv.setChecked(false);
                    pick_up_truck.setChecked(false);
                    sedan.setChecked(false);
                    AdapterServices.can_pick = true;
                    adapter = new AdapterServices(getApplicationContext(), feed_item_list, true, selfManager);
                    adapter.notifyDataSetChanged();
                    selfManager.sendScheduleServices(selected_services);
                }
            }
        });
    }

    /**
     * Builds the request from the saved server, customer and company ids plus the location id read
     * from the intent.
     */
    private void getServices() {
        SendLocationBasicInformation sendServicesList = new SendLocationBasicInformation();
        sendServicesList.setServerID(saveData.getPermanentServerID());
        sendServicesList.setCustomerID(saveData.getPermanentCustomerID());
        sendServicesList.setCompanyID(saveData.getPermanentCompanyID());
        sendServicesList.setLocationID(location_id);
        sendServicesList.setKey(Links.Secretkey);

        // The progress dialog is shown only for the services request and is dismissed in
        // onResponse or onFailure.
        loading();
        Call<ModelGetServicesSchedule> call = APIClient.getApiNoToken().getServices(sendServicesList);
        call.enqueue(new Callback<ModelGetServicesSchedule>() {
            @Override
            public void onResponse(Call<ModelGetServicesSchedule> call, Response<ModelGetServicesSchedule> response) {
                dialog.dismiss();
                // Gson serialises a null body as the text "null", so this detects a response with
                // no body, such as an HTTP error.
                if (gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    Toast.makeText(Activity_Schedule_Detail.this, "An error Occurred", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A status of "0" counts as failure and any other status is accepted.
                if (!response.body().getStatus().equalsIgnoreCase("0")) {
                    feed_item_list = response.body().getData();
                    adapter = new AdapterServices(getApplicationContext(), feed_item_list, false, selfManager);
                    adapter.notifyDataSetChanged();
                    // The first adapter is attached in non-pick mode; feed_item_list now holds the
                    // server list that the size listeners reuse.
                    recyclerview_services.setAdapter(adapter);
                } else {
                    Toast.makeText(Activity_Schedule_Detail.this, "An error Occurred", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelGetServicesSchedule> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(Activity_Schedule_Detail.this, "An error Occurred", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * No progress dialog is shown and failures are ignored, so on any error data_discount keeps
     * its previous value, which starts as an empty list.
     */
    private void getDiscount() {
        SendModelDIscount sendModelDIscount = new SendModelDIscount();
        sendModelDIscount.setServerID(saveData.getPermanentServerID());
        sendModelDIscount.setCompanyID(saveData.getPermanentCompanyID());
        sendModelDIscount.setKey(Links.Secretkey);

        Call<DiscountModelResponse> call = APIClient.getApiNoToken().getDiscount(sendModelDIscount);
        call.enqueue(new Callback<DiscountModelResponse>() {
            @Override
            public void onResponse(Call<DiscountModelResponse> call, Response<DiscountModelResponse> response) {
                if (gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    return;
                }
                if (!response.body().getStatus().equalsIgnoreCase("0")) {
                    data_discount = response.body().getData();
                }
            }

            @Override
            public void onFailure(Call<DiscountModelResponse> call, Throwable t) {

            }
        });

    }

    /**
     * The order matters: checkDiscount subtracts from the price that checkPrice has just computed.
     */
    @Override
    public void sendScheduleServices(List<ModelGetServicesScheduleData> selected_services) {
        // A fresh list on every call keeps ids from earlier selections from piling up.
        services_id = new ArrayList<>();
        for (int i = 0; i < selected_services.size(); i++) {
            services_id.add( selected_services.get(i).getServiceID());
        }
        this.selected_services = selected_services;
        checkPrice(selected_services);
        checkTime(selected_services);
        checkDiscount(selected_services);
    }

    /**
     * A sedan uses only the allotted time, while the other three sizes also add the extra time.
     * For example, two services with allotted "30" and extra "10" on an SUV give 80, shown as "80
     * min".
     */
    private void checkTime(List<ModelGetServicesScheduleData> list) {
        time = 0;
        if (car_picked.equalsIgnoreCase("")) {
            return;
        }
        switch (car_picked) {
            case "Sedan":
                for (int i = 0; i < list.size(); i++) {
                    // Each time field must be an integer string, because Integer.parseInt throws
                    // on anything else.
                    time = time + Integer.parseInt(list.get(i).getAllotedTime());
                }
                break;
            case "SUV":
                for (int i = 0; i < list.size(); i++) {
                    time = time + Integer.parseInt(list.get(i).getAllotedTime());
                    time = time + Integer.parseInt(list.get(i).getExtraTime());
                }
                break;
            case "Pick Up Truck":
                for (int i = 0; i < list.size(); i++) {
                    time = time + Integer.parseInt(list.get(i).getAllotedTime());
                    time = time + Integer.parseInt(list.get(i).getExtraTime());
                }
                break;
            case "Small SUV":
                for (int i = 0; i < list.size(); i++) {
                    time = time + Integer.parseInt(list.get(i).getAllotedTime());
                    time = time + Integer.parseInt(list.get(i).getExtraTime());
                }
                break;
        }
        total_time.setText(time+" min");
    }

    /**
     * Adds each service's base price plus the surcharge for the chosen size, and a sedan has no
     * surcharge. For example, two services priced "10.00" with an SUV surcharge of "5.00" give
     * 30.0, shown as "$30.00".
     */
    private void checkPrice(List<ModelGetServicesScheduleData> list) {
        price = 0.00;
        if (car_picked.equalsIgnoreCase("")) {
            return;
        }
        switch (car_picked) {
            case "Sedan":
                for (int i = 0; i < list.size(); i++) {
                    price = price + Double.parseDouble(list.get(i).getPrice());
                }
                break;
            case "SUV":
                for (int i = 0; i < list.size(); i++) {
                    price = price + Double.parseDouble(list.get(i).getPrice());
                    price = price + Double.parseDouble(list.get(i).getSUVSurchargeNo());
                }
                break;
            case "Pick Up Truck":
                for (int i = 0; i < list.size(); i++) {
                    price = price + Double.parseDouble(list.get(i).getPrice());
                    price = price + Double.parseDouble(list.get(i).getPickupTruckSurchargeNo());
                }
                break;
            case "Small SUV":
                for (int i = 0; i < list.size(); i++) {
                    price = price + Double.parseDouble(list.get(i).getPrice());
                    price = price + Double.parseDouble(list.get(i).getSmallSUVSurchargeNo());
                }
                break;
        }
        // An exact zero total, such as an empty selection with a size picked, shows "$0.00"
        // without going through formatting.
        if (price == 0.00) {
            total_price.setText("$0.00");
            return;
        }
        // Two decimals, e.g. 12.5 shows "$12.50".
        total_price.setText(String.format(Locale.US, "$%.2f", price));

    }

    /**
     * Walks the discount tiers in order and applies the first one whose Numberofservices equals
     * the selection size. For example, a tier of "3" services with amount "5", and three services
     * at 30.0, shows "$5.00" as the discount and "$25.00" as the total. If no tier matches, the
     * discount shows "$0.00" and the total is unchanged. If there are no tiers, neither label is
     * touched.
     */
    private void checkDiscount(List<ModelGetServicesScheduleData> list) {
        for (int i = 0; i < data_discount.size(); i++) {
            if (list.size() == Integer.parseInt(data_discount.get(i).getNumberofservices())) {
                discount_price.setText(String.format(Locale.US, "$%.2f", Double.parseDouble(data_discount.get(i).getAmount())));
                // The subtraction parses the amount as an integer, so it expects a whole-number
                // string such as "5", although the label above parses it as a double.
                price = price - Integer.parseInt(data_discount.get(i).getAmount());
                total_price.setText(String.format(Locale.US, "$%.2f", price));
                break;
            } else {
                // This is set on every tier that does not match, and is overwritten if a later
                // tier does match before the loop stops.
                discount_price.setText("$0.00");
                continue;
            }

        }
    }

    /**
     * Every menu item is reported as handled, but only the toolbar's up arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return true;
        }
    }

    /**
     * Creates a new dialog on each call and stores it in the field that getServices' callbacks
     * dismiss.
     */
    public void loading() {
        dialog = new ProgressDialog(this, R.style.DialogThemeProgress);
        dialog.setTitle("Loading");
        dialog.setMessage("Please Wait!");
        dialog.show();
    }
}
