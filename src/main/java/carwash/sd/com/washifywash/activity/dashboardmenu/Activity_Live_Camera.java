/*
 * Fetches the camera captures for the saved customer and shows the first one's plate, car and
 * image name. It also offers to sign that car up. get_live_camera stores the capture it shows in
 * the capture field. The sign-up button's listener later reads that field to fill the six extras
 * for Activity_SIgnUp_Unlimited_Custom. The button's data therefore depends on a load that set
 * capture, and only that load enables the button.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.model.Model_Live_Camera;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.model_data.Model_Live_Camera_Data;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the car the car wash's entrance camera saw last (plate, make, model, year and the name of
 * its picture) and signs that car up with a plan in Activity_SIgnUp_Unlimited_Custom.
 */
public class Activity_Live_Camera extends ParentWashifyActivity {

    /**
     * These show the plate, the "make model year" line and the image name of the current capture.
     */
    TextView txt_plate, txt_car, txt_image;
    Button btn_sign_up;
    CircularProgressView progressView;
    /**
     * The capture on screen. Only a response with at least one item sets it, and the sign-up
     * button's listener reads it.
     */
    Model_Live_Camera_Data capture;
    SaveData saveData;
    /**
     * Used only to detect a missing body, because Gson writes a null body as the text "null".
     */
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_camera);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_live_camera);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();
        txt_plate = findViewById(R.id.camera_plate);
        txt_car = findViewById(R.id.camera_car);
        txt_image = findViewById(R.id.camera_image);
        progressView = findViewById(R.id.progress_view);
        btn_sign_up = findViewById(R.id.camera_sign_up_btn);

        // The sign-up screen needs all six car extras.
        btn_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Live_Camera.this, Activity_SIgnUp_Unlimited_Custom.class);
                intent.putExtra("car_url_image", capture.getImageUrl());
                intent.putExtra("car_plate", capture.getPlateNumber());
                intent.putExtra("car_make", capture.getMake());
                intent.putExtra("car_model", capture.getModel());
                intent.putExtra("car_year", capture.getYear());
                intent.putExtra("car_rfid_tag", capture.getRFIDTag());
                startActivity(intent);
            }
        });
        get_live_camera();
    }

    /**
     * Loads the captures, newest first, and shows the first one; the button works once it is shown.
     */
    public void get_live_camera() {
        // The spinner is shown on every call, since this public method can be run again.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        SendBasicInformation send = new SendBasicInformation();
        send.setServerID(saveData.getPermanentServerID());
        send.setCompanyID(saveData.getPermanentCompanyID());
        send.setCustomerID(saveData.getPermanentCustomerID());
        send.setKey(Links.Secretkey);

        APIClient.getApiNoToken().get_live_camera(send).enqueue(new Callback<Model_Live_Camera>() {
            @Override
            public void onResponse(Call<Model_Live_Camera> call, Response<Model_Live_Camera> response) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // A null body serializes to "null", so an empty or unparsable reply is caught here
                // before any getter is called on it.
                if (gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    Toast.makeText(Activity_Live_Camera.this, "An error occurred", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Status "1" means success. Any other status shows the server's message and leaves
                // the screen unchanged.
                if (!response.body().getStatus().equalsIgnoreCase("1")) {
                    Toast.makeText(Activity_Live_Camera.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty list sets only the plate text; capture keeps its earlier value, which
                // is null on a first load.
                if (response.body().getData().isEmpty()) {
                    txt_plate.setText("No car seen yet");
                    return;
                }
                // Only the first capture is shown and stored; the rest of the list is not used.
                capture = response.body().getData().get(0);
                txt_plate.setText(capture.getPlateNumber());
                // The three parts are joined by spaces; for example, make Honda, model Civic and
                // year 2015 show "Honda Civic 2015".
                txt_car.setText(capture.getMake() + " " + capture.getModel() + " " + capture.getYear());
                // Only the image's name is shown, as text; no picture is loaded.
                txt_image.setText(capture.getImageUrl());
                // Enabled only after capture has been set on the line above.
                btn_sign_up.setEnabled(true);
            }

            @Override
            public void onFailure(Call<Model_Live_Camera> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // On a failed call the fields and capture keep whatever they held before.
                Toast.makeText(Activity_Live_Camera.this, "An error occurred", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
