/*
 * Shows a chosen unlimited wash subscription, lets the customer pick one of their vehicles and
 * buys the subscription for it. onCreate takes an optional vehicle ID from the intent, then
 * init_widget loads the subscription details, asks the server for the customer's vehicles and
 * wires the buttons. The vehicle reply fills the spinner with a placeholder at position 0 and then
 * one entry per vehicle. Choosing a real entry copies that vehicle and the subscription fields
 * into spinner_data_vehicle and enables the buy button. The buy button either opens payment
 * settings or, after a confirmation dialog, has buy_unlimited_final post that payload and route on
 * the reply message. onResume fetches the vehicles again and redraws the card row, so vehicles or
 * cards added on other screens appear when the user returns.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.Activity_SIgnUp_Unlimited;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Payment_Setting;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveUnlimited_ThankYou_Buy;
import carwash.sd.com.washifywash.adapter.Wash_Book_Adapter;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Get_Unlimited_Vehicle;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service_Data;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.Get_Wash_Book_Model_Data;
import carwash.sd.com.washifywash.model.model_data.Model_Get_Car_Unlimited_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Activity_Buy_unlimited_On_Return;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Buy_Unlimited_Detail extends ParentWashifyActivity implements Activity_Buy_unlimited_On_Return {

    /**
     * Intent key for a vehicle ID; when present, populateSpinner_Model preselects the spinner
     * entry whose vehicle has that ID.
     */
    public static final String EXTRA_VEHICLE = "vehicle";
    public static Activity_Buy_unlimited_On_Return self_manager;
    private Wash_Book_Adapter adapter;
    /**
     * Progress dialog created by loading(...); every branch of the purchase callbacks dismisses
     * it, so it must be shown before the request is queued.
     */
    Dialog dialog;
    Spinner spinner_vehicle;

    /**
     * Customer and vehicle IDs of the vehicle last chosen in the spinner; both stay unset or empty
     * while only the placeholder has been chosen.
     */
    String vehicle_customer_id;
    String vehicle_vehicle_id = "";

    Gson gson;
    SaveData saveData;
    List<Get_Wash_Book_Model_Data> washes;
    /**
     * Vehicle list from the latest get_cars reply; spinner position p maps to index p - 1 here
     * because position 0 is the placeholder.
     */
    List<Model_Get_Car_Unlimited_Data> info_model;

    RecyclerView recyclerView;
    CircularProgressView progressView;

    Costum_Dialog costum_dialog;


    String Local_CompanyId, Local_ServerId;

    /**
     * License plate of the chosen vehicle, passed on to payment settings and to the thank-you
     * screen.
     */
    String PlateCar = "";

    /**
     * Read from the "pick_first_car" extra; when true, the first real vehicle is selected as soon
     * as the spinner is filled.
     */
    Boolean is_Signed_car = false;
    Button buy_unlimited;


    ImageView blank;
    TextView no_vehicles, CardNumberTv, AddCardLabel;
    TextView AddCreditCardBtn, Change;

    TextView SubName, SubPrice, TxtFirst, TxtTax, TxtTotal;
    String Subscription_Name, Subscription_Price, Subscription_Id, Subscription_Duration, Subscription_Tax, Subscription_Total;
    String Subscription_FirstMonth;

    /**
     * Only index_model is read, as the default spinner position; at 0 it selects the placeholder.
     */
    int index_brand = 0,
            index_model = 0,
            index_year = 0;
    LinearLayout AddVehicle;

    /**
     * One request payload reused for the whole screen: each vehicle choice overwrites its fields
     * and buy_unlimited_final sends it as it stands.
     */
    Model_Send_Assign_Service_Data spinner_data_vehicle = new Model_Send_Assign_Service_Data();

    private String vehicleId;

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_buy_detailed_washes);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebuyunlimited);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        // Static handle to the most recently created instance, exposed through
        // Activity_Buy_unlimited_On_Return; onDestroy clears it.
        self_manager = this;

        if(getIntent().hasExtra(EXTRA_VEHICLE)){
            vehicleId = getIntent().getStringExtra(EXTRA_VEHICLE);
        }

        // Runs after vehicleId is read, because the vehicle request started in init_widget uses
        // vehicleId once its reply arrives.
        init_widget();
    }

    public void init_widget() {
        gson = new GsonBuilder().create();
        costum_dialog = new Costum_Dialog(Activity_Buy_Unlimited_Detail.this);
        saveData = new SaveData(getApplicationContext());

        spinner_vehicle = (Spinner) findViewById(R.id.spinner_vehicle);

        SubName = (TextView) findViewById(R.id.label2);
        SubPrice = (TextView) findViewById(R.id.label3);
        Change = (TextView) findViewById(R.id.label_change);
        AddVehicle = (LinearLayout) findViewById(R.id.Linear_insideAvailableWashes);
        AddCreditCardBtn = (TextView) findViewById(R.id.addCardBtn);
        no_vehicles = (TextView) findViewById(R.id.no_vehicles);
        buy_unlimited = (Button) findViewById(R.id.buy_unlimited);
        CardNumberTv = (TextView) findViewById(R.id.cardNumberTextView);
        AddCardLabel = (TextView) findViewById(R.id.addCardLabel);

        TxtFirst = (TextView) findViewById(R.id.txt_month_discount);
        TxtTax = (TextView) findViewById(R.id.txt_tax);
        TxtTotal = (TextView) findViewById(R.id.txt_total);


        // Company and server IDs must be loaded before get_cars, which puts them into the request.
        // The reply arrives asynchronously, after this method has also read the subscription
        // extras.
        Local_CompanyId = saveData.getPermanentCompanyID();
        Local_ServerId = saveData.getPermanentServerID();
        get_cars();


        // With extras, the subscription is also saved through SaveSelectedBuy. Without them the
        // fields become empty strings and Subscription_Duration stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Subscription_Name = extras.getString("sub_name");
            is_Signed_car = extras.getBoolean("pick_first_car");

            Subscription_Name = extras.getString("sub_name");
            Subscription_Price = extras.getString("sub_price");
            Subscription_Id = extras.getString("sub_id");
            Subscription_Duration = extras.getString("sub_duration");
            Subscription_Tax = extras.getString("sub_tax");
            Subscription_Total = extras.getString("sub_total_price");
            Subscription_FirstMonth = extras.getString("sub_first_month_discount");
            saveData.SaveSelectedBuy(Subscription_Name, Subscription_Price, Subscription_Id);
        } else {
            Subscription_Name = "";
            Subscription_Price = "";
            Subscription_Id = "";
            Subscription_Tax = "";
            Subscription_Total = "";
            Subscription_FirstMonth = "";
        }

        // The labels read from SaveData, not from the fields above, so they show whatever
        // subscription, tax and total values SaveData holds.
        SubName.setText("" + saveData.get_sub_name());
        SubPrice.setText("$" + saveData.get_sub_price() + " a month");
        TxtFirst.setText("$" + saveData.get_f_month_disc());
        TxtTax.setText("$" + saveData.get_tax());
        TxtTotal.setText("$" + saveData.get_total());

        // "Change" only closes this screen and returns to the one that opened it.
        Change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Forwards the subscription extras so the sign-up screen receives the same subscription
        // details this screen got.
        AddVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Activity_SIgnUp_Unlimited.class);
                i.putExtra("from", "cars");
                i.putExtra("sub_name", Subscription_Name);
                i.putExtra("sub_price", Subscription_Price);
                i.putExtra("sub_id", Subscription_Id);
                i.putExtra("sub_tax", Subscription_Tax);
                i.putExtra("sub_total_price", Subscription_Total);
                i.putExtra("sub_first_month_discount", Subscription_FirstMonth);
                startActivity(i);
            }
        });

        AddCreditCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Activity_Payment_Setting.class);
                i.putExtra("subscription_name", Subscription_Name);
                i.putExtra("subscription_price", Subscription_Price);
                startActivity(i);
            }
        });

        buy_unlimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // When either the stored card number or the profile card number is empty, the user
                // is sent to payment settings with the plate. Only when both are present does the
                // confirmation dialog open.
                String cardNumber = saveData.getPermanentCardNumber();
                if(cardNumber.equalsIgnoreCase("") || saveData.get_Profile_CardNumber().equalsIgnoreCase("")){
                    Intent i = new Intent(getApplicationContext(), Activity_Payment_Setting.class);
                    i.putExtra("subscription_name", Subscription_Name);
                    i.putExtra("subscription_price", Subscription_Price);
                    i.putExtra("plate_car", PlateCar);
                    startActivity(i);


                } else if(cardNumber.equalsIgnoreCase("") || !saveData.get_Profile_CardNumber().equalsIgnoreCase("")) {
                    // Not cancelable, so only the Yes or No button closes it. The dialog shows the
                    // total price and hides the tax and pay rows.
                    final Dialog dialog_confirm = new Dialog(view.getRootView().getContext());
                    dialog_confirm.setContentView(R.layout.dialog_confirm_purchase);
                    dialog_confirm.setCancelable(false);
                    dialog_confirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog_confirm.getWindow().setGravity(Gravity.CENTER);


                    final Button yes = (Button) dialog_confirm.findViewById(R.id.yes);
                    final Button No = (Button) dialog_confirm.findViewById(R.id.no);

                    TextView name, price, tax, pay;

                    name = (TextView) dialog_confirm.findViewById(R.id.name);
                    price = (TextView) dialog_confirm.findViewById(R.id.price);
                    tax = (TextView) dialog_confirm.findViewById(R.id.tax);
                    pay = (TextView) dialog_confirm.findViewById(R.id.pay);

                    name.setText(Subscription_Name);
                    price.setText("Price: $" + Subscription_Total);
                    tax.setVisibility(View.GONE);
                    pay.setVisibility(View.GONE);
                    dialog_confirm.show();

                    No.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog_confirm.dismiss();
                        }
                    });

                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closed before the purchase starts so the progress dialog is not
                            // stacked on top of it.
                            dialog_confirm.dismiss();
                            buy_unlimited_final();
                        }
                    });
                }
            }
        });
    }

    /**
     * The confirmation dialog calls this only after a vehicle has been chosen, because the button
     * is disabled while the placeholder is selected.
     */
    private void buy_unlimited_final() {
        loading("Buying Unlimited");

        final Model_Send_Assign_Service model = new Model_Send_Assign_Service();
        model.setServerID(Local_ServerId);
        model.setVehicleInfo(spinner_data_vehicle);
        model.setKey(Links.Secretkey);

        Call<Model_Error_Message_Response> assign_service = APIClient.getApiNoToken().asign_service_new(model);
        assign_service.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, final Response<Model_Error_Message_Response> response) {
                // Gson turns a null body into the text "null", so this branch runs only when the
                // server sent a body.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // Routing depends on the message prefix: "Credit" means an invalid card and
                    // "Object" means no vehicle; any other message counts as success.
                    if (response.body().getMessage().startsWith("Credit")) {
                        dialog.dismiss();
                        costum_dialog.warningDialog("", "Credit card is not valid, please check your payment settings!");

                    } else if (response.body().getMessage().startsWith("Object")) {
                        dialog.dismiss();
                        costum_dialog.warningDialog("", "Please choose a vehicle first!");

                    } else {
                        dialog.dismiss();
                        Intent i = new Intent(getApplicationContext(), Activity_SaveUnlimited_ThankYou_Buy.class);
                        // CLEAR_TOP removes screens above an existing thank-you instance, and
                        // finish() removes this screen so Back does not return to it.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("subscription_name", Subscription_Name);
                        i.putExtra("subscription_price", Subscription_Price);
                        i.putExtra("plate_car", "" + PlateCar);
                        startActivity(i);
                        finish();
                    }
                } else {
                    // Without a body the screen closes with no message.
                    dialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                // A network failure only closes the progress dialog; the user stays here and may
                // press buy again.
                dialog.dismiss();
            }
        });

    }

    /**
     * Called from init_widget and from every onResume, so on first start two requests run and each
     * reply rebuilds the spinner.
     */
    public void get_cars() {
        API apiInterface = APIClient.getApiNoToken();
        SendBasicInformation sendBasicInformation = new SendBasicInformation();
        sendBasicInformation.setServerID(Local_ServerId);
        sendBasicInformation.setCustomerID(saveData.getPermanentCustomerID());
        sendBasicInformation.setCompanyID(Local_CompanyId);
        sendBasicInformation.setKey(Links.Secretkey);
        // The vehicle list is requested with the server, customer and company IDs and the key from
        // Links.
        Call<Model_Get_Unlimited_Vehicle> call = apiInterface.get_unlimited_vehicle(sendBasicInformation);
        call.enqueue(new Callback<Model_Get_Unlimited_Vehicle>() {
            @Override
            public void onResponse(Call<Model_Get_Unlimited_Vehicle> call, final Response<Model_Get_Unlimited_Vehicle> response) {
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    info_model = response.body().getData();
                    populateSpinner_Model();
                    // The listener is registered again with each reply and captures that reply.
                    // Selections therefore read the vehicle list of the response that built the
                    // current spinner entries.
                    spinner_vehicle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The placeholder disables the button. The tint is cleared first so
                            // the gray drawable shows instead of the theme color.
                            if (position == 0) {
                                buy_unlimited.setEnabled(false);
                                buy_unlimited.setBackgroundTintList(null);
                                buy_unlimited.setBackground(getResources().getDrawable(R.drawable.gray_bg));
                            } else {
                                //position - 1, because of first item is choose vehicle.

                                spinner_data_vehicle.setCustomerID(response.body().getData().get(position - 1).getCustomerID());
                                spinner_data_vehicle.setMake(response.body().getData().get(position - 1).getMake());
                                spinner_data_vehicle.setModel(response.body().getData().get(position - 1).getModel());
                                spinner_data_vehicle.setRFIDTag(response.body().getData().get(position - 1).getRfidTag());
                                spinner_data_vehicle.setVehicleYear(response.body().getData().get(position - 1).getYear());
                                spinner_data_vehicle.setVehicleID(response.body().getData().get(position - 1).getVehicleID());
                                // Besides the vehicle, the payload carries the subscription ID,
                                // price, duration, company and a fixed service type "1".
                                spinner_data_vehicle.setServiceID(Subscription_Id);
                                spinner_data_vehicle.setPrice("" + Subscription_Price);
                                spinner_data_vehicle.setServiceType("1");
                                spinner_data_vehicle.setUnlmitedDuration(Subscription_Duration);
                                spinner_data_vehicle.setCompanyID(Local_CompanyId);

                                // A local SaveData is created here; it shadows the field, and only
                                // the button color is read from it.
                                SaveData saveData = new SaveData(getApplicationContext());
                                MobileAppSettingsItemData mobileAppSettingsItemData = saveData.getSavedMobileAppSettings();
                                if (mobileAppSettingsItemData != null) {
                                    // Uses the configured main button color only when the app
                                    // settings exist and the color string is non-empty; otherwise
                                    // the button keeps its current tint.
                                    if (StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getMainButtonColor())) {
                                        buy_unlimited.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getMainButtonColor())));
                                    }
                                }
                                buy_unlimited.setEnabled(true);

                                vehicle_customer_id = info_model.get(position - 1).getCustomerID();
                                vehicle_vehicle_id = info_model.get(position - 1).getVehicleID();
                                PlateCar = "" + response.body().getData().get(position - 1).getLicensePlate();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    if (gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")) {

                    }
                } else {
                    costum_dialog.warningDialog("Opss", "Something is wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Unlimited_Vehicle> call, Throwable t) {
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    /**
     * For example, two vehicles A and B give the labels ["Select Vehicle", A, B], and spinner
     * position 2 maps to B at info_model index 1.
     */
    private void populateSpinner_Model() {
        List<String> lables = new ArrayList<>();
        lables.add("Select Vehicle");
        // An empty list shows the "no vehicles" label. INVISIBLE hides it but keeps its space in
        // the layout.
        if (info_model.size() < 1) {
            no_vehicles.setVisibility(View.VISIBLE);
        } else {
            no_vehicles.setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < info_model.size(); i++) {
            lables.add(info_model.get(i).getVehicle());
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_vehicle.setAdapter(spinnerAdapter);

        // Any exception from the preselection is only logged, and the spinner keeps its current
        // state.
        try {
            // Chooses position 1, the first real vehicle, and enables the button with the enabled
            // drawable.
            if (is_Signed_car) {
                spinner_vehicle.setSelection(1, true);
                buy_unlimited.setEnabled(true);
                buy_unlimited.setBackground(getResources().getDrawable(R.drawable.buy_unlimited_button_enabled));
            } else if (vehicleId != null) {
                int index = 0;
                for (int i = 0; i < info_model.size(); i++) {
                    Model_Get_Car_Unlimited_Data data = info_model.get(i);
                    if (vehicleId.equals(data.getVehicleID())) {
                        index = i + 1; // 0 is for choose a car
                    }
                    spinner_vehicle.setSelection(index, true);
                }
            }
            else {
                // index_model is 0 here, so the placeholder stays chosen and the button stays
                // disabled.
                spinner_vehicle.setSelection(index_model, true);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage(), e);
        }
    }

    /**
     * Opens vehicle sign-up without the subscription extras and closes this screen. The AddVehicle
     * click path keeps this screen open instead.
     */
    public void add_vehicle() {

        Intent i = new Intent(getApplicationContext(), Activity_SIgnUp_Unlimited.class);
        i.putExtra("from", "cars");
        startActivity(i);
        finish();
    }

    /**
     * Each call replaces the dialog field, so only the most recently shown progress dialog can be
     * dismissed through it.
     */
    public void loading(String display) {
        dialog = new MaterialDialog.Builder(Activity_Buy_Unlimited_Detail.this)
                .title(display)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, like the "Change" label.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    /* create loading progress */
    private void loading() {
        // Same as loading(String) but with a fixed title.
        dialog = new MaterialDialog.Builder(Activity_Buy_Unlimited_Detail.this)
                .title("Purchasing")
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the vehicles again and redraws the card row, so vehicles or cards added on other
        // screens appear here.
        get_cars();
        setupCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if it still points to this instance, so a newer instance
        // created in the meantime keeps its handle.
        if (self_manager == this) self_manager = null;
    }

    /**
     * Uses the stored card number and falls back to the profile card number when the stored one is
     * empty or "0". If the result is also empty or "0", the add-card row is shown.
     */
    private void setupCard() {
        String cardNumber = saveData.getPermanentCardNumber();
        if (cardNumber.isEmpty() || cardNumber.equals("0")) {
            cardNumber = saveData.get_Profile_CardNumber();
        }

        if (cardNumber.isEmpty() || cardNumber.equals("0")) {
            /* if there is no card assigned */
            CardNumberTv.setVisibility(View.GONE);
            AddCardLabel.setVisibility(View.VISIBLE);
            AddCreditCardBtn.setText(getString(R.string.plus_add));
        } else {
            CardNumberTv.setVisibility(View.VISIBLE);
            // Shows the last four characters after dots, for example "123456789012" becomes
            // "....9012"; this expects a number at least four characters long.
            CardNumberTv.setText("...." + cardNumber.substring(cardNumber.length() - 4));
            AddCardLabel.setVisibility(View.GONE);
            AddCreditCardBtn.setText(getString(R.string.edit_card));
        }
    }
}
