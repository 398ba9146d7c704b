/*
 * Hosts the app's main screen. A bottom navigation bar swaps the Home, History, Offers and
 * Appointments fragments in the content area, and a sliding side pane lists further screens that
 * open as separate activities. During creation it seeds the company and server ids, may fetch the
 * remote app settings, and requests the customer profile over Retrofit, storing both through
 * SaveData. The colour, badge and appointment-visibility code later read those stored values back.
 * A settings response that differs from the stored copy restarts the activity so the new colours
 * apply, and the static fragment_selected key picks the visible tab in both onCreate and onResume.
 * Signing out posts the device id to the server and clears saved data if the reply's status is not
 * 0.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import berlin.volders.badger.BadgeShape;
import berlin.volders.badger.Badger;
import berlin.volders.badger.CountBadge;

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
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.SendUserProfileData;
import carwash.sd.com.washifywash.model.UserProfile;
import carwash.sd.com.washifywash.model.appsettings.GeneralMobileAppSettingsData;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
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
 * Activity that owns the bottom bar, the side pane, the push-message dialog and the sign-out flow.
 * Several fields are written by one callback and read by another, so the setup order in onCreate
 * matters.
 */
public class MainMenu extends ParentWashifyActivity implements View.OnClickListener {


    private TextView mTextMessage;
    BottomNavigationView navigation;
    Intent SideBarActivity;
    SlidingPaneLayout mSlidingPanel;
    /**
     * Holds the progress dialog made by loading(). The sign-out network callbacks dismiss it, so
     * it stays null until loading() has run at least once.
     */
    Dialog dialog;
    /**
     * Used in the network callbacks to turn a response body into JSON text. A missing body
     * serialises to the four letters null, which those callbacks test for.
     */
    Gson gson ;
    /**
     * Preference wrapper shared by every method here. handleScheduleVisibility replaces it with a
     * fresh instance on each resume.
     */
    SaveData saveData;
    private TextView email,namesurname;
    String CustomerIdSavedFromProfile, ActivityOrigin;
    /**
     * Builds the round count badge that updateBadge draws on the Offers tab.
     */
    CountBadge.Factory circleFactory;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so push broadcasts
     * only raise a dialog while this screen is in front.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Time in milliseconds of the previous back press. It is static, so it outlives recreation of
     * this activity, and it is zero until the first press.
     */
    private static long back_pressed;
    /**
     * Swaps the content fragment and the action bar title layout for the tapped bottom tab.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Returning true marks the tapped item as selected. Any id not listed falls through to
            // false, and the bar keeps its current selection.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    Menu_Home();
                    getSupportActionBar().setCustomView(R.layout.titlehome);

                    return true;
                case R.id.navigation_history:

                    getSupportActionBar().setCustomView(R.layout.titlewashhistory);
                    Menu_History();

                    return true;
                case R.id.navigation_offers:
                    getSupportActionBar().setCustomView(R.layout.titleoffers);
                    Menu_Offers();

                    return true;
                case R.id.navigation_appointment:
                    Menu_Appointments();
                    getSupportActionBar().setCustomView(R.layout.title_appointment);

                    return true;

            }
            return false;
        }
    };

    /**
     * Strips one pair of surrounding double quotes: a value written as quote, 1, quote comes back
     * as 1. A lone quote character, or text quoted on one side only, is returned unchanged. The
     * argument must be non-null; the callers here pass it through check_string first.
     */
    public static String trimDoubleQuotes(String text) {
        int length = text.length();
        if (length >= 2 && text.charAt(0) == '"' && text.charAt(length - 1) == '"')
            return text.substring(1, length - 1);
        return text;
    }


    /**
     * The action bar's custom view. Menu_Home looks it up again after setting a new title layout,
     * because setCustomView inflates a fresh view each time.
     */
    View layout_main;
    /**
     * Unseen-offer count parsed from the profile response and mirrored in saveData, from which
     * updateBadge reads it.
     */
    int offer_no;
    String offerCountText;
    TextView txt_tile;

