/*
 * Launch screen that decides where the app starts and keeps remote configuration current. If no
 * customer id is stored or the stored verification flag is not 1, it opens the public main menu
 * and closes. Otherwise it gets a Firebase messaging token and calls login, which sends the token
 * with the stored ids and the Android id. login opens the main menu when the server accepts.
 * Either way, it copies five Remote Config strings into SaveData and starts a fetch whose results
 * are activated for later reads.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash extends ParentWashifyActivity {

    private static int SPLASH_TIME_OUT = 2000;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    SaveData saveData;
    Gson gson;
    String refreshedToken;
    private static final String TAG = "SplashActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        //window features must be requested before the content view is set
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        this.getSupportActionBar().hide();

        saveData=new SaveData(getApplicationContext());
        gson=new GsonBuilder().create();

        // Reads the currently cached token; getTokenAndLogin and login read it again before the
        // server call.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // Defaults from the bundled XML let getString return values even before any fetch has
        // succeeded.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);


        // Only the unquoted 1, which Activity_Select_CarWash stores for a verified customer,
        // passes; an empty stored customer id also goes to the public menu.
        if(saveData.getPermanentCustomerID().equalsIgnoreCase("")||!saveData.getPermanentisVerified().equalsIgnoreCase("1")){
            Intent i=new Intent(Splash.this,MainMenu_Public.class);
            startActivity(i);
            finish();
        }else{
            getTokenAndLogin();
        }
        // These reads run before fetchWelcome starts, so they return the defaults or values
        // activated on an earlier launch; anything fetched in this run reaches SaveData only on a
        // later launch.
        String AWS_BUCKET=mFirebaseRemoteConfig.getString("AWS_BUCKET");
        String AWS_SECRET=mFirebaseRemoteConfig.getString("SECRET");
        String AWS_KEY=mFirebaseRemoteConfig.getString("KEY");
        String Stripe_Secret=mFirebaseRemoteConfig.getString("Secret_Key");
        String Stripe_Pub=mFirebaseRemoteConfig.getString("Publishable_Key");
        saveData.SaveAws(AWS_BUCKET,AWS_SECRET,AWS_KEY,Stripe_Secret,Stripe_Pub);
        fetchWelcome();


    }
    private void getTokenAndLogin() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // A failed token request still proceeds to login, which reads the cached
                        // token itself.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Firebase getInstanceId failed", task.getException());
                            login();
                            return;
                        }

                        // Get the Instance ID token//
                        String token = task.getResult().getToken();
                        Log.d(TAG, "Firebase Token received");
                        refreshedToken=token;
                        login();

                    }
                });
    }
    private void fetchWelcome() {

        // Values fetched within the last hour are served from cache; with developer mode turned
        // off in onCreate, the window stays at 3600 seconds.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {

                            System.out.println("Fetch Succeeded");
                            // activateFetched makes the fetched values the ones getString returns
                            // from now on; an unsuccessful fetch leaves the current ones in place.
                            mFirebaseRemoteConfig.activateFetched();
                        }
                        displayWelcomeMessage();
                    }
                });
    }

    private void displayWelcomeMessage() {
        // Reads the bucket value from Remote Config; the result is not used
        mFirebaseRemoteConfig.getString("AWS_BUCKET");
    }

    private void login() {
        // The token sent is the one cached at this moment, read again whichever way login was
        // reached.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        String tmpmobileID = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        API apiNoToken = APIClient.getApiNoToken();

        Model_SaveMobileDeviceID inputDeviceID = new Model_SaveMobileDeviceID();

        //stored company, customer and server data
        inputDeviceID.setCompanyID(saveData.getPermanentCompanyID());
        inputDeviceID.setCustomerID(saveData.getPermanentCustomerID());
        inputDeviceID.setServerID(saveData.getPermanentServerID());
        inputDeviceID.setMobileUDID(tmpmobileID);
        // The device is registered with the fixed type android, the Android id and the messaging
        // token.
        inputDeviceID.setDeviceType("android");
        inputDeviceID.setMobileDeviceID(refreshedToken);

        //Key
        inputDeviceID.setKey(Links.Secretkey);

        apiNoToken.saveDeviceID(inputDeviceID).enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {

                // A null body, which Gson serializes as null, shows an error and leaves the splash
                // open.
                if (gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();

                }
                else{
                    System.out.println("messageSignout : "+gson.toJson(response.body()));


                    String succeeded=gson.toJson(response.body().getStatus());

                    // Gson output of the status is compared with the unquoted text 0; any other
                    // result opens the main menu and closes the splash so Back does not return to
                    // it.
                    if(succeeded.equalsIgnoreCase("0")){
                        Toast.makeText(getApplicationContext(),gson.toJson(response.body().getMessage()),Toast.LENGTH_SHORT).show();
                    }else{
                        Intent i = new Intent(Splash.this, MainMenu.class);
                        startActivity(i);
                        finish();
                    }




                }

            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {
                // On a network failure the splash stays open and only the error message is shown.
                Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
            }
        });
    }
}
