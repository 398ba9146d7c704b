/*
 * Hosts the app's main screen: a sliding side pane whose list opens account screens, a bottom
 * navigation bar that swaps home, history, offers and appointment fragments into R.id.content, and
 * an action bar whose custom title view changes with the tab. On creation it fetches the company's
 * app settings and restarts itself when they differ from the saved copy, then requests the
 * customer profile and writes the reply into SaveData and the sidebar labels. The public static
 * fragment_selected string is read in onCreate and again in onResume to pick the fragment and
 * title. Side-menu entries open their screens only when SaveData holds a customer ID and a
 * verified flag of "1"; otherwise a login prompt is shown. A local broadcast receiver is
 * registered in onResume and removed in onPause, and show_alert's confirm path reports the device
 * ID and, on a successful reply, clears SaveData.
 */
package carwash.sd.com.washifywash.activity.menu;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_My_Cars;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Redeem_Washes;
import carwash.sd.com.washifywash.activity.intro.SplashScreen_EnterNumber;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Available_Washes;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Payment_Setting;
import carwash.sd.com.washifywash.activity.profile.Activity_Edit_Profile;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Referreal_Rewards;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Send_Feedback;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Send_Washes;
import carwash.sd.com.washifywash.adapter.CarwashHomeItemsAdapter;
import carwash.sd.com.washifywash.adapter.CarwashSideItemsAdapter;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Appointments;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Feedback;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_History;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Home;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Offers;
import carwash.sd.com.washifywash.model.AppItemsOrderManager;
import carwash.sd.com.washifywash.model.CarwashItemData;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.Model_UserProfile;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.SendUserProfileData;
import carwash.sd.com.washifywash.model.UserProfile;
import carwash.sd.com.washifywash.model.appsettings.GeneralMobileAppSettingsData;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.NotificationUtils;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that onClick below can route the sidebar view ids that are
 * handed this activity as their listener.
 */
public class MainMenu_Public extends ParentWashifyActivity implements View.OnClickListener {
    /**
     * Holds the progress dialog created by loading(); sendDeviceID's callbacks dismiss this field,
     * so loading() has to run before sendDeviceID or the dismiss call meets null.
     */
    Dialog dialog;
    /**
     * Static, so a value set elsewhere outlives a single instance of this activity. onCreate and
     * onResume compare it case-insensitively against fixed keys; the initial "" and any unmatched
     * key fall through to f_starter and the home fragment.
     */
    public static String fragment_selected = "";
    SaveData saveData;
    Costum_Dialog costum_dialog;

    /*Brodcast real time sending data*/
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private TextView mTextMessage;

    private TextView email;
    View layout_main;
    TextView txt_tile;
    private TextView namesurname;

    BottomNavigationView navigation;
    SlidingPaneLayout mSlidingPanel;
    Intent SideBarActivity;
    Gson gson;
    /**
     * Unseen-offer count parsed from the profile reply and saved as the badge number through
     * SaveData.
     */
    int offer_no;
    String offerCountString;

    /**
     * Copied from the saved profile in onCreate before getUserProfileData runs, so it holds the
     * value stored by an earlier session, not the fresh reply.
     */
    String CustomerIdSavedFromProfile,ActivityOrigin;

    SlidingPaneLayout.PanelSlideListener panelListener = new SlidingPaneLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(@NonNull View panel, float slideOffset) {
        }

        @Override
        public void onPanelOpened(@NonNull View panel) {

        }

