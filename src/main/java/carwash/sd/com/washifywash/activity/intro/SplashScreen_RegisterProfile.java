/*
 * Registration screen that collects name, address, phone, email, state and city, creates the
 * customer on the server and then validates the phone number to decide the next screen. onCreate
 * starts the state download, and populateSpinnerStates feeds a preselected or picked state into
 * get_cities, whose result populateSpinnerCity turns into the city picker. Tapping sign-up runs
 * create_user, which on success calls validate_number. That call routes to the email screen, the
 * code screen or go_mainmenu, and go_mainmenu leads through sendDeviceID to MainMenu. The single
 * dialog field holds whichever progress dialog loading() showed last and each callback dismisses
 * it; StateID and CityID carry the picker choices into create_user, and SaveData carries saved IDs
 * between calls.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.profile.ListDialogFragment;
import carwash.sd.com.washifywash.model.CustomerInformation;
import carwash.sd.com.washifywash.model.ListItem;
import carwash.sd.com.washifywash.model.Model_EnterNumber_Response;
import carwash.sd.com.washifywash.model.Model_Get_Cities;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.Model_Send_State_ID;
import carwash.sd.com.washifywash.model.Model_States;
import carwash.sd.com.washifywash.model.RegisterResponseModel;
import carwash.sd.com.washifywash.model.RegisterSendModel;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.Model_Get_Cities_Data;
import carwash.sd.com.washifywash.model.model_data.Model_States_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;
import carwash.sd.com.washifywash.utils.TextChangeListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rtoshiro.util.format.SimpleMaskFormatter;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen_RegisterProfile extends AppCompatActivity {

    EditText EditEmail,EditFirstName,EditLastName,EditCity,EditState,EditPhoneNumber,EditAddress;
    /**
     * refreshedToken is the push token read once in onCreate and sent later by sendDeviceID;
     * EmailUser is only read by the sign-up click check.
     */
    String StrRecurring,StrSendMail,EmailUser,refreshedToken;
    /**
     * Passed to the state list dialog as the current selection; stays empty until the user picks a
     * state, because preselection does not set it.
     */
    String StateName = "";
    Button SignUp;
    Intent intent;
    ImageView CustomBackButton;
    Gson gson;
    Dialog dialog;
    Costum_Dialog costum_dialog;
    SaveData saveData;
    String Local_CompanyId,Local_ServerId;
    /**
     * Both lists stay null until their download succeeds, and each populate method iterates over
     * them, so those methods run only from the network callbacks.
     */
    List<Model_States_Data> statesList;
    List<Model_Get_Cities_Data> citiesList;
    int cityIndex,stateIndex;

    /**
     * StringNumber is refreshed on each sign-up tap; StateID and CityID are the keys create_user
     * sends and are changed by preselection and by user picks.
     */
    String StringNumber, StateID, CityID;
    String CityName;

    /**
     * Strips exactly one pair of surrounding double quotes and leaves inner quotes alone, e.g.
     * "\"42\"" becomes "42" while "\"4\"2" and a lone "\"" (length 1) are returned unchanged.
     */
    public static String trimDoubleQuotes(String input) {
        int length = input.length();
        if (length >= 2 && input.charAt(0) == '\"' && input.charAt(length - 1) == '\"') {
            return input.substring(1, length - 1);
        } else {
            return input;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen_register_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();
        costum_dialog = new Costum_Dialog(this);
        Local_CompanyId = getString(R.string.company_id);
        Local_ServerId = getString(R.string.server_id);
        // Read once here; sendDeviceID sends whatever value this returned.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();
        // Default state id, sent by create_user if no state is preselected or picked. CityID stays
        // null until a city is preselected or picked from the list.
        StateID = "1";
        // init_widgets must run first because get_states writes the state field's hint and the
        // click listeners below need SignUp and CustomBackButton bound.
        init_widgets();
        get_states();
        SignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                StringNumber = EditPhoneNumber.getText().toString();
                EmailUser = EditEmail.getText( ).toString( );


                // Only phone and email are checked here, while validateInput also gates the button
                // on the names and on phone length.
                if(!StringNumber.equalsIgnoreCase("")&&!EmailUser.equalsIgnoreCase("")) {
                    // loading() must come before create_user because create_user's callbacks
                    // dismiss the dialog field.
                    loading("Registering User!");
                    create_user();
                }else {
                    costum_dialog.missingDialog("","Please fill email and phone number");
                }


            }
        });
        CustomBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        // The mask turns ten digits into 13 characters, e.g. 5551234567 becomes (555)123-4567,
        // which is why validateInput requires a length of at least 13.
        SimpleMaskFormatter smf = new SimpleMaskFormatter("(NNN)NNN-NNNN");
        MaskTextWatcher mtw = new MaskTextWatcher(EditPhoneNumber, smf);

        // This watcher is added after the validation watcher from init_widgets, so both run on
        // each edit of the phone field.
        EditPhoneNumber.addTextChangedListener(mtw);




    }

    private void init_widgets(){

        SignUp = (Button) findViewById(R.id.sign_up);
        EditFirstName = (EditText) findViewById(R.id.edit_firstname);
        EditLastName = (EditText) findViewById(R.id.edit_lastname);

        EditAddress = (EditText) findViewById(R.id.edit_add1);
        EditPhoneNumber = (EditText) findViewById(R.id.edit_phone);
        EditEmail = (EditText) findViewById(R.id.edit_email);
        CustomBackButton = (ImageView) findViewById(R.id.back_buton);
        EditState = (EditText) findViewById(R.id.edit_state);
        EditCity = (EditText) findViewById(R.id.edit_city);

        // Only first name, last name, phone and email re-run validation; address, state and city
        // do not affect the button.
        EditFirstName.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }
        });

        EditLastName.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }
        });

        EditPhoneNumber.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                validateInput();
            }
        });

        EditEmail.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }
        });
    }

    /**
     * Re-evaluated on every keystroke in the four watched fields. Example: a phone of (555)123-456
     * is 12 characters, so the button stays disabled even when the other fields are filled.
     */
    private void validateInput() {
        String firstName = EditFirstName.getText().toString();
        String lastName = EditLastName.getText().toString();
        String phoneNumber = EditPhoneNumber.getText().toString();
        String emailInput = EditEmail.getText().toString();

        if(firstName.isEmpty() || lastName.isEmpty() || phoneNumber.length() < 13 || emailInput.isEmpty())
        {
            SignUp.setEnabled(false);
            SignUp.setBackgroundResource(R.drawable.skeleton_white_button);
            SignUp.setTextColor(Color.WHITE);
        }
        else {
            SignUp.setEnabled(true);
            SignUp.setBackgroundResource(R.drawable.round_button_white);

            // Settings are re-read from SaveData on each valid keystroke. The button text takes
            // the saved home-screen main color when it is non-empty, otherwise the app's
            // text_main_color resource.
            MobileAppSettingsItemData settings = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
            if(settings != null && StringUtil.notEmptyOrNull(settings.getHomeScreenMainColor())) SignUp.setTextColor(ColorStateList.valueOf(Color.parseColor(settings.getHomeScreenMainColor())));
            else SignUp.setTextColor(getResources().getColor(R.color.text_main_color));
        }
    }

    /**
     * Sends an empty location id, the StateID default of "1" unless a state was preselected or
     * picked, and CityID, which may still be null if no city was chosen.
     */
    private void create_user(){

        RegisterSendModel registerSendModel = new RegisterSendModel();
        registerSendModel.setServerID(Local_ServerId);
        registerSendModel.setKey(Links.Secretkey);
        CustomerInformation customerInformation = new CustomerInformation();
        customerInformation.setCompanyID(Local_CompanyId);
        customerInformation.setLocationID("");
        customerInformation.setFirstName(EditFirstName.getText().toString());
        customerInformation.setLastName(EditLastName.getText().toString());
        customerInformation.setPhone(EditPhoneNumber.getText().toString());
        customerInformation.setEmailID(EditEmail.getText().toString());

        customerInformation.setAddress(EditAddress.getText().toString());

        customerInformation.setStateID(StateID);
        customerInformation.setCityID(CityID);

        registerSendModel.setCustomerInformation(customerInformation);


        API httpService = APIClient.getApiNoToken();
        Call<RegisterResponseModel> call = httpService.saveProfile(registerSendModel);
        call.enqueue(new Callback<RegisterResponseModel>() {
            @Override
            public void onResponse(Call<RegisterResponseModel> call, Response<RegisterResponseModel> response) {

                // Closes the "Registering User!" dialog before validate_number opens its own.
                dialog.dismiss();


                // Gson serializes a null body as the text "null", so this comparison is how a
                // missing body (for example an error HTTP response) is detected.
                String PostJson = gson.toJson(response.body());

                if (!PostJson.equalsIgnoreCase("null")) {

                    String status = response.body().getStatus();
                    // Status "1" means the customer was created. The customer id comes from the
                    // data field with quotes stripped, and company and server ids come from
                    // resources. Verification is recorded as "0" before the phone check runs.
                    if (status.equalsIgnoreCase("1")) {

                        saveData.SavePermanentCompanyID(Local_CompanyId);
                        saveData.SavePermanentCustomerID("" + trimDoubleQuotes(response.body().getData()));
                        saveData.SavePermanentServerID(Local_ServerId);

                        saveData.SavePermanentisVerified("");
                        saveData.SavePermanentEmail(EditEmail.getText().toString());
                        String message = response.body().getMessage();
                        saveData.SaveNumberVerification(EditEmail.getText().toString(),"0",message,status);
                        // Chains straight into the phone validation, which decides whether the
                        // user goes to email entry, code entry or the main menu.
                        validate_number(EditPhoneNumber.getText().toString());

                    }else{

                        // Any status other than "1" shows the server's message with surrounding
                        // quotes removed.
                        costum_dialog.missingDialog("",""+trimDoubleQuotes(response
                                .body().getMessage()));
                    }
                }else {

                    costum_dialog.missingDialog("","An error occurred");
                }

            }

            @Override
            public void onFailure(Call<RegisterResponseModel> call, Throwable t) {

                dialog.dismiss();
                costum_dialog.errorDialog("","An error occurred");
            }
        });

    }

    //Select back button function
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Starts the phone-entry screen as a new activity instead of popping this one; the
            // on-screen back image uses onBackPressed instead.
            case android.R.id.home:
                //Kthehu mbrapa
                intent = new Intent(SplashScreen_RegisterProfile.this, SplashScreen_EnterNumber.class );
                startActivity(intent);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The state hint shows "loading" until the list arrives. If the body is missing nothing else
     * happens and the hint stays, and a network failure only shows a toast.
     */
    private void get_states(){
        EditState.setHint(R.string.loading);
        API httpService = APIClient.getApiNoToken();
        Call<Model_States> call = httpService.states();
        call.enqueue(new Callback<Model_States>() {
            @Override
            public void onResponse(Call<Model_States> call, Response<Model_States> response) {

                System.out.println("StateList:"+gson.toJson(response.body()));

                String PostJson = gson.toJson(response.body());

                if (!PostJson.equalsIgnoreCase("null")) {

                    statesList = response.body().getData();
                    // populateSpinnerStates may trigger get_cities for the saved state, so the
                    // city list can load without user input.
                    populateSpinnerStates();

                }
            }

            @Override
            public void onFailure(Call<Model_States> call, Throwable t) {
                Toast.makeText(SplashScreen_RegisterProfile.this, "An error ocurred", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Uses the server id stored in SaveData rather than the one from resources; stateID is the key
     * of a saved or picked state.
     */
    public void get_cities(String stateID){
        Model_Send_State_ID sendStateIdBody = new Model_Send_State_ID();
        sendStateIdBody.setServerID(saveData.getPermanentServerID());
        sendStateIdBody.setStateID(stateID);
        EditCity.setHint(R.string.loading);
        API httpService = APIClient.getApiNoToken();
        Call<Model_Get_Cities> call = httpService.get_cities(sendStateIdBody);
        call.enqueue(new Callback<Model_Get_Cities>() {
            @Override
            public void onResponse(Call<Model_Get_Cities> call, Response<Model_Get_Cities> response) {

                // Dismisses any progress dialog that happens to be showing, since this call can
                // run while no dialog exists.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                System.out.println("pergjigaedit2 : " + gson
                        .toJson(response.body()));

                String PostJson = gson.toJson(response.body());

                if (!PostJson.equalsIgnoreCase("null")) {

                    // Replacing citiesList here means an open city picker from an earlier state is
                    // not refreshed; the state picker detaches the city click listener to prevent
                    // that case.
                    citiesList = response.body().getData();
                    populateSpinnerCity();

                    System.out.println("message : "+response.body().getMessage());

                    if (gson.toJson(response.body().getMessage())
                            .equalsIgnoreCase("Success")){

                        System.out.println("AllLectures2:"+gson.toJson(response.body()));

                    }

                }else {
                    Toast.makeText(getApplicationContext(), "Something is wrong", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Cities> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Preselects the city whose key matches the saved city id, and the last match wins. CityID is
     * set by this preselection and again when the user picks an item.
     */
    private void populateSpinnerCity() {
        EditCity.setHint(R.string.select_city);
        for(int g = 0; g < citiesList.size(); g++){
            if (citiesList.get(g).getKey().equalsIgnoreCase(saveData.getCityID()))
            {
                cityIndex = g;
                CityID = citiesList.get(g).getKey();
                EditCity.setText(citiesList.get(g).getValue());
            }
        }
        EditCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CityName is the current selection handed to the dialog; preselection does not
                // set it, so after a preselection it is still null until the user picks.
                ListDialogFragment listDialogFragment = new ListDialogFragment(citiesList,CityName, new ListDialogFragment.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(ListItem item) {
                        EditCity.setText(item.getValue());
                        CityID = item.getKey();
                        CityName = item.getValue();
                    }
                });
                listDialogFragment.show(getSupportFragmentManager(), "ListDialogFragment");
            }
        });
    }

    /**
     * Each state whose key matches the saved state id sets StateID, fills the field and calls
     * get_cities with the saved id. If none matches, the field stays empty while StateID keeps its
     * default of "1".
     */
    private void populateSpinnerStates() {
        EditState.setHint(R.string.select_state);
        for(int g = 0; g < statesList.size(); g++){
            if (statesList.get(g).getKey().equalsIgnoreCase(saveData.getStateID()))
            {
                stateIndex = g;
                StateID = statesList.get(g).getKey();
                EditState.setText(statesList.get(g).getValue());
                get_cities(saveData.getStateID());
            }
        }
        EditState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListDialogFragment listDialogFragment = new ListDialogFragment(statesList,StateName, new ListDialogFragment.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(ListItem item) {
                        // Picking a state resets the city text, name and key so create_user cannot
                        // send a city that belongs to the previous state.
                        EditState.setText(item.getValue());
                        StateName = item.getValue();
                        StateID = item.getKey();
                        EditCity.setText("");
                        CityName = null;
                        CityID = null;
                        // Detaching the city listener stops the old city list from opening;
                        // populateSpinnerCity attaches a new listener once get_cities returns.
                        EditCity.setOnClickListener(null);

                        get_cities(StateID);


                    }
                });
                listDialogFragment.show(getSupportFragmentManager(), "ListDialogFragment");
            }
        });
    }

    /**
     * Each call replaces the dialog field, so callers dismiss the previous dialog first, as
     * create_user's callback does before validate_number.
     */
    public void loading(String title){
        dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    public void go_next_email() {
        intent = new Intent(this, SplashScreen_EnterEmail.class);
        startActivity(intent);
    }

    public void go_next_code() {
        intent = new Intent(this, SplashScreen_EnterCode.class);
        startActivity(intent);
    }

    /**
     * Opens a fresh instance of this same registration screen.
     */
    public void go_register() {
        intent = new Intent(this, SplashScreen_RegisterProfile.class);
        startActivity(intent);
    }

    /**
     * The "Login to system" dialog stays up until sendDeviceID's callback dismisses it.
     */
    public void go_mainmenu() {
        loading("Login to system");
        sendDeviceID();
    }

    /**
     * The number is saved before the request, so it is stored even if validation fails. The
     * request identifies the device by Settings.Secure.ANDROID_ID and uses company and server ids
     * from resources.
     */
    public void validate_number(final String number) {
        loading("Verifying number!");

        saveData.SavePermanentNumber(number);

        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        API httpService = APIClient.getApiNoToken();

        SendPhoneNumber sendPhoneNumberBody = new SendPhoneNumber();
        sendPhoneNumberBody.setCompanyID(Local_CompanyId);
        sendPhoneNumberBody.setServerID(Local_ServerId);
        sendPhoneNumberBody.setPhoneNumber(number);
        sendPhoneNumberBody.setWashifyMobileUDID(android_id);
        sendPhoneNumberBody.setKey(Links.Secretkey);

        final Call<Model_EnterNumber_Response> call = httpService.validatenumberWhiteLabel(sendPhoneNumberBody);
        call.enqueue(new Callback<Model_EnterNumber_Response>() {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response) {

                dialog.dismiss();
                // A null body, or one whose toString is empty, is treated as an error.
                if (response.body() != null && !response.body().toString().isEmpty()) {

                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("1")) {

                        // IDs from the response overwrite those create_user saved, with quotes
                        // stripped; the email slot receives the AskEmailAddress flag value.
                        saveData.SavePermanentCompanyID("" + trimDoubleQuotes(response.body().getCompanyID()));
                        saveData.SavePermanentCustomerID("" + trimDoubleQuotes(response.body().getCustomerID()));
                        saveData.SavePermanentServerID("" + trimDoubleQuotes(response.body().getServerID()));

                        saveData.SavePermanentisVerified("" + trimDoubleQuotes(response.body().getIsVerifiedCusotmer()));
                        saveData.SavePermanentEmail("" + trimDoubleQuotes(response.body().getAskEmailAddress()));



                        String askEmailAddress = response.body().getAskEmailAddress();
                        String is_verified = response.body().getIsVerifiedCusotmer();
                        String message = response.body().getMessage();
                        saveData.SaveNumberVerification(askEmailAddress,is_verified,message,status);

                        // Routing order: the ask-email flag "1" wins even for verified users;
                        // otherwise a verified value of "0" goes to code entry, and any other
                        // value logs in. Example: ask-email "0" and verified "1" reach
                        // go_mainmenu.
                        if (askEmailAddress.equalsIgnoreCase("1")) {
                            go_next_email();

                        } else if (is_verified.equalsIgnoreCase("0")) {
                            String companyID = trimDoubleQuotes(response.body().getCompanyID());
                            String customerID = trimDoubleQuotes(response.body().getCustomerID());
                            String serverID = trimDoubleQuotes(response.body().getServerID());

                            saveData.SavePermanentCompanyID("" + companyID);
                            saveData.SavePermanentCustomerID("" + customerID);
                            saveData.SavePermanentServerID("" + serverID);

                            go_next_code();

                        } else {
                            go_mainmenu();
                        }
                    } else {

                        String message = response.body().getMessage();

                        costum_dialog.missingDialog("",""+message);
                    }
                } else {

                    // Dismissing again here only repeats the dismissal already done at the start
                    // of this callback.
                    dialog.dismiss();
                    costum_dialog.errorDialog("","An error occurred");
                }

            }

            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t) {

                dialog.dismiss();
                costum_dialog.errorDialog("","An error occurred");
            }
        });

    }

    /**
     * Reads company, customer and server ids from SaveData, so it must run after validate_number
     * has stored them. It pairs the ANDROID_ID with the push token from onCreate under device type
     * "android".
     */
    private void sendDeviceID() {

        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        API httpService = APIClient.getApiNoToken();


        Model_SaveMobileDeviceID saveMobileDeviceIDRequest = new Model_SaveMobileDeviceID();
        saveMobileDeviceIDRequest.setCompanyID(saveData.getPermanentCompanyID());
        saveMobileDeviceIDRequest.setCustomerID(saveData.getPermanentCustomerID());
        saveMobileDeviceIDRequest.setServerID(saveData.getPermanentServerID());
        saveMobileDeviceIDRequest.setMobileUDID(android_id);
        saveMobileDeviceIDRequest.setDeviceType("android");
        saveMobileDeviceIDRequest.setMobileDeviceID(refreshedToken);
        saveMobileDeviceIDRequest.setKey(Links.Secretkey);

        final Call<Model_Response_SaveID> call = httpService.saveDeviceID(saveMobileDeviceIDRequest);
        call.enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {

                // Closes the "Login to system" dialog shown by go_mainmenu.
                dialog.dismiss();
                String PostJson = gson.toJson(response.body());

                if (!PostJson.equalsIgnoreCase("null")) {

                    if (!gson.toJson(response.body().getStatus())
                            .equalsIgnoreCase("0")){

                        intent = new Intent(SplashScreen_RegisterProfile.this, MainMenu.class);
                        startActivity(intent);
                        // finish() removes this screen from the back stack, so Back from MainMenu
                        // does not return to registration.
                        finish();

                    }else {

                        // The message is passed through Gson, so a string message is shown with
                        // JSON quotes around it.
                        costum_dialog.missingDialog("",gson.toJson(response.body().getMessage()));
                    }

                }else {

                    costum_dialog.errorDialog("","An error occurred");
                }

            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {

                dialog.dismiss();
                costum_dialog.errorDialog("","An error occurred");
            }
        });
    }
}