    /**
     * Static tab key compared case-insensitively in onCreate and onResume. An empty or unknown
     * value opens Home through f_starter, while feedback_selected leaves the current fragment in
     * place.
     */
    public static String fragment_selected= "";
    /**
     * Sets up the action bar, side menu and bottom bar, decides whether to fetch settings, and
     * picks the first tab. It also loads the profile and builds the push receiver. The title
     * layout is set before setContentView and read back afterwards, so the stored company name can
     * fill its title view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Showing only the custom view replaces the default title. The home-as-up button, drawn
        // with the menu icon, becomes the side-pane toggle handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlehome);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        getSupportActionBar().setElevation(0);
        setContentView(R.layout.activity_main_menu);
        saveData = new SaveData(getApplicationContext());
        // The company and server ids from resources are stored here only when no company id is
        // saved yet, before getUserProfileData and sendDeviceID read them back from saveData. The
        // ids of the car wash the customer signed in at stay.
        if (saveData.getPermanentCompanyID().equalsIgnoreCase("")) {
            saveData.SavePermanentCompanyID(this.getString(R.string.company_id));
            saveData.SavePermanentServerID(this.getString(R.string.server_id));
        }
        setupRecyclerView();
        gson = new GsonBuilder().create();
        email = (TextView) findViewById(R.id.email_menu);
        namesurname  = (TextView)findViewById(R.id.Name_Surname_sidebar);
        layout_main = getSupportActionBar().getCustomView();
        // The title view is found inside the custom view, not the content layout, so it must be
        // looked up after setCustomView.
        txt_tile = (TextView) layout_main.findViewById(R.id.title_tv);
        txt_tile.setText(saveData.getPermanentCompanyName());
        // Circle badge at 0.6 scale, anchored to the top-right corner of the Offers icon.
        circleFactory = new CountBadge.Factory(this, BadgeShape.circle(.6f, Gravity.TOP | Gravity.RIGHT));
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        mSlidingPanel = (SlidingPaneLayout) findViewById(R.id.SlidingPanel);
        mSlidingPanel.setParallaxDistance(100);
        // An intent carrying the bundle extra comes from the restart in getMobileAppSettings. On
        // that fresh start the extra is removed and the settings fetch is skipped, so the new
        // instance does not fetch and compare again at once. A normal launch, or a recreation with
        // saved state, fetches.
        if (getIntent().hasExtra("bundle") && savedInstanceState == null) {
            getIntent().removeExtra("bundle");
        } else {
            getMobileAppSettings();
        }

        // Fade colour for the content that the side pane slides over; transparent leaves it
        // undimmed.
        mSlidingPanel.setSliderFadeColor(ContextCompat.getColor(this, android.R.color.transparent));

        // Any intent extras select the History tab through the bottom bar, which also runs the tab
        // listener. Otherwise fragment_selected picks the tab. onResume repeats this choice, so on
        // a first launch the content fragment is set twice.
        if(getIntent().getExtras() != null) {

            getSupportActionBar().setCustomView(R.layout.titlewashhistory);
            navigation.setSelectedItemId(R.id.navigation_history);

    }else if (fragment_selected.equalsIgnoreCase("apointment_edit_selected")) {

            Menu_Appointments();
            getSupportActionBar().setCustomView(R.layout.title_appointment);

        }else if (fragment_selected.equalsIgnoreCase("appointment_selected")){
             Menu_Appointments();
             getSupportActionBar().setCustomView(R.layout.title_appointment);
        }else if (fragment_selected.equalsIgnoreCase("feedback_selected")) {

        }else if (fragment_selected.equalsIgnoreCase("history_selected")) {

            getSupportActionBar().setCustomView(R.layout.titlewashhistory);
            Menu_History();

        }else if(fragment_selected.equalsIgnoreCase("home_selected")) {
            Menu_Home();
            getSupportActionBar().setCustomView(R.layout.titlehome);


        }else if (fragment_selected.equalsIgnoreCase("offers_selected")) {
            getSupportActionBar().setCustomView(R.layout.titleoffers);

            Menu_Offers();



        }else {
            f_starter();

        }


        // Customer id from the stored profile, read now. The profile request below may later
        // overwrite the stored value, but this field keeps what was read here.
        CustomerIdSavedFromProfile = saveData.get_Profile_CustomerID();


        // Asynchronous. The sidebar name and email are filled from stored values right away and
        // overwritten when the response arrives.
        getUserProfileData();



        namesurname.setText(saveData.get_Profile_FirstName() +" "+ saveData.get_Profile_LastName());

        email.setText(saveData.get_Profile_EmailID());


        // Handles two local broadcast actions. Local broadcasts arrive on the main thread, so it
        // can build dialogs directly.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");
                    String title = intent.getStringExtra("title");

                    // Non-cancellable dialog. View opens the offers screen and finishes this
                    // activity; Cancel only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainMenu.this);

                    builder.setTitle(title);
                    builder.setCancelable(false)
                            .setMessage(message)
                            .setPositiveButton("View", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(getApplicationContext(),Activity_Head_Offers.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //  Action for 'NO' Button
                                }
                            });
                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();



                }
            }
        };
        /**
         Changes the color of text and header
         of the view. We do this here so we
         can change the colors dynamically when
         from after this activity its created
         */
        setupDynamicColors();
    }

    /**
     * Sets up the side menu list.
     */
    private void setupRecyclerView() {
        // Side menu list. Items arrive already sorted from AppItemsOrderManager, and each row's
        // tag is read by the click listener below.
        RecyclerView mRecyclerViewSide = (RecyclerView) findViewById(R.id.carwash_nav_drawer_rv);
        mRecyclerViewSide.setHasFixedSize(true);
        mRecyclerViewSide.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<CarwashItemData> visibleSidebarItems = new AppItemsOrderManager(this).getSideMenuSortedItemsList();
        CarwashHomeItemsAdapter.ItemClickListener mItemClickListenerSide = new CarwashHomeItemsAdapter.ItemClickListener() {
            @Override
            public void onClick(final View view) {
                // the tag holds the id of the side menu item
                switch (((int) view.getTag())) {
                    // Each tag value listed here opens one sidebar activity. A tag not listed does
                    // nothing, and a tag that is not an Integer would fail the cast in the switch.
                    case 900000:
                        SideBarActivity = new Intent(getApplicationContext(), Activity_Available_Washes.class);
                        startActivity(SideBarActivity);
                        break;

                    case 900002:
                        SideBarActivity = new Intent(getApplicationContext(), Activity_Send_Feedback.class);
                        startActivity(SideBarActivity);
                        break;

                    case 900004:
                        SideBarActivity = new Intent(getApplicationContext(), Activity_My_Cars.class);
                        startActivity(SideBarActivity);
                        break;

                    case 900005:
                        SideBarActivity = new Intent(getApplicationContext(), Activity_Payment_Setting.class);
                        startActivity(SideBarActivity);
                        break;

                    case 900006:
                        SideBarActivity = new Intent(getApplicationContext(), Activity_Edit_Profile.class);
                        startActivity(SideBarActivity);
                        break;

                    case 900007:
                        Intent intent = new Intent(getApplicationContext(), Activity_Redeem_Washes.class);
                        startActivity(intent);
                        break;

                    case 900008:
                        SideBarActivity = new Intent(getApplicationContext(), Activity_Referreal_Rewards.class);
                        startActivity(SideBarActivity);
                        break;

                    case 900010:
                        SideBarActivity = new Intent(getApplicationContext(), Activity_Send_Washes.class);
                        startActivity(SideBarActivity);
                        break;
                }

            }
        };
        // The listener's type is declared on the home adapter class but is passed to the side
        // adapter.
        CarwashSideItemsAdapter mCarwashSideItemsAdapter = new CarwashSideItemsAdapter(visibleSidebarItems, mItemClickListenerSide);
        mRecyclerViewSide.setAdapter(mCarwashSideItemsAdapter);
    }

    /**
     Changes the color of text and header
     of the view. We do this here so we
     can change the colors dynamically when
     from after this activity its created
     */

    private void setupDynamicColors() {
        // Reads the settings stored by getMobileAppSettings, so colours fetched in this run only
        // show after the restart that method triggers. When nothing is stored, the theme defaults
        // remain.
        MobileAppSettingsItemData appSettings = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        if (appSettings != null) {
            // Color.parseColor takes forms such as #RRGGBB. The same header colour paints the
            // action bar and, from Lollipop on, the status bar; the system-bar flag is needed for
            // setStatusBarColor to take effect.
            if (StringUtil.notEmptyOrNull(appSettings.getAppHeaderColor())) {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(appSettings.getAppHeaderColor())));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.parseColor(appSettings.getAppHeaderColor()));
                }


            }
            if (StringUtil.notEmptyOrNull(appSettings.getActiveColor())) {
                // The selected-state row must come before the empty state set, because the first
                // matching row wins and the empty set matches every state. The selected tab
                // therefore gets the active colour and all others get bottom_bar_icon_color.
                final ColorStateList navigationList = new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_selected}, // selected
                                new int[]{}  // default
                        },
                        new int[]{
                                Color.parseColor(appSettings.getActiveColor()),
                                getResources().getColor(R.color.bottom_bar_icon_color),
                        }
                );
                if (navigation != null) {
                    navigation.setItemTextColor(navigationList);
                    navigation.setItemIconTintList(navigationList);
                }
            }

        }
    }

    /**
     * Fetches app settings using the company and server ids from resources, not the saved ones. It
     * stores the first returned item and restarts this activity when that item differs from the
     * stored copy.
     */
    private void getMobileAppSettings() {
        API api = APIClient.getApiNoToken();
        SendBasicInformation basicInformation = new SendBasicInformation();

        basicInformation.setServerID(getResources().getString(R.string.server_id));
        basicInformation.setCompanyID(getResources().getString(R.string.company_id));
        basicInformation.setKey(Links.Secretkey);
        Call<GeneralMobileAppSettingsData> call =
                api.getMobileAppSettings(basicInformation);
        call.enqueue(new Callback<GeneralMobileAppSettingsData>() {
            @Override
            public void onResponse(Call<GeneralMobileAppSettingsData> call, Response<GeneralMobileAppSettingsData> response) {
                // A missing body or an empty data list leaves the stored settings untouched and
                // causes no restart.
                if (response.body() != null && !response.body().getData().isEmpty()) {
                    // differ stays true in two cases: nothing was stored yet, or the stored copy
                    // serialises to different JSON. It turns false only when both JSON strings
                    // match, ignoring case.
                    boolean differ = true;
                    MobileAppSettingsItemData mobileAppSettings = response.body().getData().get(0);
                    String newSettingsString = new Gson().toJson(mobileAppSettings);
                    if (saveData != null && newSettingsString != null
                            && saveData.getSavedMobileAppSettings() == null) {
                        saveData.saveMobileAppSettingsItemData(mobileAppSettings);
                    } else if (saveData == null || newSettingsString == null
                            || saveData.getSavedMobileAppSettings() == null
                            || newSettingsString.equalsIgnoreCase(new Gson().toJson(saveData.getSavedMobileAppSettings()))) {
                        differ = false;
                    }
                    // Saved in every branch, so the stored copy always equals the latest response,
                    // whether or not a restart follows.
                    saveData.saveMobileAppSettingsItemData(mobileAppSettings);

                    // The restart passes an extra named bundle, which onCreate checks to skip a
                    // second fetch. The old instance finishes so only the recoloured one remains.
                    if (differ) {
                        Bundle outState = new Bundle();
                        // save instance then restart main menu
                        onSaveInstanceState(outState);
                        Intent mainMenuIntent = new Intent(getApplicationContext(), MainMenu.class);
                        mainMenuIntent.putExtra("bundle", outState);
                        MainMenu.this.startActivity(mainMenuIntent);
                        MainMenu.this.finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralMobileAppSettingsData> call, Throwable t) {
                // Failures are only logged, and the screen keeps the stored or default colours.
                Log.e("Splash", "Error with getting GeneralMobileAppSettingsData" + t.getMessage());
            }
        });
    }

    /**
     * Stores nothing, so the outState passed along on restart stays empty.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {


    }

    /**
     * Exits only on a second press within 2000 ms. With the previous press at 10000, a press at
     * 11500 gives 12000 > 11500 and closes every activity of the app. A press at 12500 instead
     * shows the toast and becomes the new reference time.
     */
    @Override
    public void onBackPressed() {

        if (back_pressed + 2000 > System.currentTimeMillis()) {
            finishAffinity();
        }
        else {
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }

        back_pressed = System.currentTimeMillis();
    }

    /**
     * Rechecks appointment visibility, picks the tab as onCreate does, refreshes the badge,
     * registers the push receiver and clears shown notifications. The registration must stay
     * paired with the unregister in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the tab choice, so the Appointments item is added or removed before anything
        // selects a tab.
        handleScheduleVisibility(getApplicationContext());
        if(getIntent().getExtras() != null) {

            getSupportActionBar().setCustomView(R.layout.titlewashhistory);
            navigation.setSelectedItemId(R.id.navigation_history);

        }else if (fragment_selected.equalsIgnoreCase("apointment_edit_selected")) {

            Menu_Appointments();
            getSupportActionBar().setCustomView(R.layout.title_appointment);

        }else if (fragment_selected.equalsIgnoreCase("appointment_selected")){
            Menu_Appointments();
            getSupportActionBar().setCustomView(R.layout.title_appointment);
        }else if (fragment_selected.equalsIgnoreCase("feedback_selected")) {

        }else if (fragment_selected.equalsIgnoreCase("history_selected")) {

            getSupportActionBar().setCustomView(R.layout.titlewashhistory);
            Menu_History();

        }else if(fragment_selected.equalsIgnoreCase("home_selected")) {
            Menu_Home();
            getSupportActionBar().setCustomView(R.layout.titlehome);


        }else if (fragment_selected.equalsIgnoreCase("offers_selected")) {
            getSupportActionBar().setCustomView(R.layout.titleoffers);

            Menu_Offers();



        }else {

            f_starter();

        }

        // Uses the count stored by the last profile response, so the badge appears before any new
        // response arrives.
        updateBadge();

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        // The same receiver is registered a second time under another filter, and onReceive tells
        // the two apart by action.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    /**
     * checks if appointment should be visible
     * and supports hidden feature
     * (checks to see if appointment is in the menu and if it shouldn't be remove it, && vice versa)
     * @param context
     */
    private void handleScheduleVisibility(Context context) {
        // Replaces the shared saveData field with an instance built on the given context.
        saveData = new SaveData(context);
        MobileAppSettingsItemData appSettings = saveData.getSavedMobileAppSettings();
        if (appSettings != null && appSettings.getAppAllowShowScheduleDetail() != null) {
            // A flag of 0 removes the Appointments tab. A flag of 1 restores it by clearing and
            // re-inflating the whole bottom menu, but only when the item is missing. A null flag
            // or any other value leaves the menu as it is.
            if (appSettings.getAppAllowShowScheduleDetail().equalsIgnoreCase("0")) {
                navigation.getMenu().removeItem(R.id.navigation_appointment);
            } else if (appSettings.getAppAllowShowScheduleDetail().equalsIgnoreCase("1")) {
                if (navigation.getMenu().findItem(R.id.navigation_appointment) == null) {
                    navigation.getMenu().clear();
                    // recreate menu
                    navigation.inflateMenu(R.menu.navigation);
                }
            }
        }
    }

    /**
     * Unregistering before super.onPause stops push dialogs from opening over other screens.
     */
    @Override
    protected void onPause() {
        // unregister the notification receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);

        super.onPause();
    }

    /**
     * The home button toggles the side pane between open and closed. Every item, home or not, is
     * reported as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            if (mSlidingPanel.isOpen()) {
                mSlidingPanel.closePane();
            } else {
                mSlidingPanel.openPane();
            }
        }
        return true;
    }

    /**
     * Default start: sets the home title layout and places Fragment_Home in the content area,
     * without filling the title view as Menu_Home does.
     */
    public void f_starter() {

        getSupportActionBar().setCustomView(R.layout.titlehome);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace, as in the Menu_ methods, so a resume does not stack another Home fragment.
        ft.replace(R.id.content, new Fragment_Home(), "Sherbime");
        ft.commit();

    }

    /**
     * Shows History without changing the action bar title. Unlike Menu_History, it commits with
     * commitAllowingStateLoss.
     */
    public void Menu_HistoryStart() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, new Fragment_History(), "History");
        ft.commitAllowingStateLoss();
    }

    /**
     * Sets the home title layout first, then looks up the new title view, since setCustomView
     * inflates a fresh one, and fills it with the stored company name.
     */
    public void Menu_Home() {
        getSupportActionBar().setCustomView(R.layout.titlehome);
        layout_main = getSupportActionBar().getCustomView();
        txt_tile = (TextView) layout_main.findViewById(R.id.title_tv);
        txt_tile.setText(saveData.getPermanentCompanyName());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, new Fragment_Home(), "Home");
        ft.commitAllowingStateLoss();
    }

    /**
     * Each Menu_ method replaces whatever sits in R.id.content, so one tab fragment is shown at a
     * time, tagged with its name.
     */
    public void Menu_Feedback() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, new Fragment_Feedback(), "Feedback");
        ft.commit();


    }

    /**
     * Changes content only; callers set the appointment title layout themselves.
     */
    public void Menu_Appointments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, new Fragment_Appointments(), "Appointments");
        ft.commit();


    }

    /**
     * Changes content only; callers set the history title layout before or after it.
     */
    public void Menu_History() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, new Fragment_History(), "History");
        ft.commit();


    }

    public void Menu_Offers() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, new Fragment_Offers(), "Offers");
        ft.commit();


    }
    /**
     * Routes clicks on sidebar views that use this activity as their listener, by view id.
     * Sign-out asks for confirmation first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Profile_Settings:
                SideBarActivity = new Intent(getApplicationContext(),Activity_Edit_Profile.class);
                startActivity(SideBarActivity);
                break;
            case R.id.Referral_Rewards:
                SideBarActivity = new Intent(getApplicationContext(),Activity_Referreal_Rewards.class);
                startActivity(SideBarActivity);
                break;
            case R.id.Avaiable_Washes:
                SideBarActivity = new Intent(getApplicationContext(),Activity_Available_Washes.class);
                startActivity(SideBarActivity);
                break;
            case R.id.Payment_Settings:
                SideBarActivity = new Intent(getApplicationContext(),Activity_Payment_Setting.class);
                startActivity(SideBarActivity);
                break;
            case R.id.Send_Feedback:
                SideBarActivity = new Intent(getApplicationContext(),Activity_Send_Feedback.class);
                startActivity(SideBarActivity);
                break;
            case R.id.Send_Wash:
                SideBarActivity = new Intent(getApplicationContext(),Activity_Send_Washes.class);
                startActivity(SideBarActivity);
                break;
            case R.id.signout:

                show_alert();


        }
    }
    /**
     * Confirms sign-out in a centred dialog on a transparent window. The local dialog shadows the
     * field, so the field keeps pointing at the progress dialog.
     */
    public void show_alert() {
        final Dialog dialog = new Dialog(MainMenu.this);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);


        Button yes = (Button) dialog.findViewById(R.id.yes);
        Button no = (Button) dialog.findViewById(R.id.no);

        dialog.show();


        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // Order matters: loading() must set the dialog field before sendDeviceID starts, because
        // that method's callbacks dismiss the field. The splash screen starts at once, without
        // waiting for the server's answer.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loading();

                sendDeviceID();
                Intent mainIntent= new Intent(MainMenu.this, SplashScreen_EnterNumber.class);
                // If the splash screen already exists in the task, the activities above it are
                // cleared.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MainMenu.this.startActivity(mainIntent);


            }
        });
    }

    /**
     * Posts this device's ANDROID_ID together with the stored company, customer and server ids,
     * the device type and an empty push id. The reply decides whether saved data is wiped.
     */
    private void sendDeviceID(){
        String deivceId = Settings.Secure.getString(getApplicationContext()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();
        Model_SaveMobileDeviceID model_SaveMobileDeviceID = new Model_SaveMobileDeviceID();
        model_SaveMobileDeviceID.setCompanyID(saveData.getPermanentCompanyID());
        model_SaveMobileDeviceID.setCustomerID(saveData.getPermanentCustomerID());
        model_SaveMobileDeviceID.setServerID(saveData.getPermanentServerID());
        model_SaveMobileDeviceID.setMobileUDID(deivceId);
        model_SaveMobileDeviceID.setKey(Links.Secretkey);
        model_SaveMobileDeviceID.setDeviceType("android");
        model_SaveMobileDeviceID.setMobileDeviceID("");
        Call<Model_Response_SaveID> responseCall = api.saveDeviceID(model_SaveMobileDeviceID);
        responseCall.enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {

                Log.d("ResponseData :", response.body()+"");
                dialog.dismiss();

                // A missing body serialises to null and shows the generic error. A status whose
                // JSON text is anything other than 0 clears all saved data and closes every
                // activity of the app; a status of 0 shows the server's message.
                if(!gson.toJson(response.body()).equalsIgnoreCase("null")){
                    if(!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")){
                        saveData.ClearAll();
                        finishAffinity();
                    }else{
                        Toast.makeText(getApplicationContext(),gson.toJson(response.body().getMessage()),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"An error occurred",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {
                // A network failure only closes the progress dialog and shows an error. Saved data
                // stays, even though the splash screen was already started.
                dialog.dismiss();
                Toast.makeText(getApplicationContext(),"An error occurred",Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * Requests the profile for the stored ids. On status 1 it copies the first data item into the
     * sidebar and into saveData. Any other status shows a toast, and a missing body or a network
     * failure changes nothing.
     */
    private void getUserProfileData(){
        API api = APIClient.getApiNoToken();
        final SendUserProfileData sendUserProfileData = new SendUserProfileData();
        sendUserProfileData.setCompanyID(saveData.getPermanentCompanyID());
        sendUserProfileData.setCustomerID(saveData.getPermanentCustomerID());
        sendUserProfileData.setKey(Links.Secretkey);
        sendUserProfileData.setMobileUDID(saveData.getMobileUUID());
        sendUserProfileData.setServerID(saveData.getPermanentServerID());
        Call<UserProfile> userProfileCall = api.getUserProfileData(sendUserProfileData);
        userProfileCall.enqueue(new Callback<UserProfile>() {

            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {

                if(!gson.toJson(response.body()).equalsIgnoreCase("null")){
                    if(response.body().getStatus().equalsIgnoreCase("1")){


                        // check_string maps null, the text null, or an empty count to 0. A missing
                        // count therefore gives a zero badge, and a count of 3 gives offer_no 3.
                        offerCountText = check_string(response.body().getData().get(0).getNumberoffersnotseen());

                        offer_no = Integer.parseInt(offerCountText);
                        saveData.SaveBadgeOfferNo(offer_no);
                        // The inner check_string gives trimDoubleQuotes a non-null argument. The
                        // outer one maps an empty result, such as a value that was only two
                        // quotes, to 0.
                        saveData.SaveAppAllowCancelUnlimited(check_string(trimDoubleQuotes(check_string(response.body().getData().get(0).getAppAllowCancelUnlimited()))));

                        // The count is saved before this call, so updateBadge, which reads from
                        // saveData, sees the new value.
                        updateBadge();


                        // Every field goes through check_string, so absent fields are stored as
                        // the string 0, not as null.
                        String mapp_max_points = check_string(response.body().getData().get(0).getAppMaxPointsToRedeemFreeWash());
                        String companyID = check_string(response.body().getData().get(0).getCompanyID());
                        String customerID = check_string(response.body().getData().get(0).getCustomerID());
                        String totalpoints = check_string(response.body().getData().get(0).getCustomerTotalPoints());
                        String emailID = check_string(response.body().getData().get(0).getEmailID());
                        String firstname = check_string(response.body().getData().get(0).getFirstName());
                        String lastname = check_string(response.body().getData().get(0).getLastName());
                        String showpointsonmobile = check_string(response.body().getData().get(0).getShowPointsOnMobileApp());
                        String locationID = check_string(response.body().getData().get(0).getLocationID());
                        String mobilePhone = check_string(response.body().getData().get(0).getPhone());
                        String Address = check_string(response.body().getData().get(0).getAddress1());
                        String cityName = check_string(response.body().getData().get(0).getCityName());
                        String cityID = check_string(response.body().getData().get(0).getCity());
                        String zip = check_string(response.body().getData().get(0).getZIP());
                        String state_Name = check_string(response.body().getData().get(0).getStateName());
                        String State_id = check_string(response.body().getData().get(0).getState());
                        String CardNumber = check_string(response.body().getData().get(0).getCardNumber());
                        String Card_exp_month = check_string(response.body().getData().get(0).getExpiryMonth());
                        String Card_exp_year = check_string(response.body().getData().get(0).getExpiryYear());
                        String Card_CVC= check_string(response.body().getData().get(0).getCardDetails());
                        String DOB = check_string(response.body().getData().get(0).getDateOfBirth());

                        email.setText(emailID);
                        namesurname.setText(firstname +" "+ lastname);
                        invalidateOptionsMenu();
                        saveData.SavePermanentCardNumber(CardNumber, Card_exp_month, Card_exp_year);
                        saveData.saveCityStateID(State_id, cityID);


                        // The arguments must follow SaveUserProfileInfo's parameter order. All are
                        // strings, so a swap would not be caught at compile time.
                        saveData.SaveUserProfileInfo(mapp_max_points,companyID,customerID,totalpoints,emailID,firstname,lastname,showpointsonmobile,locationID,mobilePhone,Address
                                ,cityName,zip,state_Name,CardNumber,Card_exp_month,Card_exp_year,Card_CVC,DOB);



                    }else{
                        Toast.makeText(getApplication(),"An error occurred getting profile data",Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {

            }
        });

    }

    /**
     * Normalises server text: null gives 0, the text null gives 0, an empty string gives 0, and 12
     * gives 12. TextUtils.equals is case-sensitive, so NULL in capitals is returned as it is.
     */
    private String check_string(String data){
        if(data != null && !TextUtils.equals(data, "null") ) {
            if ( !TextUtils.isEmpty(data) &&( !data.equalsIgnoreCase("") )){

                return data;
            }else {
                return "0";
            }
        }else {
            return "0";
        }
    }

    /**
     * Reads the stored unseen-offer count and sets it on the badge that Badger.sett attaches to
     * the Offers menu item. It must run after the bottom menu exists.
     */
    public void updateBadge() {
        offer_no = saveData.getBadgeOfferNo();
        circleFactory.createBadge().setCount(offer_no);
        Badger.sett(navigation.getMenu().findItem(R.id.navigation_offers), circleFactory).setCount(offer_no);
    }

    /**
     * Repeats the request and handling of getUserProfileData for the same stored ids; only the
     * error toast text differs.
     */
    private void refrreshData() {
        API api = APIClient.getApiNoToken();
        final SendUserProfileData sendUserProfileData = new SendUserProfileData();
        sendUserProfileData.setCompanyID(saveData.getPermanentCompanyID());
        sendUserProfileData.setCustomerID(saveData.getPermanentCustomerID());
        sendUserProfileData.setKey(Links.Secretkey);
        sendUserProfileData.setMobileUDID(saveData.getMobileUUID());
        sendUserProfileData.setServerID(saveData.getPermanentServerID());
        Call<UserProfile> userProfileCall = api.getUserProfileData(sendUserProfileData);
        userProfileCall.enqueue(new Callback<UserProfile>() {

            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {


                if(!gson.toJson(response.body()).equalsIgnoreCase("null")){
                    if(response.body().getStatus().equalsIgnoreCase("1")){


                        offerCountText = check_string(response.body().getData().get(0).getNumberoffersnotseen());

                        offer_no = Integer.parseInt(offerCountText);
                        saveData.SaveBadgeOfferNo(offer_no);
                        saveData.SaveAppAllowCancelUnlimited(check_string(trimDoubleQuotes(check_string(response.body().getData().get(0).getAppAllowCancelUnlimited()))));

                        updateBadge();
                        String mapp_max_points = check_string(response.body().getData().get(0).getAppMaxPointsToRedeemFreeWash());
                        String companyID = check_string(response.body().getData().get(0).getCompanyID());
                        String customerID = check_string(response.body().getData().get(0).getCustomerID());
                        String totalpoints = check_string(response.body().getData().get(0).getCustomerTotalPoints());
                        String emailID = check_string(response.body().getData().get(0).getEmailID());
                        String firstname = check_string(response.body().getData().get(0).getFirstName());
                        String lastname = check_string(response.body().getData().get(0).getLastName());
                        String showpointsonmobile = check_string(response.body().getData().get(0).getShowPointsOnMobileApp());
                        String locationID = check_string(response.body().getData().get(0).getLocationID());
                        String mobilePhone = check_string(response.body().getData().get(0).getPhone());
                        String Address = check_string(response.body().getData().get(0).getAddress1());
                        String cityName = check_string(response.body().getData().get(0).getCityName());
                        String cityID = check_string(response.body().getData().get(0).getCity());
                        String zip = check_string(response.body().getData().get(0).getZIP());
                        String state_Name = check_string(response.body().getData().get(0).getStateName());
                        String State_id = check_string(response.body().getData().get(0).getState());
                        String CardNumber = check_string(response.body().getData().get(0).getCardNumber());
                        String Card_exp_month = check_string(response.body().getData().get(0).getExpiryMonth());
                        String Card_exp_year = check_string(response.body().getData().get(0).getExpiryYear());
                        String Card_CVC= check_string(response.body().getData().get(0).getCardDetails());
                        String DOB = check_string(response.body().getData().get(0).getDateOfBirth());

                        email.setText(emailID);
                        namesurname.setText(firstname +" "+ lastname);
                        invalidateOptionsMenu();
                        saveData.SavePermanentCardNumber(CardNumber, Card_exp_month, Card_exp_year);
                        saveData.saveCityStateID(State_id, cityID);


                        saveData.SaveUserProfileInfo(mapp_max_points,companyID,customerID,totalpoints,emailID,firstname,lastname,showpointsonmobile,locationID,mobilePhone,Address
                                ,cityName,zip,state_Name,CardNumber,Card_exp_month,Card_exp_year,Card_CVC,DOB);



                    }else{
                        Toast.makeText(getApplication(),"An error occurred refrreshing data",Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {

            }
        });


    }

    /**
     * Shows an indeterminate progress dialog immediately and keeps it in the dialog field, where
     * sendDeviceID's callbacks dismiss it.
     */
    public void loading(){
        dialog = new MaterialDialog.Builder(MainMenu.this)
                .title("Please wait...")
                .progress(true, 0)
                .show();
    }
}
