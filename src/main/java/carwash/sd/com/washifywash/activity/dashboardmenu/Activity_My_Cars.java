/*
 * Lists the customer's cars from get_unlimited_vehicle and opens Activity_SIgnUp_Unlimited in one
 * of two modes. The "from" extra tells the two modes apart. The cars field holds the same list the
 * rows were built from, so a tapped row's position picks the matching car's vehicle ID and RFID
 * tag. onResume reloads the list every time the screen shows, including right after onCreate.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.Activity_SIgnUp_Unlimited;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.model.Model_Get_Unlimited_Vehicle;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.model_data.Model_Get_Car_Unlimited_Data;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The customer's cars. "Add a car" signs up a new car with a plan and tapping a car changes its
 * plan, both in Activity_SIgnUp_Unlimited; the list is loaded again on every return.
 */
public class Activity_My_Cars extends ParentWashifyActivity {

    ListView list_cars;
    TextView txt_empty;
    CircularProgressView progressView;
    /**
     * Starts empty and is replaced by each loaded list. Its order must match the rows shown in
     * list_cars.
     */
    List<Model_Get_Car_Unlimited_Data> cars = new ArrayList<>();
    SaveData saveData;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cars);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_my_cars);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        saveData = new SaveData(getApplicationContext());
        // Used only to detect a missing response body, which Gson writes as "null".
        gson = new GsonBuilder().create();
        list_cars = findViewById(R.id.list_cars);
        txt_empty = findViewById(R.id.txt_empty);
        progressView = findViewById(R.id.progress_view);

        // A new car: year, make and model pickers and a plan.
        findViewById(R.id.add_car_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_My_Cars.this, Activity_SIgnUp_Unlimited.class);
                // The "cars" value marks the add flow, so no car extras are sent.
                intent.putExtra("from", "cars");
                startActivity(intent);
            }
        });

        // A car of the list: only a new plan is chosen; the server finds the car by its RFID tag.
        list_cars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Activity_My_Cars.this, Activity_SIgnUp_Unlimited.class);
                // The "car_details" value, together with the tapped car's ID and tag, marks a plan
                // change for an existing car.
                intent.putExtra("from", "car_details");
                // position indexes cars directly, because get_cars builds the rows in the same
                // order as the list.
                intent.putExtra("vehicle_vehicle_id", cars.get(position).getVehicleID());
                intent.putExtra("vehicle_rfid_tag", cars.get(position).getRfidTag());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate shows changes made on the sign-up screen as
        // soon as it closes.
        get_cars();
    }

    /**
     * Loads the cars into the list, one row each: vehicle, plate and the plan on it.
     */
    public void get_cars() {
        // The spinner shows on each reload and is stopped by either callback.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        SendBasicInformation send = new SendBasicInformation();
        send.setServerID(saveData.getPermanentServerID());
        send.setCompanyID(saveData.getPermanentCompanyID());
        send.setCustomerID(saveData.getPermanentCustomerID());
        send.setKey(Links.Secretkey);

        APIClient.getApiNoToken().get_unlimited_vehicle(send).enqueue(new Callback<Model_Get_Unlimited_Vehicle>() {
            @Override
            public void onResponse(Call<Model_Get_Unlimited_Vehicle> call, Response<Model_Get_Unlimited_Vehicle> response) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // A null body serializes to "null", so a missing reply is caught before any getter
                // is called.
                if (gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    Toast.makeText(Activity_My_Cars.this, "An error occurred", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A refused request has a message and no list.
                if (response.body().getData() == null) {
                    Toast.makeText(Activity_My_Cars.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The field is replaced before the adapter is set, so row clicks resolve against
                // the new list.
                cars = response.body().getData();
                List<String> rows = new ArrayList<>();
                for (Model_Get_Car_Unlimited_Data car : cars) {
                    // For example, vehicle "Civic", plate "ABC123" and plan "Basic" give "Civic
                    // ABC123" on the first line and "Basic" on the second.
                    rows.add(car.getVehicle() + "  " + car.getLicensePlate() + "\n" + car.getServiceName());
                }
                // simple_list_item_1 holds a single TextView, so the newline shows each car on two
                // lines.
                list_cars.setAdapter(new ArrayAdapter<>(Activity_My_Cars.this, android.R.layout.simple_list_item_1, rows));
                // An empty list clears the rows and shows the empty text instead.
                txt_empty.setVisibility(cars.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<Model_Get_Unlimited_Vehicle> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // A failed call keeps the previous rows and cars, so taps still match what is
                // shown.
                Toast.makeText(Activity_My_Cars.this, "An error occurred", Toast.LENGTH_SHORT).show();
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
