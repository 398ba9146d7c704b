/*
 * Appointments tab. On creation it requests the customer's appointments and cars at the same time,
 * both using the same ids built by basic_information. get_appointments turns each appointment into
 * a three-line row of a plain ListView. get_cars fills the car spinner and enables the schedule
 * button once a car exists. The schedule button reads the selected spinner position as an index
 * into cars and starts Activity_Schedule_Detail with that car's details and the saved profile
 * location. Both callbacks return early once the fragment has no activity.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail.Activity_Schedule_Detail;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.model.Model_Appointments;
import carwash.sd.com.washifywash.model.Model_Get_Unlimited_Vehicle;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.model_data.Model_Appointment_Data;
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
 * Appointments tab: the customer's booked washes, and a car picker whose button schedules a new
 * one in Activity_Schedule_Detail.
 */
public class Fragment_Appointments extends Fragment {

    ListView list_appointments;
    TextView txt_empty;
    Spinner car_spinner;
    Button btn_schedule;
    CircularProgressView progressView;
    /**
     * Starts empty and is replaced by each get_cars response. Spinner position i names
     * cars.get(i), because the names are built from this list in order.
     */
    List<Model_Get_Car_Unlimited_Data> cars = new ArrayList<>();
    SaveData saveData;
    Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointments, container, false);
        saveData = new SaveData(getContext());
        // Used only to test whether a response body is null, since Gson turns a null into the text
        // "null".
        gson = new GsonBuilder().create();
        list_appointments = view.findViewById(R.id.list_appointments);
        txt_empty = view.findViewById(R.id.txt_empty);
        car_spinner = view.findViewById(R.id.car_spinner);
        btn_schedule = view.findViewById(R.id.schedule_wash_btn);
        progressView = view.findViewById(R.id.progress_view);

        btn_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The schedule screen shows "vehicle_vehicle" as "Model/Make" swapped, and the plan
                // as the car's subscription level.
                Model_Get_Car_Unlimited_Data car = cars.get(car_spinner.getSelectedItemPosition());
                Bundle car_info = new Bundle();
                // For model "X" and make "Y", this puts "X/Y".
                car_info.putString("vehicle_vehicle", car.getModel() + "/" + car.getMake());
                car_info.putString("vehicle_status", car.getServiceName());
                Intent intent = new Intent(getActivity(), Activity_Schedule_Detail.class);
                intent.putExtra("car_info", car_info);
                // The location comes from the saved profile, not from the chosen car.
                intent.putExtra("location_id", saveData.get_Profile_LocationID());
                startActivity(intent);
            }
        });

        // The two requests run in parallel and their callbacks may arrive in either order. This is
        // harmless because they update separate views.
        get_appointments();
        get_cars();
        // Only the menus reopen on this tab; Activity_Schedule_List shows it on its own.
        if (getActivity() instanceof MainMenu) MainMenu.fragment_selected = "appointment_selected";
        if (getActivity() instanceof MainMenu_Public) MainMenu_Public.fragment_selected = "appointment_selected";
        return view;
    }

    /**
     * Builds the request body that both calls share: the saved server, company and customer ids
     * plus the key.
     */
    private SendBasicInformation basic_information() {
        SendBasicInformation send = new SendBasicInformation();
        send.setServerID(saveData.getPermanentServerID());
        send.setCompanyID(saveData.getPermanentCompanyID());
        send.setCustomerID(saveData.getPermanentCustomerID());
        send.setKey(Links.Secretkey);
        return send;
    }

    /**
     * Lists the booked appointments: date and time, vehicle and car type, services and price.
     */
    public void get_appointments() {
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        APIClient.getApiNoToken().get_appointments(basic_information()).enqueue(new Callback<Model_Appointments>() {
            @Override
            public void onResponse(Call<Model_Appointments> call, Response<Model_Appointments> response) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // The spinner is stopped first. After that, a detached fragment has no context for
                // the adapter or the toasts, so the response is dropped.
                if (getActivity() == null) return;
                // A null body serializes to "null", so this catches a missing body before
                // getStatus would be called on it.
                if (gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    Toast.makeText(getActivity(), "An error occurred", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any status other than "1" shows the server's message and leaves the list as it
                // was.
                if (!response.body().getStatus().equalsIgnoreCase("1")) {
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<String> rows = new ArrayList<>();
                for (Model_Appointment_Data a : response.body().getData()) {
                    // Each row has three lines: the date and time; the vehicle with the car type
                    // in parentheses; then the services, two spaces, "$" and the total price.
                    rows.add(a.getAppointmentDate() + " " + a.getAppointmentTime() + "\n" + a.getVehicle() + " (" + a.getCarType() + ")\n"
                            + a.getServices() + "  $" + a.getTotalPrice());
                }
                list_appointments.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
                // An empty data list still sets an empty adapter, which clears any old rows and
                // shows the empty text.
                txt_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<Model_Appointments> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // A failure only shows a toast, and the list keeps whatever it showed before.
                if (getActivity() != null) Toast.makeText(getActivity(), "An error occurred", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the car picker; scheduling is possible once there is a car.
     */
    public void get_cars() {
        APIClient.getApiNoToken().get_unlimited_vehicle(basic_information()).enqueue(new Callback<Model_Get_Unlimited_Vehicle>() {
            @Override
            public void onResponse(Call<Model_Get_Unlimited_Vehicle> call, Response<Model_Get_Unlimited_Vehicle> response) {
                // A detached fragment, a null body or a null list leaves the spinner and the
                // button untouched.
                if (getActivity() == null || gson.toJson(response.body()).equalsIgnoreCase("null") || response.body().getData() == null) return;
                cars = response.body().getData();
                List<String> names = new ArrayList<>();
                for (Model_Get_Car_Unlimited_Data car : cars) names.add(car.getVehicle());
                car_spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
                // Scheduling is enabled only when there is at least one car, so the click
                // handler's spinner position indexes cars.
                btn_schedule.setEnabled(!cars.isEmpty());
            }

            // A failed request changes nothing on screen, and the picker keeps its earlier
            // contents.
            @Override
            public void onFailure(Call<Model_Get_Unlimited_Vehicle> call, Throwable t) {
            }
        });
    }
}
