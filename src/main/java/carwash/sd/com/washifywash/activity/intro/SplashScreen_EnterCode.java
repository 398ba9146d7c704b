/*
 * Runs the phone-number verification screen: the user types the code sent to them, and Next posts
 * it with the saved company, customer and server IDs to validatecode. When both the status and
 * IsVerifiedCusotmer come back as "1", the returned IDs are saved and login() registers the push
 * token and ANDROID_ID through saveDeviceID before opening the thank-you screen. Resend calls
 * validate_number, which posts the saved phone number again, clears any entered code and stores
 * the IDs it gets back. The passcode field and the shared dialog field link these calls, and every
 * network callback dismisses the dialog, so loading() must run before each request.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.model.Model_EnterNumber_Response;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.SendPassCode;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigbangbutton.editcodeview.EditCodeListener;
import com.bigbangbutton.editcodeview.EditCodeView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen_EnterCode extends ParentWashifyActivity {

    EditText Input_Code;
    Button Next, Resend;
    Gson gson;
    SaveData saveData;
    String passcode;
    /**
     * The progress dialog most recently shown by loading(). Every callback in this class dismisses
     * whatever this holds, and login() opens none of its own.
     */
    Dialog dialog;
    Intent intent;
    ImageView clear;
    EditCodeView editCodeView;
    /**
     * Read once in onCreate and read again in login() just before it is sent, so the request
     * carries the latest token.
     */
    String refreshedToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen__enter_code);

        saveData = new SaveData(getApplicationContext());
        // The up arrow shown here is handled in onOptionsItemSelected, which only finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Html.fromHtml is used only to colour the title text white.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Verify phone number</font>"));
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        init_widget();

        // passcode is set here, when the code view reports a complete code, and reset when a new code
        // is sent; until then it holds null and validate_code sends that as the passcode.
        editCodeView.setEditCodeListener(new EditCodeListener() {
            @Override
            public void onCodeReady(String code) {
                // String concatenation turns a null code into the text "null" rather than leaving
                // passcode null.
                passcode=""+code;
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editCodeView.clearCode();
            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate_code();
            }
        });

        Resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is opened here because validate_number dismisses the dialog in every
                // callback but never opens one itself.
                loading("Sending code");
                validate_number();
            }
        });

    }

    public void init_widget(){
        gson = new GsonBuilder()
                .create();

        Next = (Button) findViewById(R.id.next);
        Resend = (Button) findViewById(R.id.resend_code);
        clear = (ImageView) findViewById(R.id.clearcode);
        editCodeView = (EditCodeView) findViewById(R.id.edit_code);

        // Recolouring applies only when app settings are saved, a home screen colour is set and
        // the theme's button background is not pure black; Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        MobileAppSettingsItemData mobileAppSettingsItemData = new SaveData(getApplicationContext()).getSavedMobileAppSettings();

        //set next button text color
        if(    mobileAppSettingsItemData!=null
                && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getHomeScreenMainColor())
                && getResources().getColor(R.color.color_button_bg)!= Color.BLACK) {
            Next.setTextColor(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor())));
        }
    }

    public void go_next_thank_you(){
        intent = new Intent(this,SplashScreen_ThankYou.class);
        startActivity(intent);
        // finish() removes this screen so that Back from the thank-you screen does not return to
        // code entry.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes the screen, whereas the Back key also calls ClearAll on the
        // saved data.
        if(item.getItemId()== android.R.id.home){
            finish();
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The request is built from the permanent IDs already saved, either by an earlier screen or by
     * validate_number, plus the current passcode. The passcode may still be null if no full code
     * has been entered.
     */
    public void validate_code(){
        loading("Verifying Code!");
        API apiNoToken = APIClient.getApiNoToken();

        SendPassCode sendPassCodeBody = new SendPassCode();
        sendPassCodeBody.setCompanyID(saveData.getPermanentCompanyID());
        sendPassCodeBody.setCustomerID(saveData.getPermanentCustomerID());
        sendPassCodeBody.setPasscode(passcode);
        sendPassCodeBody.setServerID(saveData.getPermanentServerID());
        sendPassCodeBody.setKey(Links.Secretkey);

        Call<Model_EnterNumber_Response> call = apiNoToken.validatecode(sendPassCodeBody);

        call.enqueue(new Callback<Model_EnterNumber_Response>() {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response) {
                // The dialog is dismissed before any branch runs, so it closes on every server
                // response, including error ones.
                dialog.dismiss();
                System.out.println("CodeResponse:"+gson.toJson(response.body()));
                if(response.body() != null && !response.body().toString().isEmpty())
                {
                    String message = response.body().getMessage().toString();
                    String status = response.body().getStatus().toString();
                    // For example, a status of "1" goes on to the verification check, while "0" or
                    // any other value only shows the server message.
                    if(status.equalsIgnoreCase("1")){

                        String AskEmailAddress = response.body().getAskEmailAddress().toString();
                        String IsVerifiedCusotmer = response.body().getIsVerifiedCusotmer().toString();
                        // The verification flags are saved whenever the status is "1", even when
                        // the customer turns out not to be verified.
                        saveData.SaveNumberVerification(AskEmailAddress,IsVerifiedCusotmer,message,status);

                        // IsVerifiedCusotmer is compared here without trimDoubleQuotes, so it must
                        // be exactly 1 (case ignored). A quoted value falls through to the message
                        // toast.
                        if(IsVerifiedCusotmer.equalsIgnoreCase("1")){
                            // trimDoubleQuotes strips one pair of surrounding quotes, if there is
                            // one, before the IDs are saved. login() then reads these saved IDs
                            // back.
                            String CompanyID = trimDoubleQuotes(response.body().getCompanyID().toString());
                            String CustomerID = trimDoubleQuotes(response.body().getCustomerID().toString());
                            String ServerID = trimDoubleQuotes(response.body().getServerID().toString());
                            String isverified = trimDoubleQuotes(response.body().getIsVerifiedCusotmer().toString());

                            saveData.SavePermanentCompanyID(""+CompanyID);
                            saveData.SavePermanentCustomerID(""+CustomerID);
                            saveData.SavePermanentServerID(""+ServerID);
                            saveData.SavePermanentisVerified(""+isverified);
                            // login() does not show a new dialog. Its callbacks dismiss the same
                            // dialog, which was already dismissed above.
                            login();
                        }else{
                            Toast.makeText(getApplication(),"Message: " + message,Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        Toast.makeText(getApplication(),message,Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"An error occurred",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(),"An error occurred",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Replaces the shared dialog with an indeterminate progress dialog. progress(true, 0) means no
     * fixed maximum.
     */
    public void loading(String message){
        dialog = new MaterialDialog.Builder(this)
                .title(message)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * Removes exactly one outer pair of double quotes. Traces: "\"42\"" becomes "42", "\"\"x\"\""
     * becomes "\"x\"", and "42" or a lone "\"" (length 1) is returned unchanged. A null argument
     * throws NullPointerException at text.length().
     */
    public static String trimDoubleQuotes(String text){
        int textLength = text.length();
        if(textLength >= 2 && text.charAt(0) == '"' && text.charAt(textLength - 1) == '"')
        {
            text = text.substring(1, textLength - 1);
        }
        return text;
    }

    /**
     * Posts the saved phone number together with company and server IDs taken from string
     * resources, not from the saved values, along with the device's ANDROID_ID. The caller must
     * open the dialog first.
     */
    public void validate_number(){

        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        API apiNoToken = APIClient.getApiNoToken();

        SendPhoneNumber sendPhoneNumberBody = new SendPhoneNumber();
        sendPhoneNumberBody.setPhoneNumber(saveData.getPermanentNumber());
        sendPhoneNumberBody.setWashifyMobileUDID(android_id);
        sendPhoneNumberBody.setKey(Links.Secretkey);
        sendPhoneNumberBody.setCompanyID(getString(R.string.company_id));
        sendPhoneNumberBody.setServerID(getString(R.string.server_id));

        Call<Model_EnterNumber_Response> call = apiNoToken.validatenumberWhiteLabel(sendPhoneNumberBody);
        call.enqueue(new Callback<Model_EnterNumber_Response>() {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response) {
                dialog.dismiss();
                System.out.println("NumberValidationCode:"+gson.toJson(response.body()));
                if(response.body() != null && !response.body().toString().isEmpty())
                {
                    String status = response.body().getStatus().toString();
                    if(status.equalsIgnoreCase("1")){
                        // Clearing both the view and passcode after a new code is sent means an
                        // old code cannot be submitted by pressing Next.
                        editCodeView.clearCode();
                        passcode = null;

                        String CompanyID = trimDoubleQuotes(response.body().getCompanyID().toString());
                        String CustomerID = trimDoubleQuotes(response.body().getCustomerID().toString());
                        String ServerID = trimDoubleQuotes(response.body().getServerID().toString());
                        String isverified = trimDoubleQuotes(response.body().getIsVerifiedCusotmer().toString());

                        // These IDs overwrite the saved ones, and validate_code sends them with
                        // the next passcode.
                        saveData.SavePermanentCompanyID(""+CompanyID);
                        saveData.SavePermanentCustomerID(""+CustomerID);
                        saveData.SavePermanentServerID(""+ServerID);
                        saveData.SavePermanentisVerified(""+isverified);

                        String AskEmailAddress = response.body().getAskEmailAddress().toString();
                        String IsVerifiedCusotmer = response.body().getIsVerifiedCusotmer().toString();
                        String message = response.body().getMessage().toString();

                        saveData.SaveNumberVerification(AskEmailAddress,IsVerifiedCusotmer,message,status);
                    }
                    else{
                        String message = response.body().getMessage().toString();
                        Toast.makeText(getApplication(),""+message,Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(),"An error occurred",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(),"An error occurred",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back calls ClearAll on the shared SaveData before closing, unlike the up arrow.
        saveData.ClearAll();
        finish();
    }

    /**
     * Registers this device with the server, using the IDs saved by validate_code, the ANDROID_ID
     * and the push token. Only a successful save leads on to the thank-you screen.
     */
    private void login(){

        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        String udid = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        API apiNoToken = APIClient.getApiNoToken();

        Model_SaveMobileDeviceID saveMobileDeviceIDRequest = new Model_SaveMobileDeviceID();
        saveMobileDeviceIDRequest.setCompanyID(saveData.getPermanentCompanyID());
        saveMobileDeviceIDRequest.setCustomerID(saveData.getPermanentCustomerID());
        saveMobileDeviceIDRequest.setServerID(saveData.getPermanentServerID());

        saveMobileDeviceIDRequest.setMobileUDID(udid);//GEt UDID Address here

        saveMobileDeviceIDRequest.setDeviceType("android");

        saveMobileDeviceIDRequest.setMobileDeviceID(refreshedToken);//GEt Device Token Here

        saveMobileDeviceIDRequest.setKey(Links.Secretkey);

        Call<Model_Response_SaveID> call = apiNoToken.saveDeviceID(saveMobileDeviceIDRequest);

        call.enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {
                dialog.dismiss();

                // Gson serialises a null body as the text "null", so this branch runs only when a
                // body arrived.
                if(!gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                    // The status is compared in its JSON form. A numeric 0 serialises as "0" and
                    // shows the message, while a string status serialises with quotes. Any
                    // serialised value other than exactly "0" goes to the thank-you screen.
                    if(gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")){
                        // gson.toJson wraps the message string in double quotes, so the toast
                        // shows it quoted.
                        Toast.makeText(getApplicationContext(),gson.toJson(response.body().getMessage().toString()),Toast.LENGTH_SHORT).show();
                    }
                    else{
                        go_next_thank_you();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"An error occurred",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(),"An error occurred",Toast.LENGTH_LONG).show();
            }
        });
    }
}