        @Override
        public void onPanelClosed(@NonNull View panel) {

        }
    };

    /**
     * Bottom-bar handler: each case swaps the fragment in R.id.content and inflates the matching
     * title layout into the action bar.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Returning true marks the tapped item as selected; an id not listed returns false and
            // the bar keeps its previous selection.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    Menu_Home();
                    getSupportActionBar().setCustomView(R.layout.titlehome);
                    return true;
                case R.id.navigation_history:
                    getSupportActionBar().setCustomView(R.layout.titlewashhistory);
                    Menu_History();
                    return true;
                case R.id.navigation_offers: {
                    getSupportActionBar().setCustomView(R.layout.titleoffers);
                    Menu_Offers();
                }
                return true;
                case R.id.navigation_appointment:
                    Menu_Appointments();
                    getSupportActionBar().setCustomView(R.layout.title_schedule);
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets vector drawables be loaded from resources on older platform versions, which the
        // menu icon and layouts may use.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlehome);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.custom_gradient_bg_header));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        // The "bundle" extra is only put on an intent by getMobileAppSettings when it restarts
        // this activity after new settings. A fresh start carrying it removes it and skips the
        // fetch, so one settings change causes one restart rather than a loop. Every other start,
        // including recreation with saved state, fetches the settings again.
        if (getIntent().hasExtra("bundle") && savedInstanceState == null) {
            getIntent().removeExtra("bundle");
        } else {
            // The reply is delivered later on the main thread, after onCreate has returned, so
            // saveData assigned below is set by the time the callback reads it.
            getMobileAppSettings();
        }
        getSupportActionBar().setElevation(0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu_public);
        // Assigned after getMobileAppSettings is queued but before its callback can run;
        // handleScheduleVisibility replaces this instance on every resume.
        saveData = new SaveData(getApplicationContext());
        // Both IDs must be saved before getUserProfileData and sendDeviceID, which read them back
        // from saveData. The resource IDs are stored only when no company ID is saved yet.
        if (saveData.getPermanentCompanyID().equalsIgnoreCase("")) {
            saveData.SavePermanentCompanyID(getString(R.string.company_id));
            saveData.SavePermanentServerID(getString(R.string.server_id));
        }

        // Builds the side list now, because its click handler reads saveData and mSlidingPanel,
        // which are in place before any tap can arrive.
        setupRecyclerView();
        costum_dialog = new Costum_Dialog(getApplicationContext());
        gson = new GsonBuilder().create();
        email = findViewById(R.id.email_menu);
        namesurname = findViewById(R.id.Name_Surname_sidebar);
        // setCustomView(int) inflates a fresh view on every call, so the title TextView has to be
        // looked up again after each title change; Menu_Home repeats this lookup.
        layout_main = getSupportActionBar().getCustomView();
        txt_tile = layout_main.findViewById(R.id.title_tv);
        txt_tile.setText(saveData.getPermanentCompanyName());
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        mSlidingPanel = findViewById(R.id.SlidingPanel);
        mSlidingPanel.setPanelSlideListener(panelListener);
        // Distance in pixels the content pane shifts as the side pane slides open.
        mSlidingPanel.setParallaxDistance(100);
        // A transparent fade color keeps the content pane from being tinted while the side pane is
        // open.
        mSlidingPanel.setSliderFadeColor(ContextCompat.getColor(this, android.R.color.transparent));


        // setSelectedItemId runs mOnNavigationItemSelectedListener as a tap would, so the history
        // case sets its title and fragment first; the Menu_Home call after it then replaces the
        // content with a new home fragment.
        if (getIntent().getExtras() != null) {
            getSupportActionBar().setCustomView(R.layout.titlehome);
            navigation.setSelectedItemId(R.id.navigation_history);
            Menu_Home();
        } else {
            getSupportActionBar().setCustomView(R.layout.titlehome);
            // Keys are matched case-insensitively, so "Home_Selected" behaves like
            // "home_selected". Both appointment keys lead to the same fragment and title, and
            // "feedback_selected" adds no fragment here.
            if (fragment_selected
                    .equalsIgnoreCase("apointment_edit_selected")) {
                Menu_Appointments();
                getSupportActionBar().setCustomView(
                        R.layout.title_appointment);
            } else if (fragment_selected
                    .equalsIgnoreCase("appointment_selected")) {
                Menu_Appointments();
                getSupportActionBar().setCustomView(
                        R.layout.title_appointment);
            } else if (fragment_selected
                    .equalsIgnoreCase("feedback_selected")) {

            } else if (fragment_selected
                    .equalsIgnoreCase("history_selected")) {
                getSupportActionBar().setCustomView(R.layout.titlewashhistory);
                Menu_History();
            } else if (fragment_selected
                    .equalsIgnoreCase("home_selected")) {
                Menu_Home();
                getSupportActionBar().setCustomView(R.layout.title_homepage);
            } else if (fragment_selected
                    .equalsIgnoreCase("offers_selected")) {
                // The selection runs the listener's offers case, so the highlighted tab matches
                // the offers content placed by Menu_Offers below.
                navigation.setSelectedItemId(R.id.navigation_offers);
                getSupportActionBar()
                        .setCustomView(R.layout.titleoffers);

                Menu_Offers();

            } else {
                f_starter();
            }
        }


        CustomerIdSavedFromProfile = saveData.get_Profile_CustomerID();

        // Asynchronous: the two labels below show the previously saved name and email at once, and
        // the profile reply rewrites them when it arrives.
        getUserProfileData();
        namesurname.setText(saveData.get_Profile_FirstName() + " " + saveData.get_Profile_LastName());
        email.setText(saveData.get_Profile_EmailID());

        /*Receives registration and push notification broadcasts*/
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter

                if (intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide
                    // notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {

                    String message = intent.getStringExtra("message");
                    String title = intent.getStringExtra("title");
                    // Built on the activity context because an AlertDialog needs an activity
                    // window to attach to.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(MainMenu_Public.this);
                    builder.setTitle(title);
                    // Not cancelable, so back or an outside tap does not close it; the user has to
                    // pick View or Cancel.
                    builder.setCancelable(false);
                    builder.setMessage(message);
                    builder.setPositiveButton("View", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // This local intent shadows the broadcast's intent parameter; finish()
                            // after the start removes this screen, so backing out of the offers
                            // screen does not return here.
                            Intent intent = new Intent(getApplicationContext(), Activity_Head_Offers.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();


                }
            }
        };
        // Runs last because it tints navigation, which is only assigned above.
        setupDynamicColors();
    }

    /**
     * Fills the side pane's list and maps each item's tag to the screen it opens.
     */
    private void setupRecyclerView() {
        RecyclerView rv = findViewById(R.id.carwash_nav_drawer_rv);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        AppItemsOrderManager appItemsOrderManager = new AppItemsOrderManager(this);
        // The side items and their order come from AppItemsOrderManager, not from the order of the
        // cases below.
        ArrayList<CarwashItemData> itemsList = appItemsOrderManager.getSideMenuSortedItemsList();
        // The listener type comes from CarwashHomeItemsAdapter, yet it is handed to
        // CarwashSideItemsAdapter, which calls it with the tapped item view.
        CarwashHomeItemsAdapter.ItemClickListener onItemClickListener = new CarwashHomeItemsAdapter.ItemClickListener() {
            @Override
            public void onClick(View view) {
                // The cast unboxes the view's tag, so each item view has to carry an Integer tag;
                // a tag matching no case does nothing.
                switch ((int) view.getTag()) {
                    case 900000: {

                        // Both conditions are required: a saved customer ID of "123" with a
                        // verified flag of "0" shows custom_alert instead of opening the screen.
                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            // Closing the pane before the new screen starts means the main content
                            // is showing when the user returns.
                            mSlidingPanel.closePane();
                            SideBarActivity = new Intent(getApplicationContext(), Activity_Available_Washes.class);
                            startActivity(SideBarActivity);
                        } else {
                            custom_alert();
                        }
                    }
                    break;
                    case 900004: {

                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            mSlidingPanel.closePane();
                            SideBarActivity= new Intent(getApplicationContext(), Activity_My_Cars.class);
                            startActivity(SideBarActivity);
                        } else {
                            custom_alert();
                        }

                    }
                    break;
                    case 900005: {

                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            mSlidingPanel.closePane();
                            SideBarActivity= new Intent(getApplicationContext(), Activity_Payment_Setting.class);
                            startActivity(SideBarActivity);
                        } else {
                            custom_alert();
                        }
                    }
                    break;
                    case 900006: {

                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            mSlidingPanel.closePane();
                            SideBarActivity = new Intent(getApplicationContext(), Activity_Edit_Profile.class);
                            startActivity(SideBarActivity);
                        } else {
                            custom_alert();
                        }

                    }
                    break;
                    case 900007: {

                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            mSlidingPanel.closePane();
                            Intent i = new Intent(getApplicationContext(), Activity_Redeem_Washes.class);
                            startActivity(i);
                        } else {
                            custom_alert();
                        }

                    }
                    break;
                    case 900008: {

                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            mSlidingPanel.closePane();
                            SideBarActivity = new Intent(getApplicationContext(), Activity_Referreal_Rewards.class);
                            startActivity(SideBarActivity);
                        } else {
                            custom_alert();
                        }

                    }
                    break;
                    case 900002: {

                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            mSlidingPanel.closePane();
                            SideBarActivity = new Intent(getApplicationContext(), Activity_Send_Feedback.class);
                            startActivity(SideBarActivity);
                        } else {
                            custom_alert();
                        }

                    }
                    break;
                    case 900010: {

                        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            mSlidingPanel.closePane();
                            SideBarActivity = new Intent(getApplicationContext(), Activity_Send_Washes.class);
                            startActivity(SideBarActivity);
                        } else {
                            custom_alert();
                        }

                    }
                    break;
                }
            }
        };
        // The adapter keeps the click listener and calls it for taps on side items; this is the
        // only path into the tag switch above.
        CarwashSideItemsAdapter adapter = new CarwashSideItemsAdapter(itemsList, onItemClickListener);
        rv.setAdapter(adapter);
    }


    /**
     * Setups dynamic colors based on company settings
     */
    private void setupDynamicColors() {
        // Reads a new SaveData instance; with no saved settings or an empty color string, the
        // gradient header set in onCreate stays.
        MobileAppSettingsItemData appSettings = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        if (null != appSettings && StringUtil.notEmptyOrNull(appSettings.getAppHeaderColor())) {
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named color, and
            // throws IllegalArgumentException for any other text.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(appSettings.getAppHeaderColor())));
            // setStatusBarColor exists from API 21, and it takes effect only when the window draws
            // the system bar backgrounds, hence the flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(appSettings.getAppHeaderColor()));
            }
        }

        // A ColorStateList uses the first state set that matches. The empty set matches every
        // state, so it has to come last: a selected tab gets the active color, and every other tab
        // gets bottom_bar_icon_color.
        if (null != appSettings && StringUtil.notEmptyOrNull(appSettings.getActiveColor())) {
            //State list for the color coded navigation
            int[][] state = new int[][]{
                    new int[]{android.R.attr.state_selected},   // selected
                    new int[]{},  // default
            };
            // List of colors for the navigation
            int[] color = new int[]{
                    Color.parseColor(appSettings.getActiveColor()),
                    getResources().getColor(R.color.bottom_bar_icon_color)
            };
            //Colorstate list for the navigation
            ColorStateList colorStateList = new ColorStateList(state, color);

            //need both icons and text to have seleted state color,
            navigation.setItemTextColor(colorStateList);
            navigation.setItemIconTintList(colorStateList);
        }
    }

    /**
     * Fetches the company's mobile-app settings, saves them, and restarts this activity when they
     * differ from the saved copy.
     */
    private void getMobileAppSettings() {
        API api = APIClient.getApiNoToken();
        SendBasicInformation data = new SendBasicInformation();

        // Uses the resource IDs rather than the saved ones, so the request does not depend on
        // onCreate having stored them yet.
        data.setServerID(getResources().getString(R.string.server_id));
        data.setCompanyID(getResources().getString(R.string.company_id));
        data.setKey(Links.Secretkey);

        api.getMobileAppSettings(data).enqueue(new Callback<GeneralMobileAppSettingsData>() {
            @Override
            public void onResponse(Call<GeneralMobileAppSettingsData> call, Response<GeneralMobileAppSettingsData> response) {
                // Only the first element of data is used. No body (an HTTP error) or an empty list
                // leaves the stored settings and the running screen untouched.
                if (response.body() != null && !response.body().getData().isEmpty()) { //If not empty there are data

                    // Only the first element of the reply's data list is used.
                    MobileAppSettingsItemData settings = response.body().getData().get(0);
                    // Serialized so the new and saved settings can be compared as JSON text.
                    String serializedSettings = new Gson().toJson(settings);

                    boolean settingsChanged = false;
                    //when app first time is launched -> shared prefs are empty
                    if (null != saveData && null != serializedSettings && null == saveData.getSavedMobileAppSettings()) {
                        //If there were not previous saved app settings save them and restart activity
                        saveData.saveMobileAppSettingsItemData(settings);
                        settingsChanged = true;
                    } else {
                        if (null != saveData && null != serializedSettings && null != saveData.getSavedMobileAppSettings()) {
                            // The JSON texts are compared ignoring case, so settings that differ
                            // only in letter case, such as "#FF0000" against "#ff0000", cause no
                            // restart, although the new copy is still saved below.
                            if (!serializedSettings.equalsIgnoreCase(new Gson().toJson(saveData.getSavedMobileAppSettings()))) {
                                //restart only if there is different settings
                                settingsChanged = true;
                            }
                        }
                    }

                    // Saved in every case with data, so SaveData holds the newest settings even
                    // when no restart follows.
                    saveData.saveMobileAppSettingsItemData(settings);

                    if (settingsChanged) {
                        // The Bundle is filled by onSaveInstanceState and passed as the "bundle"
                        // extra; the new instance checks for that extra in onCreate to skip a
                        // second fetch, and this instance then finishes.
                        Bundle b = new Bundle();
                        onSaveInstanceState(b);
                        Intent myIntent = new Intent(getApplicationContext(), MainMenu_Public.class);
                        myIntent.putExtra("bundle", b);
                        startActivity(myIntent);
                        finish();
                    }
                }

            }

            @Override
            public void onFailure(Call<GeneralMobileAppSettingsData> call, Throwable t) {
                // A failed request is only logged, and the screen keeps whatever settings were
                // saved before.
                Log.e("Splash", "Error with getting GeneralMobileAppSettingsData" + t.getMessage());
            }
        });
    }

    // ===============================Fragment

    public void f_starter() {
        // Uses commit(), which throws if run after the activity has saved its state; in this file
        // it is called from onCreate and onResume, before that point.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment_Home fragment = new Fragment_Home();
        // replace, as in the Menu_ methods, so a resume does not stack another Home fragment.
        ft.replace(R.id.content, fragment, "Sherbime");
        ft.commit();
    }

    /**
     * commitAllowingStateLoss lets this run even after state has been saved, at the cost that the
     * change can be lost if the activity is later restored.
     */
    public void Menu_HistoryStart() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment_History fragment = new Fragment_History();
        ft.replace(R.id.content, fragment, "History");
        ft.commitAllowingStateLoss();
    }

    /**
     * Resets the home title and company name before swapping in a new Fragment_Home tagged "Home",
     * unlike f_starter, which tags its Fragment_Home "Sherbime".
     */
    public void Menu_Home() {
        getSupportActionBar().setCustomView(R.layout.titlehome);
        layout_main = getSupportActionBar().getCustomView();
        txt_tile = layout_main.findViewById(R.id.title_tv);
        txt_tile.setText(saveData.getPermanentCompanyName());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment_Home fragment = new Fragment_Home();
        ft.replace(R.id.content, fragment, "Home");
        ft.commitAllowingStateLoss();
    }

    /**
     * Each Menu_ method replaces whatever is in R.id.content with a new fragment instance under
     * its own tag, so there is at most one fragment in the container.
     */
    public void Menu_Feedback() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment_Feedback fragment = new Fragment_Feedback();
        ft.replace(R.id.content, fragment, "Feedback");
        ft.commit();
    }

    public void Menu_History() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment_History fragment = new Fragment_History();
        ft.replace(R.id.content, fragment, "History");
        ft.commit();
    }

    public void Menu_Appointments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment_Appointments fragment = new Fragment_Appointments();
        ft.replace(R.id.content, fragment, "Appointments");
        ft.commit();
    }

    public void Menu_Offers() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment_Offers fragment = new Fragment_Offers();
        ft.replace(R.id.content, fragment, "Offers");
        ft.commit();
    }

    // =====================================Fragment

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no menu selection reaches the superclass; only the
        // home/up button acts, toggling the side pane open or closed.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                if (mSlidingPanel.isOpen()) {
                    mSlidingPanel.closePane();

                } else {
                    mSlidingPanel.openPane();

                }
        }

        return true;
    }

    /**
     * Strips one pair of surrounding quotes: "\"1\"" becomes "1", "\"\"" becomes "", and a lone
     * "\"" or an unquoted "1" is returned unchanged. A null input throws, so callers here pass
     * check_string output.
     */
    public static String trimDoubleQuotes(String input) {
        final int len = input.length();
        if (len >= 2
                && input.charAt(0) == '"'
                && input.charAt(len - 1) == '"') {
            return input.substring(1, len - 1);
        }
        return input;
    }

    @Override
    public void onClick(View view) {
        // Routes sidebar views by id, with the same login-and-verified gate used by the side
        // list's tag switch.
        switch (view.getId()) {
            case R.id.Avaiable_Washes:
                if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                    mSlidingPanel.closePane();
                    SideBarActivity = new Intent(getApplicationContext(), Activity_Available_Washes.class);
                    startActivity(SideBarActivity);
                } else {
                    custom_alert();
                }
                break;
            case R.id.Send_Wash:
                if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                    mSlidingPanel.closePane();
                    SideBarActivity = new Intent(getApplicationContext(), Activity_Send_Washes.class);
                    startActivity(SideBarActivity);
                } else {
                    custom_alert();
                }
                break;
            case R.id.Send_Feedback:
                if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                    mSlidingPanel.closePane();
                    SideBarActivity = new Intent(getApplicationContext(), Activity_Send_Feedback.class);
                    startActivity(SideBarActivity);
                } else {
                    custom_alert();
                }
                break;
            case R.id.Referral_Rewards:
                if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                    mSlidingPanel.closePane();
                    SideBarActivity = new Intent(getApplicationContext(), Activity_Referreal_Rewards.class);
                    startActivity(SideBarActivity);
                } else {
                    custom_alert();
                }
                break;
            case R.id.Profile_Settings:
                if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                    mSlidingPanel.closePane();
                    SideBarActivity = new Intent(getApplicationContext(), Activity_Edit_Profile.class);
                    startActivity(SideBarActivity);
                } else {
                    custom_alert();
                }
                break;
            case R.id.Payment_Settings:

                if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                    mSlidingPanel.closePane();
                    SideBarActivity = new Intent(getApplicationContext(), Activity_Payment_Setting.class);
                    startActivity(SideBarActivity);
                } else {
                    custom_alert();
                }
                break;
            // Sign-out only starts the number-entry screen; no saved data is cleared, and this
            // activity stays below it.
            case R.id.signout:
                startActivity(new Intent(this, SplashScreen_EnterNumber.class));
                break;
        }

    }

    /**
     * Shows the exit confirmation; Yes starts the device-ID request and opens the number-entry
     * screen.
     */
    public void show_alert() {

        // This local dialog shadows the dialog field; it is the confirmation itself, not the
        // progress dialog that sendDeviceID dismisses.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        Button yes_btn = dialog.findViewById(R.id.yes);
        Button no_btn = dialog.findViewById(R.id.no);

        dialog.show();
        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // loading() has to come first: it sets the dialog field that both sendDeviceID
                // callbacks dismiss.
                loading();
                sendDeviceID();
                Intent intent = new Intent(MainMenu_Public.this, SplashScreen_EnterNumber.class);
                // FLAG_ACTIVITY_CLEAR_TOP clears above an existing SplashScreen_EnterNumber in the
                // task; when none is there, a new instance is started on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    private void sendDeviceID() {
        // Settings.Secure.ANDROID_ID identifies this device and app-signing key;
        // getUserProfileData sends the saved mobile UUID instead.
        String uuid = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();
        final Model_SaveMobileDeviceID data = new Model_SaveMobileDeviceID();
        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setServerID(saveData.getPermanentServerID());
        data.setMobileUDID(uuid);
        data.setKey(Links.Secretkey);
        data.setDeviceType("android");
        data.setMobileDeviceID("");
        Log.d("SendDataDeviceId :", data.toString());

        api.saveDeviceID(data).enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {
                Log.d("ResponseData :", response.body() + "");
                dialog.dismiss();
                // Gson.toJson(null) returns the text "null", so this test catches a reply with no
                // body, such as an HTTP error.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // A serialized status of "0" shows the server's message; any other status
                    // clears SaveData and closes every activity in the task through
                    // finishAffinity.
                    if (gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                        costum_dialog.missingDialog("Oops", gson.toJson(response.body().getMessage()));

                    } else {
                        saveData.ClearAll();
                        finishAffinity();
                    }
                } else {
                    costum_dialog.errorDialog("Oops", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {
                // On a network failure the progress dialog is closed and SaveData is left as it
                // was.
                dialog.dismiss();
                costum_dialog.errorDialog("Oops", "An error occurred");
            }
        });
    }

    /**
     * Requests the customer profile with the IDs saved in SaveData, then updates the sidebar
     * labels and stores the profile fields.
     */
    private void getUserProfileData() {
        API api = APIClient.getApiNoToken();
        final SendUserProfileData data = new SendUserProfileData();
        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setKey(Links.Secretkey);
        data.setMobileUDID(saveData.getMobileUUID());
        data.setServerID(saveData.getPermanentServerID());
        Log.d("UserProfileSendData:", gson.toJson(data));
        api.getUserProfileData(data).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                System.out.println("UserProfileRecivedData2:" + gson.toJson(response.body()));
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // Only status "1" is treated as success; any other status shows an error
                    // dialog, and a reply with no body does nothing.
                    if (response.body().getStatus().equalsIgnoreCase("1")) {

                        // Only the first element of the data list is read; check_string turns a
                        // missing count into "0".
                        offerCountString = check_string(response.body().getData().get(0).getNumberoffersnotseen());
                        // parseInt needs a plain integer string: "3" gives 3, and a missing value
                        // arrives here as "0".
                        offer_no = Integer.parseInt(offerCountString);
                        saveData.SaveBadgeOfferNo(offer_no);
                        // check_string also runs before the quotes are trimmed, so a missing value is "0".
                        saveData.SaveAppAllowCancelUnlimited(check_string(trimDoubleQuotes(check_string(response.body().getData().get(0).getAppAllowCancelUnlimited()))));
                        String appmaxpointstoredeemtofreewash = check_string(response.body().getData().get(0).getAppMaxPointsToRedeemFreeWash());
                        String companyid = check_string(response.body().getData().get(0).getCompanyID());
                        String customerid = check_string(response.body().getData().get(0).getCustomerID());
                        String customertotalpoints = check_string(response.body().getData().get(0).getCustomerTotalPoints());
                        String emailid = check_string(response.body().getData().get(0).getEmailID());
                        String firstname = check_string(response.body().getData().get(0).getFirstName());
                        String lastname = check_string(response.body().getData().get(0).getLastName());
                        String showpointsonmobileapp = check_string(response.body().getData().get(0).getShowPointsOnMobileApp());
                        String locationid = check_string(response.body().getData().get(0).getLocationID());
                        String phone = check_string(response.body().getData().get(0).getPhone());
                        String address1 = check_string(response.body().getData().get(0).getAddress1());
                        String cityname = check_string(response.body().getData().get(0).getCityName());
                        String city = check_string(response.body().getData().get(0).getCity());
                        String zip = check_string(response.body().getData().get(0).getZIP());
                        String statename = check_string(response.body().getData().get(0).getStateName());
                        String state = check_string(response.body().getData().get(0).getState());
                        String cardnumber = check_string(response.body().getData().get(0).getCardNumber());
                        String cardmonth = check_string(response.body().getData().get(0).getExpiryMonth());
                        String cardyear = check_string(response.body().getData().get(0).getExpiryYear());
                        String carddetails = check_string(response.body().getData().get(0).getCardDetails());
                        String dob = check_string(response.body().getData().get(0).getDateOfBirth());
                        // Every field passed through check_string, so a missing email or name part
                        // is shown and saved as "0".
                        email.setText(emailid);
                        namesurname.setText(firstname + " " + lastname);
                        // Asks the framework to rebuild the options menu so it reflects the new
                        // profile data.
                        invalidateOptionsMenu();

                        // Card number and expiry, city and state IDs, and the full profile are
                        // saved in three separate SaveData calls.
                        saveData.SavePermanentCardNumber(cardnumber, cardmonth, cardyear);
                        saveData.saveCityStateID(state,city);
                        saveData.SaveUserProfileInfo(appmaxpointstoredeemtofreewash, companyid, customerid, customertotalpoints, emailid, firstname, lastname
                                , showpointsonmobileapp, locationid, phone, address1, cityname, zip, statename, cardnumber, cardmonth, cardyear, carddetails, dob);
                    } else {
                        costum_dialog.errorDialog("Oops", "An error occurred");

                    }
                }
            }

            // A network failure is silent; the labels keep the values shown from saved data.
            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {

            }
        });


    }

    /**
     * Maps null, the text "null" and "" to "0", and returns any other text unchanged, so "12"
     * stays "12" and " " stays " ".
     */
    private String check_string(String data) {
        if (null == data || TextUtils.equals(data, "null") || TextUtils.isEmpty(data) || data.equalsIgnoreCase("")) {
            return "0";
        } else return data;
    }

    /**
     * Sends the same profile request as getUserProfileData and handles the reply the same way,
     * without the console print.
     */
    private void refrreshData() {
        API api = APIClient.getApiNoToken();
        final SendUserProfileData data = new SendUserProfileData();
        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setKey(Links.Secretkey);
        data.setMobileUDID(saveData.getMobileUUID());
        data.setServerID(saveData.getPermanentServerID());
        Log.d("UserProfileSendData:", gson.toJson(data));
        api.getUserProfileData(data).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {

                        offerCountString = check_string(response.body().getData().get(0).getNumberoffersnotseen());
                        offer_no = Integer.parseInt(offerCountString);
                        saveData.SaveBadgeOfferNo(offer_no);
                        saveData.SaveAppAllowCancelUnlimited(check_string(trimDoubleQuotes(check_string(response.body().getData().get(0).getAppAllowCancelUnlimited()))));
                        String appmaxpointstoredeemtofreewash = check_string(response.body().getData().get(0).getAppMaxPointsToRedeemFreeWash());
                        String companyid = check_string(response.body().getData().get(0).getCompanyID());
                        String customerid = check_string(response.body().getData().get(0).getCustomerID());
                        String customertotalpoints = check_string(response.body().getData().get(0).getCustomerTotalPoints());
                        String emailid = check_string(response.body().getData().get(0).getEmailID());
                        String firstname = check_string(response.body().getData().get(0).getFirstName());
                        String lastname = check_string(response.body().getData().get(0).getLastName());
                        String showpointsonmobileapp = check_string(response.body().getData().get(0).getShowPointsOnMobileApp());
                        String locationid = check_string(response.body().getData().get(0).getLocationID());
                        String phone = check_string(response.body().getData().get(0).getPhone());
                        String address1 = check_string(response.body().getData().get(0).getAddress1());
                        String cityname = check_string(response.body().getData().get(0).getCityName());
                        String city = check_string(response.body().getData().get(0).getCity());
                        String zip = check_string(response.body().getData().get(0).getZIP());
                        String statename = check_string(response.body().getData().get(0).getStateName());
                        String state = check_string(response.body().getData().get(0).getState());
                        String cardnumber = check_string(response.body().getData().get(0).getCardNumber());
                        String cardmonth = check_string(response.body().getData().get(0).getExpiryMonth());
                        String cardyear = check_string(response.body().getData().get(0).getExpiryYear());
                        String carddetails = check_string(response.body().getData().get(0).getCardDetails());
                        String dob = check_string(response.body().getData().get(0).getDateOfBirth());
                        email.setText(emailid);
                        namesurname.setText(firstname + " " + lastname);
                        invalidateOptionsMenu();

                        saveData.SavePermanentCardNumber(cardnumber, cardmonth, cardyear);
                        saveData.saveCityStateID(state,city);
                        saveData.SaveUserProfileInfo(appmaxpointstoredeemtofreewash, companyid, customerid, customertotalpoints, emailid, firstname, lastname
                                , showpointsonmobileapp, locationid, phone, address1, cityname, zip, statename, cardnumber, cardmonth, cardyear, carddetails, dob);
                    } else {
                        costum_dialog.errorDialog("Oops", "An error occurred");

                    }
                }
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {

            }
        });


    }


    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. With back_pressed at 10000, a press at 11500 passes
        // 12000 > 11500 and calls finishAffinity, while a press at 12500 shows the toast again and
        // restarts the window.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            finishAffinity();
        } else Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        // Updated on every press, including the exiting one, so each press starts a new 2000 ms
        // window.
        back_pressed = System.currentTimeMillis();

    }

    /**
     * Static and starting at 0, so the first press in a process always shows the toast.
     */
    private static long back_pressed;

    @Override
    protected void onResume() {
        super.onResume();
        Bundle ex = getIntent().getExtras();
        // Adjusts the bottom menu before the fragment choice below, so any setSelectedItemId call
        // acts on the current menu.
        handleScheduleVisibility(getApplicationContext());
        if (ex != null) {
            // Any extra on the launching intent leads to the history tab; the selection runs the
            // listener, which swaps in the history fragment.
            getSupportActionBar().setCustomView(R.layout.titlewashhistory);
            navigation.setSelectedItemId(R.id.navigation_history);
        } else {
            // Same key dispatch as in onCreate, so on a first start the fragment chosen there is
            // replaced here by a new instance.
            if (fragment_selected
                    .equalsIgnoreCase("apointment_edit_selected")) {
                Menu_Appointments();
                getSupportActionBar().setCustomView(
                        R.layout.title_appointment);
            } else if (fragment_selected
                    .equalsIgnoreCase("appointment_selected")) {
                Menu_Appointments();
                getSupportActionBar().setCustomView(
                        R.layout.title_appointment);
            } else if (fragment_selected
                    .equalsIgnoreCase("feedback_selected")) {

            } else if (fragment_selected
                    .equalsIgnoreCase("history_selected")) {
                getSupportActionBar().setCustomView(R.layout.titlewashhistory);
                Menu_History();
            } else if (fragment_selected
                    .equalsIgnoreCase("home_selected")) {
                Menu_Home();
                getSupportActionBar().setCustomView(R.layout.title_homepage);
            } else if (fragment_selected
                    .equalsIgnoreCase("offers_selected")) {
                getSupportActionBar()
                        .setCustomView(R.layout.titleoffers);
                navigation.setSelectedItemId(R.id.navigation_offers);
                Menu_Offers();
            } else {
                f_starter();
            }
        }
        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message
        // arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    /**
     * Shows or hides the appointment tab from the saved AppAllowShowScheduleDetail flag: "0"
     * removes it, and "1" restores the full menu if it was removed.
     */
    private void handleScheduleVisibility(Context context) {
        // Replaces the saveData field with a new instance on every resume.
        saveData = new SaveData(context);
        MobileAppSettingsItemData appSettings = saveData.getSavedMobileAppSettings();
        // With no saved settings, or with settings whose flag is null, the menu is left as it is;
        // any flag other than "0" or "1" also changes nothing.
        if (null != appSettings && (null == appSettings.getAppAllowShowScheduleDetail())) {
            return;
        }
        if (null != appSettings && appSettings.getAppAllowShowScheduleDetail().equalsIgnoreCase("0")) {
            //Hide schedule appointment menu item from bottom navigation because the schedule is disabled on settings
            navigation.getMenu().removeItem(R.id.navigation_appointment);
        } else if (null != appSettings && appSettings.getAppAllowShowScheduleDetail().equalsIgnoreCase("1") && navigation.getMenu().findItem(R.id.navigation_appointment) == null) {
            //check for navigation items and if  appointment is null it menas that it is removed and need to add it
            navigation.getMenu().clear();
            navigation.inflateMenu(R.menu.navigation);
        }
    }


    @Override
    protected void onPause() {
        // Unregistering removes the receiver from both filters it was registered with in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Indeterminate progress dialog, stored in the dialog field so sendDeviceID's callbacks can
     * dismiss it.
     */
    public void loading() {
        dialog = new MaterialDialog.Builder(this)
                .title("Please wait...")
                .progress(true, 0)
                .show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the superclass state is saved; getMobileAppSettings calls this to fill the Bundle
        // it passes to the restarted activity.
        super.onSaveInstanceState(outState);

    }

    /**
     * Shown when a gated sidebar action is tapped without a saved customer ID and a verified flag
     * of "1".
     */
    public void custom_alert() {
        // The OK listener does nothing beyond the dialog's own dismissal on a button tap.
        DialogInterface.OnClickListener discardButtonClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Info");
        builder.setMessage("Please login or sign up to use this feature")
                .setPositiveButton(Html.fromHtml("<font color='black'>Ok</font>"), discardButtonClickListener).show();
    }



}
