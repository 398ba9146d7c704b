/*
 * Reads the chosen car type, services, location, total time and price from the intent extras and
 * shows them as a summary. It collects a date and a time from pickers and then sends the booking.
 * The pickers only write appointment_date and appointment_time, which start empty.
 * book_appointment reads those two fields and the values kept in onCreate when the button is
 * tapped. On success it sets MainMenu's static fragment_selected before starting MainMenu.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.Model_Book_Appointment;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.model_data.ModelGetServicesScheduleData;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of scheduling a wash: shows the car type, services, time and price chosen in
 * Activity_Schedule_Detail, takes a date and a time and books the appointment; then the main menu
 * opens on its Appointments tab.
 */
public class ActivityScheduleTime extends ParentWashifyActivity {

    /**
     * appointment_date and appointment_time start as empty strings and are sent as they are if no
     * picker was used.
     */
    String car_type, total_time, location_id, price, appointment_date = "", appointment_time = "";
    /**
     * The car-details bundle; book_appointment reads its "vehicle_vehicle" entry.
     */
    Bundle car_info;
    ArrayList<String> services_id;
    Button btn_date, btn_time;
    Dialog dialog;
    Costum_Dialog costum_dialog;
    SaveData saveData;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_time);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_schedule_time);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();
        costum_dialog = new Costum_Dialog(this);

        // Every extra read here is needed; the summary is built from them only once.
        Bundle extras = getIntent().getExtras();
        car_type = extras.getString("car_type");
        total_time = extras.getString("total_time");
        location_id = extras.getString("location_id");
        car_info = extras.getBundle("car_info");
        services_id = extras.getStringArrayList("services_id");
        // The total is parsed and written back with two decimals in a US locale, so the decimal
        // separator is always a dot. For example, "12.5" becomes "12.50".
        price = String.format(Locale.US, "%.2f", Double.parseDouble(extras.getString("price_total")));
        List<String> names = new ArrayList<>();
        // list_services arrives as a Serializable list; only each service's name is used, for the
        // summary.
        for (ModelGetServicesScheduleData service : (List<ModelGetServicesScheduleData>) extras.getSerializable("list_services")) {
            names.add(service.getServiceName());
        }
        ((TextView) findViewById(R.id.schedule_summary)).setText("Car type: " + car_type + "\nServices: " + TextUtils.join(", ", names)
                + "\nTime: " + total_time + " min\nPrice: $" + price);

        btn_date = findViewById(R.id.pick_date_btn);
        btn_time = findViewById(R.id.pick_time_btn);
        btn_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From today on, shown as MM/dd/yyyy.
                Calendar today = Calendar.getInstance();
                DatePickerDialog picker = new DatePickerDialog(ActivityScheduleTime.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months run from 0 to 11, hence month + 1. For example, month
                        // 0 and day 5 give "01/05/" followed by the four-digit year.
                        appointment_date = String.format(Locale.US, "%02d/%02d/%04d", month + 1, day, year);
                        btn_date.setText(appointment_date);
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                // The minimum is the current moment, so earlier days cannot be picked.
                picker.getDatePicker().setMinDate(today.getTimeInMillis());
                picker.show();
            }
        });
        btn_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at 09:00 in 24-hour mode each time, not at the last time
                // picked.
                new TimePickerDialog(ActivityScheduleTime.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // The time is HH:mm with leading zeros; for example, hour 9 and minute 5
                        // give "09:05".
                        appointment_time = String.format(Locale.US, "%02d:%02d", hour, minute);
                        btn_time.setText(appointment_time);
                    }
                }, 9, 0, true).show();
            }
        });
        findViewById(R.id.book_appointment_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_appointment();
            }
        });
    }

    /**
     * Books the wash; the server refuses a missing date or time.
     */
    private void book_appointment() {
        // The request is built anew on each tap, so it carries the latest date and time picks.
        Model_Book_Appointment send = new Model_Book_Appointment();
        send.setServerID(saveData.getPermanentServerID());
        send.setCompanyID(saveData.getPermanentCompanyID());
        send.setCustomerID(saveData.getPermanentCustomerID());
        send.setKey(Links.Secretkey);
        send.setLocationID(location_id);
        // "Model/Make" becomes "Make Model", as the schedule screen shows it.
        String[] car = car_info.getString("vehicle_vehicle").split("/");
        // The stored value needs at least one '/' to have a car[1]. For example, "Civic/Honda" is
        // sent as "Honda Civic".
        send.setVehicle(car[1] + " " + car[0]);
        send.setCarType(car_type);
        send.setServiceIDs(services_id);
        send.setAppointmentDate(appointment_date);
        send.setAppointmentTime(appointment_time);
        // The price is sent as the two-decimal string formatted in onCreate.
        send.setTotalPrice(price);
        send.setTotalTime(total_time);

        // The progress dialog stays up until one of the callbacks dismisses it.
        dialog = new MaterialDialog.Builder(this).title("Booking").content("Please wait...").progress(true, 0).show();
        APIClient.getApiNoToken().book_appointment(send).enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                dialog.dismiss();
                // A null body serializes to "null", so a missing reply is caught before any getter
                // is called.
                if (gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    Toast.makeText(ActivityScheduleTime.this, "An error occurred", Toast.LENGTH_SHORT).show();
                } else if (response.body().getStatus().equalsIgnoreCase("1")) {
                    Toast.makeText(ActivityScheduleTime.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // The main menu opens on the Appointments tab; no extra, which would pick History.
                    MainMenu.fragment_selected = "appointment_selected";
                    Intent intent = new Intent(ActivityScheduleTime.this, MainMenu.class);
                    // CLEAR_TOP brings back a MainMenu already in the task and closes the screens
                    // above it; finish closes this screen in either case.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // The screen stays open with the picks kept, so the user can change them and
                    // tap again.
                    costum_dialog.warningDialog("", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                dialog.dismiss();
                // After a failed call nothing is booked and the picks remain for a retry.
                Toast.makeText(ActivityScheduleTime.this, "An error occurred", Toast.LENGTH_SHORT).show();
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
