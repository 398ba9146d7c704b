/*
 * Signs up a vehicle for a car-wash service plan. The vehicle comes in through intent extras, and
 * the plan is picked from a server-loaded list that depends on the recurring or unlimited radio
 * choice. The service list arrives asynchronously into info_services, and each spinner selection
 * copies that service's id, price, duration and type into fields. The save button then posts those
 * fields with the car's make, model, year, plate and image URL to the sign-up endpoint and opens a
 * thank-you screen when the reply status is "1". The dialog field is shared: loading creates it,
 * request callbacks dismiss it, and onPause dismisses and clears it. Each onResume shows the saved
 * card's last four digits, or an add-card prompt whose button opens payment settings.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Payment_Setting;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Get_Car_Year_Data;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service_Data;
import carwash.sd.com.washifywash.model.Model_Send_Service_Type;
import carwash.sd.com.washifywash.model.Model_Signup_Car;
import carwash.sd.com.washifywash.model.Model_Signup_Car_Data;
import carwash.sd.com.washifywash.model.Model_Unlimited_Services;
import carwash.sd.com.washifywash.model.Model_Unlimited_Services_Data;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_SIgnUp_Unlimited_Custom extends ParentWashifyActivity {
    Spinner spinner_service;
    EditText edt_plate_number;
    EditText edt_price;
    String vehicle_assign;
    String vehicle_change;
    String vehicle_customer_id;
    /**
     * vehicle_service_id, vehicle_service_price and vehicle_unlimited_month_duration hold the
     * spinner's current choice and are read only when a request is built; they stay null until the
     * spinner reports a selection with a non-null view.
     */
    String vehicle_service_id;
    String vehicle_service_name;
    String vehicle_service_price;
    String vehicle_vehicle;
    String vehicle_vehicle_id;
    String vehicle_rfid_tag;
    String vehicle_next_payment_date_on_renew_or_extend;
    String vehicle_is_decline;
    String vehicle_is_recurring;
    String vehicle_is_unlimited;
    String vehicle_next_payment_date;
    String vehicle_is_suspend;
    String vehicle_status;
    String vehicle_is_cancelled;
    String vehicle_is_service_expired;
    String vehicle_unlimited_month_duration;
    Gson gson;
    Spinner spinner_brand;
    Spinner spinner_model;
    Spinner spinner_year;
    RadioButton radio_recurring, radio_unlimited;
    LinearLayout lin_spinners;
    Dialog dialog;
    String Import_CarImage;
    /**
     * Filled from the launching intent's extras in create_widgets, where an empty or null-marker
     * value is replaced by "none" before sign_up sends it.
     */
    String Import_Plate_Number, Import_Make, Import_Model, Import_Year, Import_Rfid;
    Button btn_save;
    SaveData saveData;
    List<Model_Get_Car_Year_Data> info_brand;
    List<Model_Get_Car_Year_Data> info_model;
    /**
     * The last service list fetched; spinner position pos is used directly as an index into this
     * list, so the adapter labels must be built from it in the same order.
     */
    List<Model_Unlimited_Services_Data> info_services;
    /**
     * index_service stays 0 in the shown code, so every reload of the service list selects its
     * first entry again.
     */
    int index_brand = 0, index_model = 0, index_service = 0;
    /**
     * str_service_type is "1" after a recurring tap and "2" after an unlimited tap, but a spinner
     * selection then overwrites it with the chosen service's own type string.
     */
    String str_spinner_year, str_spinner_brand, str_spinner_model, str_service_type;
    TextView  CardNumberTv, AddCardLabel, AddCreditCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__sign_up__unlimited_custom);
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlevehicleinfo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        // assign_service sends this value as the vehicle year; the sign-up request uses the
        // imported year instead.
        str_spinner_year = "1904";
        create_widgets();
    }
    /**
     * Must run after setContentView because every view is looked up by id here. It requires the
     * intent to carry all six string extras: a missing extras bundle or key leaves null, and the
     * equalsIgnoreCase checks below then throw. It ends by fetching the type "1" service list.
     */
    public void create_widgets() {
        spinner_service = (Spinner) findViewById(R.id.select_service_spinner);
        edt_price = (EditText) findViewById(R.id.price_edit_text);
        // The price is shown read-only; only the spinner selection writes it.
        edt_price.setEnabled(false);
        lin_spinners = (LinearLayout) findViewById(R.id.lin_spinners);
        CardNumberTv = (TextView) findViewById(R.id.cardNumberTextView);
        AddCardLabel = findViewById(R.id.addCardLabel);
        AddCreditCard = findViewById(R.id.addCardBtn);
        radio_recurring = (RadioButton) findViewById(R.id.recurring_radiobutton);
        radio_unlimited = (RadioButton) findViewById(R.id.unlimited_radiobutton);
        ImageView card_icon = (ImageView) findViewById(R.id.card_icon);
        btn_save = (Button) findViewById(R.id.save_car_btn);

        // After the payment screen closes, onResume runs setupCard again, so a newly added card
        // appears without reopening this screen.
        AddCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Activity_Payment_Setting.class);
                startActivity(i);
            }
        });
        MobileAppSettingsItemData settings = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        // With no saved settings or no icon color, the app's default color is used; without a home
        // screen main color the radio buttons keep their theme tint.
        if (settings == null || !StringUtil.notEmptyOrNull(settings.getIconColor())) {
            // mutate gives this ImageView its own drawable state, so the color filter does not
            // tint other views that load the same drawable resource.
            card_icon.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter
                    (
                            getResources().getColor(R.color.main_color_app_settings),
                            PorterDuff.Mode.SRC_IN));
        } else { //Set icon color from settings
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so the
            // saved color must be in a form it accepts, such as "#RRGGBB".
            card_icon.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter
                    (
                            Color.parseColor(settings.getIconColor()),
                            PorterDuff.Mode.SRC_IN));
            //Radio Buttons
            if (StringUtil.notEmptyOrNull(settings.getHomeScreenMainColor())) {
                radio_recurring.setButtonTintList(ColorStateList.valueOf(Color.parseColor(settings.getHomeScreenMainColor())));
                radio_unlimited.setButtonTintList(ColorStateList.valueOf(Color.parseColor(settings.getHomeScreenMainColor())));
            }
        }
        // Supplies the server, company and customer ids that every request in this screen sends.
        saveData = new SaveData(getApplicationContext());
        // Used for null checks and logging: toJson(null) returns the text "null", which is how
        // each callback detects a missing response body.
        gson = new GsonBuilder().create();
        Bundle extras = getIntent().getExtras();
        Import_CarImage = extras.getString("car_url_image");
        Import_Plate_Number = extras.getString("car_plate");
        Import_Make = extras.getString("car_make");
        Import_Model = extras.getString("car_model");
        Import_Year = extras.getString("car_year");
        Import_Rfid = extras.getString("car_rfid_tag");

        // Empty extras and the null-marker text are replaced by the placeholder "none", so the
        // sign-up request never sends an empty make, model, year, plate or image URL.
        if (!Import_CarImage.equalsIgnoreCase("") && !Import_CarImage.equals("SAFE_PARCELABLE_NULL_STRING")) {
            Import_CarImage = extras.getString("car_url_image");
        } else {
            Import_CarImage = "none";
        }

        // For example, an empty "car_plate" extra becomes "none", while "ABC123" is kept as passed
        // in.
        if (!Import_Plate_Number.equalsIgnoreCase("") && !Import_Plate_Number.equals("SAFE_PARCELABLE_NULL_STRING")) {
            Import_Plate_Number = extras.getString("car_plate");
        } else {
            Import_Plate_Number = "none";
        }
        if (!Import_Make.equalsIgnoreCase("") && !Import_Make.equals("SAFE_PARCELABLE_NULL_STRING")) {
            Import_Make = extras.getString("car_make");
        } else {
            Import_Make = "none";
        }
        if (!Import_Model.equalsIgnoreCase("") && !Import_Model.equals("SAFE_PARCELABLE_NULL_STRING")) {
            Import_Model = extras.getString("car_model");
        } else {
            Import_Model = "none";
        }

        if (!Import_Year.equalsIgnoreCase("") && !Import_Year.equals("SAFE_PARCELABLE_NULL_STRING")) {
            Import_Year = extras.getString("car_year");
        } else {
            Import_Year = "none";
        }

        if (!Import_Rfid.equalsIgnoreCase("") && !Import_Rfid.equals("SAFE_PARCELABLE_NULL_STRING")) {
            Import_Rfid = extras.getString("car_rfid_tag");
        } else {
            Import_Rfid= "none";
        }
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before the request and dismissed in both callbacks;
                // a tap that arrives while it shows sends nothing more.
                if (dialog != null && dialog.isShowing()) return;
                // loading assigns the dialog field before the request starts, so the sign_up
                // callbacks find a dialog to dismiss.
                loading("Loading details");
                sign_up();
            }

        });
        str_service_type = "1";
        get_services();
        // Each radio tap refetches the list for its type; the response replaces the adapter,
        // reselects index 0 and attaches a fresh selection listener.
        radio_recurring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_service_type = "1";
                get_services();
            }
        });
        radio_unlimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_service_type = "2";
                get_services();
            }
        });
    }

    /**
     * Builds the request from three sources: ids from SaveData, car details from the imported
     * extras, and service id, price, type and duration from the last spinner selection. On status
     * "1" it opens the thank-you screen with the plate number. Any other status toasts the
     * server's message.
     */
    private void sign_up() {
        Model_Signup_Car send_signup_car = new Model_Signup_Car();
        Model_Signup_Car_Data data = new Model_Signup_Car_Data();
        data.setLicensePlateImageUrl(Import_CarImage);
        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setMake(Import_Make);
        data.setModel(Import_Model);
        data.setVehicleYear(Import_Year);
        data.setPlateNumber(Import_Plate_Number);
        data.setServiceID(vehicle_service_id);
        data.setPrice(vehicle_service_price);
        data.setServiceType(str_service_type);
        data.setUnlimitedDuration(vehicle_unlimited_month_duration);
        send_signup_car.setServerID(saveData.getPermanentServerID());
        send_signup_car.setKey(Links.Secretkey);
        send_signup_car.setVehicleInfo(data);
        Call<Model_Error_Message_Response> call = APIClient.getApiNoToken().sign_up_car(send_signup_car);
        call.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Retrofit leaves body() null for a non-2xx reply, so that case falls to the
                // generic "Something went wrong" toast instead of reading a status.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        Intent intent = new Intent(Activity_SIgnUp_Unlimited_Custom.this, Activity_SaveVehicle_ThankYou.class);
                        intent.putExtra("platenumber",Import_Plate_Number);
                        // CLEAR_TOP removes activities stacked above an existing thank-you screen
                        // in the task, so only one such screen remains.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Toast.makeText(Activity_SIgnUp_Unlimited_Custom.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Activity_SIgnUp_Unlimited_Custom.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                // Reached on network errors or when the reply cannot be converted; no status is
                // available, so a generic message is shown.
                Toast.makeText(Activity_SIgnUp_Unlimited_Custom.this, "An error ocurred", Toast.LENGTH_SHORT).show();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Posts the spinner brand, model and year plus the RFID tag with the chosen service to the
     * assign endpoint; status "1" toasts the message and closes the screen. Both callbacks dismiss
     * the dialog without a null check, so loading must have run first and the screen must not
     * pause before the reply.
     */
    private void assign_service() {
        Model_Send_Assign_Service send_assign_service = new Model_Send_Assign_Service();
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
        send_assign_service.setServerID(saveData.getPermanentServerID());
        send_assign_service.setKey(Links.Secretkey);
        send_assign_service.setVehicleInfo(data);
        Call<Model_Error_Message_Response> call = APIClient.getApiNoToken().asign_service(send_assign_service);
        call.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        Toast.makeText(Activity_SIgnUp_Unlimited_Custom.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(Activity_SIgnUp_Unlimited_Custom.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Activity_SIgnUp_Unlimited_Custom.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                Toast.makeText(Activity_SIgnUp_Unlimited_Custom.this, "An error ocurred", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    /**
     * Each call replaces the dialog field with a new indeterminate progress dialog; progress(true,
     * 0) means no fixed maximum.
     */
    public void loading(String title) { //for progress dialog
        dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content("Please wait...")
                .progress(true, 0).show();
    }
    /**
     * Posts the saved ids with str_service_type and, on reply, stores the list, rebuilds the
     * spinner and attaches its listener. A reply to an earlier tap can arrive after a later one,
     * and whichever lands last sets the shown list.
     */
    public void get_services() {
        Model_Send_Service_Type sendDetails = new Model_Send_Service_Type();
        sendDetails.setServerID(saveData.getPermanentServerID());
        sendDetails.setCompanyID(saveData.getPermanentCompanyID());
        sendDetails.setCustomerID(saveData.getPermanentCustomerID());
        sendDetails.setServiceType(str_service_type);
        sendDetails.setKey(Links.Secretkey);
        Call<Model_Unlimited_Services> call = APIClient.getApiNoToken().get_services(sendDetails);
        call.enqueue(new Callback<Model_Unlimited_Services>() {
            @Override
            public void onResponse(Call<Model_Unlimited_Services> call, Response<Model_Unlimited_Services> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                System.out.println("pergjigaedit2 : " + gson.toJson(response.body()));
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    info_services = response.body().getData();
                    populateSpinner_Services();
                    spinner_service.setSelection(index_service);
                    spinner_service.setSelection(index_service);
                    System.out.println("message : " + response.body().getMessage());
                    // On selection, copies the chosen service's id, duration, price and type into
                    // fields for the next request. For example, a price of "29.99" shows as "$
                    // 29.99".
                    spinner_service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View view,
                                                   int pos, long id) {
                            if (!str_service_type.equalsIgnoreCase("")) {

                                // Only a selection that comes with a row view updates the fields;
                                // without one, the previous values stay.
                                if (view != null) {

                                    vehicle_service_id = info_services.get(pos).getServiceID();
                                    vehicle_unlimited_month_duration = info_services.get(pos).getUnlmitedDuration();
                                    vehicle_service_price = info_services.get(pos).getPrice();
                                    str_service_type = info_services.get(pos).getServiceType();
                                    edt_price.setText("$ "+ vehicle_service_price);

                                }
                            } else {
                                System.out.println("poss : " + pos);

                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {

                        }


                    });
                    if (gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")) {
                        System.out.println("AllLectures2:" + gson.toJson(response.body()));
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Something is wrong", Toast.LENGTH_LONG).show();
                }
            }

            // A failed fetch only closes the dialog; the spinner keeps whatever list and selection
            // it had before.
            @Override
            public void onFailure(Call<Model_Unlimited_Services> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Labels are added in list order, so adapter position i shows the name of
     * info_services.get(i). An empty list gives an empty spinner, and no selection is reported.
     */
    private void populateSpinner_Services() {

        List<String> lables = new ArrayList<String>();
        for (int i = 0; i < info_services.size(); i++) {
            lables.add(info_services.get(i).getServiceName());
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lables);
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_service.setAdapter(spinnerAdapter);
        spinner_service.setSelection(index_service);
        spinner_service.setSelection(index_service);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The custom action-bar arrow closes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismissing here keeps the dialog's window from outliving the paused activity. Setting the
     * field to null makes later sign_up and get_services callbacks skip their dismiss.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
    /**
     * Runs on every return to this screen, including after payment settings, so the card row
     * matches the current saved number.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupCard();
    }
    /**
     * Uses the permanent card number and falls back to the profile card number; an empty value or
     * "0" counts as no card. For example, "123456789012" shows as "....9012". A stored number must
     * have at least four characters, or substring gets a negative start and throws.
     */
    private void setupCard() {
        String cardNumber = saveData.getPermanentCardNumber();
        // cardNumber must be non-null here, since isEmpty is called on it directly.
        if (cardNumber.isEmpty() || cardNumber.equals("0")) {
            cardNumber = saveData.get_Profile_CardNumber();
        }
        if (cardNumber.isEmpty() || cardNumber.equals("0")) {
            CardNumberTv.setVisibility(View.GONE);
            AddCardLabel.setVisibility(View.VISIBLE);
            AddCreditCard.setText(getString(R.string.plus_add));
        } else {
            CardNumberTv.setVisibility(View.VISIBLE);
            CardNumberTv.setText("...." + cardNumber.substring(cardNumber.length() - 4));
            AddCardLabel.setVisibility(View.GONE);
            AddCreditCard.setText(getString(R.string.edit_card));
        }
    }
}
