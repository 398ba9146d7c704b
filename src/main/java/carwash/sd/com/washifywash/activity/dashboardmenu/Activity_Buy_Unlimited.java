/*
 * Lists unlimited wash plans the customer can buy, filtered by service type "1" (recurring button)
 * or "2" (prepaid button). onCreate reads an optional vehicle id from the intent and binds the
 * views. It then sets up the list and wires both toggle buttons, and finally clicks the recurring
 * button in code so the first request loads type "1". Each button click restyles the pair, shows
 * the spinner and calls get_services. Its asynchronous Retrofit callback installs a new adapter
 * holding the returned plans, then updates the empty-state views. init_widget starts the spinner,
 * and only get_services' callbacks stop it.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.adapter.Wash_Book_Unlimited_Adapter;
import carwash.sd.com.washifywash.model.Model_Send_Service_Type;
import carwash.sd.com.washifywash.model.Model_Unlimited_Services;
import carwash.sd.com.washifywash.model.Model_Unlimited_Services_Data;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;
import carwash.sd.com.washifywash.utils.Utility;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Buy_Unlimited extends ParentWashifyActivity {

    ImageView blank;

    RecyclerView recyclerView;

    /**
     * Latest plan list from the server; null until the first response with a body arrives, and
     * that null list is what the first adapter receives.
     */
    List<Model_Unlimited_Services_Data> washes;
    /**
     * Adapter created in onCreate; get_services sets a fresh adapter on the RecyclerView instead
     * of changing the data of this one.
     */
    private Wash_Book_Unlimited_Adapter adapter;

    TextView txt_empty;
    CircularProgressView progressView;

    Costum_Dialog costum_dialog;
    Gson gson;

    SaveData saveData;
    Button Service_Recurring, Service_Prepaid;

    /**
     * Intent extra key for the vehicle id, which is passed into every adapter created here.
     */
    public static final String EXTRA_VEHICLE = "vehicle";
    private String vehicleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_unlimited);

        // A custom title layout replaces the default title; the up arrow set below is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebuyunlimited);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        if (getIntent().hasExtra(EXTRA_VEHICLE)) {
            vehicleId = getIntent().getStringExtra(EXTRA_VEHICLE);
        }

        costum_dialog=new Costum_Dialog(Activity_Buy_Unlimited.this);

        saveData = new SaveData(getApplicationContext());

        init_widget();

        // Empty-state views start hidden; setupBGVisibility later shows or hides them from the
        // adapter's item count.
        blank.setVisibility(View.GONE);
        txt_empty.setVisibility(View.GONE);

        setupUnlimitedTypeWidgetVisibility();

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        // washes is still null here; real data only arrives through get_services.
        adapter = new Wash_Book_Unlimited_Adapter(getApplicationContext(),washes,vehicleId);
        recyclerView.setAdapter(adapter);

        Service_Recurring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the request is sent, so it reflects the list currently shown, not
                // the one about to load.
                setupBGVisibility();
                progressView.setVisibility(View.VISIBLE);
                progressView.startAnimation();
                Service_Recurring.setBackground(getResources().getDrawable(R.drawable.btn_recurring_active));
                Service_Prepaid.setBackground(getResources().getDrawable(R.drawable.btn_prepaid_inactive));
                Service_Recurring.setTextColor(getApplication().getResources().getColor(R.color.white));
                Service_Prepaid.setTextColor(getApplication().getResources().getColor(R.color.colorPrimary));
                MobileAppSettingsItemData mobileAppSettingsItemData = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
                // Theme override applies only when a home screen main color is saved; the outline
                // and text use it.
                if (mobileAppSettingsItemData!=null&& StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getHomeScreenMainColor())) {
                    // Clearing the tint lets the stroke color show. The cast expects the inactive
                    // background to be a GradientDrawable; any other drawable type throws
                    // ClassCastException. mutate stops the edit from leaking into other views that
                    // share the same drawable resource.
                    Service_Prepaid.setBackgroundTintList(null);
                    GradientDrawable drawable = (GradientDrawable) Service_Prepaid.getBackground();
                    drawable.mutate();
                    drawable.setStroke(Utility.dpToPx(1, getApplicationContext()), Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor()));
                    Service_Prepaid.setTextColor(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor())));

                }
                // Type "1" requests recurring plans; the prepaid button sends "2".
                get_services("1");

            }
        });

        Service_Prepaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupBGVisibility();
                progressView.setVisibility(View.VISIBLE);
                progressView.startAnimation();
                Service_Recurring.setBackground(getResources().getDrawable(R.drawable.btn_recurring_inactive));
                Service_Prepaid.setBackground(getResources().getDrawable(R.drawable.btn_prepaid_active));
                Service_Recurring.setTextColor(getApplication().getResources().getColor(R.color.colorPrimary));
                Service_Prepaid.setTextColor(getApplication().getResources().getColor(R.color.white));
                MobileAppSettingsItemData mobileAppSettingsItemData = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
                // Mirrors the recurring branch: inactive recurring gets a white fill and
                // theme-colored outline. The active prepaid StateListDrawable is tinted with
                // SRC_ATOP, which keeps its shape but paints every drawn pixel in the theme color.
                if (mobileAppSettingsItemData!=null&& StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getHomeScreenMainColor())) {
                    Service_Recurring.setBackgroundTintList(null);
                    GradientDrawable drawable = (GradientDrawable) Service_Recurring.getBackground();
                    drawable.mutate();
                    drawable.setColor(Color.WHITE);
                    drawable.setStroke(Utility.dpToPx(1, getApplicationContext()), Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor()));
                    StateListDrawable stateListDrawable = (StateListDrawable) Service_Prepaid.getBackground();
                    stateListDrawable.mutate();
                    stateListDrawable.setColorFilter(new PorterDuffColorFilter(
                            Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor()), PorterDuff.Mode.SRC_ATOP));
                    Service_Recurring.setTextColor(ColorStateList.valueOf(Color.parseColor(mobileAppSettingsItemData.getHomeScreenMainColor())));

                }
                get_services("2");
            }
        });

        // performClick runs the listener above, so the screen opens on recurring plans and fires
        // the first request.
        Service_Recurring.performClick();

    }

    /**
     * Shows the empty image and text only when an adapter exists and holds zero items, and hides
     * both at one or more items. With no RecyclerView or no adapter, visibility is left unchanged.
     */
    public void setupBGVisibility(){
        if( (recyclerView!=null) && (recyclerView.getAdapter()!=null) && (recyclerView.getAdapter().getItemCount() >= 1)){
            blank.setVisibility(View.GONE);
            txt_empty.setVisibility(View.GONE);
        }else if( (recyclerView!=null) && (recyclerView.getAdapter()!=null) && (recyclerView.getAdapter().getItemCount() == 0)){
            blank.setVisibility(View.VISIBLE);
            txt_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the select_type container as soon as the screen is built; the initial performClick
     * still loads type "1".
     */
    private void setupUnlimitedTypeWidgetVisibility() {
        LinearLayout selectType = (LinearLayout)findViewById(R.id.select_type);
        selectType.setVisibility(View.GONE);
    }

    /**
     * Must run after setContentView because it looks up views; the spinner it starts is stopped
     * only in get_services' callbacks.
     */
    public void init_widget(){
        gson=new GsonBuilder().create();
        blank=(ImageView)findViewById(R.id.no_available);
        txt_empty=(TextView)findViewById(R.id.txt_empty);
        recyclerView=(RecyclerView)findViewById(R.id.recycler_view);

        progressView= (CircularProgressView) findViewById(R.id.progress_view);

        Service_Recurring=(Button)findViewById(R.id.btn_recurring);
        Service_Prepaid=(Button)findViewById(R.id.btn_prepaid);

        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
    }

    /**
     * Builds the request from the permanently saved server, company and customer ids, the
     * requested service type and the key from Links, then enqueues it. Retrofit delivers the
     * callbacks on Android's main thread, so they can touch views directly.
     */
    public void get_services(String ServiceType){
        final Model_Send_Service_Type send_model = new Model_Send_Service_Type();
        send_model.setServerID(saveData.getPermanentServerID());
        send_model.setCompanyID(saveData.getPermanentCompanyID());
        send_model.setCustomerID(saveData.getPermanentCustomerID());
        send_model.setServiceType(ServiceType);
        send_model.setKey(Links.Secretkey);


        Call<Model_Unlimited_Services> call = APIClient.getApiNoToken().get_services(send_model);
        call.enqueue(new Callback<Model_Unlimited_Services>() {
            @Override
            public void onResponse(Call<Model_Unlimited_Services> call, Response<Model_Unlimited_Services> response) {

                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);

                System.out.println("UnlimitedReceivedData:" + gson.toJson(response.body() != null ? response.body().getData() : null));

                // Gson serializes a null body as the text "null", so a missing body, as with a
                // non-2xx response, goes to the warning branch instead of dereferencing null.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    washes = response.body().getData();
                    // Setting a new adapter shows the plans at once; setupBGVisibility then reads
                    // its count, for example 0 plans shows the empty image and text.
                    recyclerView.setAdapter(new Wash_Book_Unlimited_Adapter(getApplicationContext(), washes, vehicleId));

                    adapter.notifyDataSetChanged();

                    setupBGVisibility();

                if (gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")) {

                }
            }
                else{
                    // Shown when the response has no body; the list keeps whatever it showed
                    // before.
                    costum_dialog.warningDialog("","Something is wrong");
                }

            }


            @Override
            public void onFailure(Call<Model_Unlimited_Services> call, Throwable t) {
                // Network or conversion failure: only the spinner and an error dialog change, and
                // the list and empty-state views stay as they were.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen and returns to the previous activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
