/*
 * Takes a phone number, asks the server whether it belongs to a customer, and sends the user to
 * the email step, the code step or the main menu. The Next button reads the masked field and calls
 * validate_number. That method shows a progress dialog, saves the number, and posts it with the
 * device's ANDROID_ID and the configured server and company IDs. On status "1" the returned
 * company, customer, server and verification values go into SaveData, and the AskEmailAddress and
 * IsVerifiedCusotmer flags pick the next screen. The main-menu branch first runs sendDeviceID,
 * which reads those stored IDs back, so they must be saved before it runs.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.Model_EnterNumber_Response;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rtoshiro.util.format.SimpleMaskFormatter;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen_EnterNumber extends ParentWashifyActivity {

    Button Next, SignUp;
    ImageView BackAction;
    TextView InfoInput, LabelInfo;
    EditText Input_Number;
    SaveData saveData;
    Intent intent;
    private String android_id, StringNumber, checkID;
    String refreshedToken;
    Gson gson;
    Dialog dialog;

    /**
     * Removes one pair of surrounding double quotes so the stored IDs hold bare values; for
     * example "\"42\"" becomes "42", while "42" is returned unchanged. The length check of at
     * least 2 keeps a lone quote character from being cut into an invalid substring range.
     */
    public static String trimDoubleQuotes(String text) {
        int textLength = text.length();

        if (textLength >= 2 && text.charAt(0) == '"' && text.charAt(textLength - 1) == '"') {
            return text.substring(1, textLength - 1);
        }
        return text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen__enter_number);
        // init_widget must run before the listeners are attached, because it assigns Next, SignUp
        // and Input_Number, which the listeners below use.
        init_widget();
        // The push token is fetched once and kept in refreshedToken; sendDeviceID later sends it
        // as the mobile device ID. FirebaseInstanceId returns null when no token has been
        // generated yet.
        this.refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The text includes the mask punctuation, e.g. "(123)456-7890". Only emptiness is
                // checked here, not the digit count.
                StringNumber = Input_Number.getText().toString();

                if (!StringNumber.equalsIgnoreCase("")) {
                    validate_number();
                } else {
                    InfoInput.setText("Please enter the number!!");
                    InfoInput.setTextColor(Color.RED);
                }
            }
        });
        SignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go_register();
            }
        });
        // Tints Next with the active color while the field has text and with the idle color when
        // it is empty. afterTextChanged repeats the empty-field reset.
        Input_Number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence
                                                  charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence
                                              charSequence, int i, int i1, int i2) {

                if (Input_Number.getText().length() > 0) {
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.buttonfeedbackstartcolor));

                } else if (Input_Number.getText().length() == 0) {
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.color_button_bg));

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.color_button_bg));

            }
        });

        // Phone number input mask
        SimpleMaskFormatter smf = new SimpleMaskFormatter("(NNN)NNN-NNNN");
        // Added after the tint watcher, so both run on each edit. The mask inserts the parentheses
        // and hyphen as digits are typed, and validate_number sends that formatted text as it is.
        MaskTextWatcher mtw = new MaskTextWatcher(Input_Number, smf);
        Input_Number.addTextChangedListener(mtw);

    }

    public void init_widget() {
        // Reads ANDROID_ID and stores it as the mobile UUID on every launch of this screen, before
        // any request is made.
        saveData = new SaveData(getApplicationContext());
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        saveData.SaveMobileUUID(android_id);
        gson = new GsonBuilder().create();
        Input_Number = findViewById(R.id.input_number);
        InfoInput = (TextView) findViewById(R.id.label1);
        LabelInfo = (TextView) findViewById(R.id.txt_no_account);
        Next = (Button) findViewById(R.id.next);
        SignUp = (Button) findViewById(R.id.sign_up);

        StringNumber = Input_Number.getText().toString();
        checkID = saveData.getPermanentCustomerID();
        LabelInfo.setVisibility(View.VISIBLE);
        SignUp.setVisibility(View.VISIBLE);

        MobileAppSettingsItemData mobileAppSettings = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        // Recolors Next's text only when saved settings exist, their main color is non-empty, and
        // the default button background color is not black. In every other case the layout's color
        // stays.
        if (mobileAppSettings != null && StringUtil.notEmptyOrNull(mobileAppSettings.getHomeScreenMainColor()) && getResources().getColor(R.color.color_button_bg) != Color.BLACK) {
            Next.setTextColor(ColorStateList.valueOf(Color.parseColor(mobileAppSettings.getHomeScreenMainColor())));
        }
    }


    /**
     * These navigation helpers start the next screen without finishing this one, so pressing Back
     * there returns here.
     */
    public void go_next_email() {
        intent = new Intent(SplashScreen_EnterNumber.this, SplashScreen_EnterEmail.class);
        startActivity(intent);
    }

    public void go_next_code() {
        intent = new Intent(SplashScreen_EnterNumber.this, SplashScreen_EnterCode.class);
        startActivity(intent);
    }

    /**
     * Unlike the other routes, the main menu opens only after sendDeviceID gets a successful
     * reply. The dialog opened here is the one its callbacks dismiss.
     */
    public void go_mainmenu() {
        loading("Login to system");
        sendDeviceID();
    }

    public void go_register() {
        intent = new Intent(SplashScreen_EnterNumber.this, SplashScreen_RegisterProfile.class);
        startActivity(intent);
    }

    public void validate_number() {
        // loading assigns the shared dialog field before the request is enqueued, so both
        // callbacks below can dismiss it.
        loading("Verifying number!");
        String number_input, device_id;
        number_input = Input_Number.getText().toString().trim();
        // The number is saved before the server answers, so it stays stored even when validation
        // is rejected or fails.
        saveData.SavePermanentNumber(number_input);

        device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();
        final SendPhoneNumber phoneNumber = new SendPhoneNumber();
        phoneNumber.setPhoneNumber(number_input);
        phoneNumber.setWashifyMobileUDID(device_id);
        phoneNumber.setKey(Links.Secretkey);
        phoneNumber.setServerID(getString(R.string.server_id));
        phoneNumber.setCompanyID(getString(R.string.company_id));

        // Retrofit runs the call in the background and delivers these callbacks on the Android
        // main thread, so the toasts and activity starts inside them are allowed.
        final Call<Model_EnterNumber_Response> model_EnterNumber_responseCall = api.validatenumberWhiteLabel(phoneNumber);
        model_EnterNumber_responseCall.enqueue(new Callback<Model_EnterNumber_Response>() {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response) {
                dialog.dismiss();
                System.out.println("NumberValidation:" + gson.toJson(response.body()));
                // A missing body, such as from an error HTTP status, falls through to the generic
                // error toast.
                if (response.body() != null && !response.body().toString().isEmpty()) {
                    String Status = response.body().getStatus();
                    if (Status.equalsIgnoreCase("1")) {
                        saveData.SavePermanentCompanyID("" + trimDoubleQuotes(response.body().getCompanyID()));
                        saveData.SavePermanentCustomerID("" + trimDoubleQuotes(response.body().getCustomerID()));
                        saveData.SavePermanentServerID("" + trimDoubleQuotes(response.body().getServerID()));
                        // The verification flag is stored without surrounding quotes here, while
                        // SaveNumberVerification below stores the raw values as received.
                        saveData.SavePermanentisVerified("" + trimDoubleQuotes(response.body().getIsVerifiedCusotmer()));
                        String AskEmail = response.body().getAskEmailAddress();
                        String isVerifyCustomer = response.body().getIsVerifiedCusotmer();
                        String Message = response.body().getMessage();

                        saveData.SaveNumberVerification(AskEmail, isVerifyCustomer, Message, Status);
                        Toast.makeText(getApplication(), "" + Message, Toast.LENGTH_SHORT).show();
                        // AskEmail takes precedence over verification. For example, AskEmail "0"
                        // with IsVerifiedCusotmer "0" goes to the code screen, and AskEmail "0"
                        // with any other verification value goes to the main menu.
                        if (AskEmail.equalsIgnoreCase("1")) {
                            go_next_email();
                        } else if (isVerifyCustomer.equalsIgnoreCase("0")) {
                            String CompanyID = trimDoubleQuotes(response.body().getCompanyID());
                            String CustomerID = trimDoubleQuotes(response.body().getCustomerID());
                            String ServerID = trimDoubleQuotes(response.body().getServerID());
                            saveData.SavePermanentCompanyID("" + CompanyID);
                            saveData.SavePermanentCustomerID("" + CustomerID);
                            saveData.SavePermanentServerID("" + ServerID);
                            go_next_code();
                        } else
                            go_mainmenu();

                    } else {
                        // Any status other than "1" only shows the server's message and leaves the
                        // user on this screen to retry.
                        String Message = response.body().getMessage();
                        Toast.makeText(getApplication(), "" + Message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog.dismiss();
                    Toast.makeText(getApplication(), "An error occurred", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getApplication(), "An error occurred", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Registers this device for the customer. The company, customer and server IDs are read from
     * SaveData, where validate_number stored them, and are sent with ANDROID_ID, the platform name
     * and the push token.
     */
    private void sendDeviceID() {

        String device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();
        Model_SaveMobileDeviceID saveMobileDeviceIDRequest = new Model_SaveMobileDeviceID();
        saveMobileDeviceIDRequest.setCompanyID(saveData.getPermanentCompanyID());
        saveMobileDeviceIDRequest.setCustomerID(saveData.getPermanentCustomerID());
        saveMobileDeviceIDRequest.setServerID(saveData.getPermanentServerID());
        saveMobileDeviceIDRequest.setMobileUDID(device_id);
        saveMobileDeviceIDRequest.setDeviceType("android");
        saveMobileDeviceIDRequest.setMobileDeviceID(refreshedToken);
        saveMobileDeviceIDRequest.setKey(Links.Secretkey);
        final Call<Model_Response_SaveID> saveDeviceIDCall = api.saveDeviceID(saveMobileDeviceIDRequest);
        saveDeviceIDCall.enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {
                dialog.dismiss();
                // Gson serializes a null body as the text "null", so this comparison works as the
                // null-body check.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    System.out.println("messageSignout : " + response.body());
                    // String.valueOf accepts either a numeric or a string status. Anything other
                    // than "0" counts as success; for example, 1 becomes "1" and opens MainMenu.
                    // finish then removes this screen from the back stack.
                    if (!String.valueOf(response.body().getStatus()).equalsIgnoreCase("0")) {
                        intent = new Intent(SplashScreen_EnterNumber.this, MainMenu.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // The message is passed through gson.toJson, so a string message appears
                        // in quotes, e.g. "\"Invalid\"".
                        Toast.makeText(getApplicationContext(), gson.toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {

                System.out.println("onFailure : " + t.getMessage());
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Each call replaces the dialog field with a new indeterminate progress dialog (progress(true,
     * 0)). The callbacks dismiss whichever dialog was created last.
     */
    public void loading(String message) {
        dialog = new MaterialDialog.Builder(this)
                .title(message)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * Back closes this screen instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
