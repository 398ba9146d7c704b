/*
 * Runs the email step: the entered text must match Patterns.EMAIL_ADDRESS before the saved phone
 * number, the email, the ANDROID_ID and the company and server IDs from resources are posted to
 * validatePhoneNumberAndEmailIDWhitelabel. When the status is "1", the returned values are trimmed
 * of surrounding quotes, saved, and used to choose the next screen. The next screen is code entry
 * when ShowCarwashes and IsVerifiedCusotmer are both "0", and car-wash selection when
 * ShowCarwashes is "1". In any other case the user stays here. An inline CircularProgressView, not
 * a dialog, shows progress while the request runs.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.Model_EnterNumber_Response;
import carwash.sd.com.washifywash.model.SendValidatePhoneNumberAndEmail;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen_EnterEmail extends ParentWashifyActivity {

    EditText Input_Email;
    /**
     * Each field starts empty and is overwritten from every successful response. CustomerID
     * staying empty is what stops the IDs from being saved.
     */
    String AskEmailAddress="",CompanyID="",CustomerID="",IsVerifiedCusotmer="",Message="",ServerID="",ShowCarwashes="";
    Button Next;
    CircularProgressView progressView;
    Gson gson;
    SaveData saveData;
    Dialog dialog;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen__enter_email);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must become the support action bar before the getSupportActionBar calls
        // below, or those calls would not configure this toolbar.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setElevation(0);

        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Enter your email</font>"));

        saveData = new SaveData(getApplicationContext());

        // init_widget assigns Input_Email, which the text watcher attached below needs. Next is
        // looked up separately on the next line, before it is recoloured.
        init_widget();
        Next = (Button) findViewById(R.id.next);

        // Same recolouring rule as the code screen: it needs saved settings, a non-empty home
        // screen colour and a button background that is not pure black.
        MobileAppSettingsItemData mobileAppSettingsItemData = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        //set next button text color
        if(    mobileAppSettingsItemData!=null
                && StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getHomeScreenMainColor())
                && getResources().getColor(R.color.color_button_bg)!= Color.BLACK) {
            Next.setTextColor(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor())));
        }

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The input is trimmed before matching, and validate_email_phone trims it the same
                // way, so surrounding spaces never reach the server.
                if(Patterns.EMAIL_ADDRESS.matcher(Input_Email.getText().toString().trim()).matches()){
                    validate_email_phone();
                }
                else{
                    Toast.makeText(getApplicationContext(),"Please enter a valid email address", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Input_Email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke resets the text colour to white, whatever colour was set before.
                Input_Email.setTextColor(Color.WHITE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // After each edit the button's tint is restored to the theme's button background
                // colour list.
                Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.color_button_bg));
            }
        });
    }

    public void init_widget(){
        gson = new GsonBuilder()
                .create();
        Input_Email = (EditText) findViewById(R.id.input_email);
        Input_Email.setHintTextColor(getResources().getColor(R.color.white));
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
    }

    public void go_next_select_car(){
        intent = new Intent(this, Activity_Select_CarWash.class);
        // This activity is not finished, so Back from car-wash selection returns to the email
        // screen.
        startActivity(intent);
    }

    public void go_menu(){
        startActivity(new Intent(this, MainMenu.class));
    }

    public void go_passcode(){
        startActivity(new Intent(this,SplashScreen_EnterCode.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()== android.R.id.home){
            // The up arrow starts the number screen again instead of finishing, which leaves this
            // screen on the back stack beneath it.
            intent = new Intent(this, SplashScreen_EnterNumber.class);
            startActivity(intent);
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void validate_email_phone(){
        progressView.startAnimation();
        progressView.setVisibility(View.VISIBLE);
        String email = Input_Email.getText().toString().trim();

        // The email is saved before the request goes out, so it stays saved even if validation
        // fails.
        saveData.SavePermanentEmail(email);

        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        API apiNoToken = APIClient.getApiNoToken();

        SendValidatePhoneNumberAndEmail sendValidatePhoneNumberAndEmailBody = new SendValidatePhoneNumberAndEmail();
        sendValidatePhoneNumberAndEmailBody.setPhoneNumber(saveData.getPermanentNumber());
        sendValidatePhoneNumberAndEmailBody.setEmailID(email);
        sendValidatePhoneNumberAndEmailBody.setWashifyMobileUDID(android_id);
        sendValidatePhoneNumberAndEmailBody.setKey(Links.Secretkey);
        sendValidatePhoneNumberAndEmailBody.setServerID(getString(R.string.server_id));
        sendValidatePhoneNumberAndEmailBody.setCompanyID(getString(R.string.company_id));

        Call<Model_EnterNumber_Response> call = apiNoToken.validatePhoneNumberAndEmailIDWhitelabel(sendValidatePhoneNumberAndEmailBody);
        call.enqueue(new Callback<Model_EnterNumber_Response>() {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response) {
                // The progress view is hidden first, so it disappears on every server response.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                System.out.println("ResponseEmail:"+gson.toJson(response.body()));
                if(response.body() != null && !response.body().toString().isEmpty()) {

                    String status = response.body().getStatus().toString();
                    if(status.equalsIgnoreCase("1")){

                        AskEmailAddress = trimDoubleQuotes(response.body().getAskEmailAddress().toString());
                        CompanyID = trimDoubleQuotes(response.body().getCompanyID().toString());
                        CustomerID = trimDoubleQuotes(response.body().getCustomerID().toString());
                        IsVerifiedCusotmer = trimDoubleQuotes(response.body().getIsVerifiedCusotmer().toString());
                        Message = trimDoubleQuotes(response.body().getMessage().toString());
                        ServerID = trimDoubleQuotes(response.body().getServerID().toString());

                        // The trimmed verification flag is always saved. If a customer ID came
                        // back, it is then overwritten below with the raw, untrimmed value.
                        saveData.SavePermanentisVerified(""+IsVerifiedCusotmer);

                        // The IDs are saved only when the server returned a customer ID. An empty
                        // one keeps whatever IDs were saved before.
                        if(!CustomerID.isEmpty()) {
                            saveData.SavePermanentCompanyID("" + CompanyID);
                            saveData.SavePermanentCustomerID("" + CustomerID);
                            saveData.SavePermanentServerID(ServerID);
                            saveData.SavePermanentisVerified(""+response.body().getIsVerifiedCusotmer());
                        }
                        Toast.makeText(getApplication(),""+Message,Toast.LENGTH_SHORT).show();

                        ShowCarwashes = trimDoubleQuotes(response.body().getShowCarwashes().toString());
                        String IsVerifiedCusotmer = trimDoubleQuotes(response.body().getIsVerifiedCusotmer().toString());

                        // Routing traces: ShowCarwashes "0" with verified "0" opens code entry,
                        // "0" with verified "1" stays on this screen, and "1" opens car-wash
                        // selection. The local IsVerifiedCusotmer shadows the field but holds the
                        // same trimmed value.
                        if(ShowCarwashes.contentEquals("0") && IsVerifiedCusotmer.equalsIgnoreCase("0")){
                            go_passcode();
                        }
                        else{
                            ShowCarwashes = trimDoubleQuotes(response.body().getShowCarwashes().toString());
                            if(ShowCarwashes.contentEquals("1")){
                                go_next_select_car();
                            }
                        }
                    }
                    else{
                        // For a status other than "1", only the server's message is shown, and
                        // nothing is saved apart from the email.
                        String message = response.body().getMessage().toString();
                        Toast.makeText(getApplication(),""+message,Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);
                    Toast.makeText(getApplication(),"An error occurred",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                Toast.makeText(getApplication(),"An error occurred",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows an indeterminate progress dialog titled for email verification and keeps it in the
     * dialog field.
     */
    public void loading(){
        dialog = new MaterialDialog.Builder(this)
                .title("Verifying Email!")
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * Strips one surrounding pair of double quotes, so "\"7\"" becomes "7" while "7" and a lone
     * "\"" are returned unchanged. A null argument throws NullPointerException.
     */
    public static String trimDoubleQuotes(String text){
        int textLength = text.length();
        if(textLength >= 2 && text.charAt(0) == '"' && text.charAt(textLength - 1) == '"')
        {
            text = text.substring(1, textLength - 1);
        }
        return text;
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen. Unlike the code screen, it leaves the saved data
        // untouched.
        finish();
    }
}
