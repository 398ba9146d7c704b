/*
 * Lists unlimited wash plans in a RecyclerView, with each row showing the plan one entry after its
 * adapter position, so the first list entry is never shown. A row shows the plan's name, price and
 * description, a Buy button and a collapsible "More info" section. A tap on the row or on Buy goes
 * through the holder to the bound ItemClickListener. For a stored, verified customer, that
 * listener saves the plan's amounts and opens the detail screen; anyone else gets a login prompt.
 * A separate purchase path needs loading() to create the progress dialog before buy_wash() posts a
 * wash-book request, because the request callbacks dismiss that dialog.
 */
package carwash.sd.com.washifywash.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Buy_Unlimited_Detail;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.Buy_Wash_Model;
import carwash.sd.com.washifywash.model.Model_Response_Buy_Wash;
import carwash.sd.com.washifywash.model.Model_Unlimited_Services_Data;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.Buy_Wash_Model_Data;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row i reads feedItemList entry i+1 both for its text and for its click target, so what a row
 * shows and what it opens always match.
 */
public class Wash_Book_Unlimited_Adapter extends RecyclerView.Adapter<Wash_Book_Unlimited_Adapter.ViewHolder> {

    /**
     * This one flag is shared by all rows, but each More info click recomputes it from that row's
     * label, so no value carries over between rows.
     */
    boolean visibility=false;
    Costum_Dialog costum_dialog;

    private List<Model_Unlimited_Services_Data> feedItemList;
    private Context mContext;
    private Dialog dialog;

    Typeface custom_font;
    SaveData saveData;
    private String vehicleId;
    /**
     * These strings are only read by buy_wash, which copies them as they are into the request.
     */
    String ApiKey,serviceid,servicename,price,sortingorder,withouttaxprice,washnumber,tax,
            washbooktypeid,washbooktype;
    Gson gson;

    int id_category;

    /**
     * The list reference is stored as given, not copied. vehicleId is passed unchanged to every
     * detail screen opened from this adapter.
     */
    public Wash_Book_Unlimited_Adapter(Context context, List<Model_Unlimited_Services_Data> feedItemList, String vehicleId){
        this.feedItemList=feedItemList;
        this.mContext=context;
        this.vehicleId = vehicleId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.structure_wash_book_buy,viewGroup,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // These helpers are rebuilt on every bind and stored in fields, so buy_wash and the click
        // handlers use whichever instances the latest bind created; buy_wash therefore needs at
        // least one bind to have run.
        saveData=new SaveData(mContext);
        costum_dialog=new Costum_Dialog(mContext);
        gson = new GsonBuilder()
                .create();

        final Model_Unlimited_Services_Data data= feedItemList.get(i);
        // the first list entry is skipped, so each row shows the following item
        final int finalposition=i+1;
        // The listener is replaced on each bind so that a recycled holder opens the plan it now
        // shows. The position argument from the holder is ignored in favour of finalposition, and
        // long presses fall through with no action.
        viewHolder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                if (!isLongClick) {
                    // Both checks must pass. For example, an ID of "" or a flag of "0" both lead
                    // to the login alert instead.
                    if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                            Intent intent=new Intent(mContext, Activity_Buy_Unlimited_Detail.class);
                            intent.putExtra(Activity_Buy_Unlimited_Detail.EXTRA_VEHICLE,vehicleId);
                            intent.putExtra("sub_name",""+feedItemList.get(finalposition).getServiceName());
                            intent.putExtra("sub_price",""+feedItemList.get(finalposition).getPrice());
                            intent.putExtra("sub_id",""+feedItemList.get(finalposition).getServiceID());
                            intent.putExtra("sub_duration",""+feedItemList.get(finalposition).getUnlmitedDuration());
                            intent.putExtra("sub_tax",""+feedItemList.get(finalposition).getTax());
                            intent.putExtra("sub_total_price",""+feedItemList.get(finalposition).getTotalPrice());
                            intent.putExtra("sub_first_month_discount",""+feedItemList.get(finalposition).getFirstMonthDiscount());
                            // Concatenating with "" turns each value into a string, so a null
                            // field is stored as "null". The same values also go into the intent
                            // extras above.
                            saveData.saveMoneyUnlimited(""+feedItemList.get(finalposition).getFirstMonthDiscount(),
                                    ""+feedItemList.get(finalposition).getTax(),
                                    ""+feedItemList.get(finalposition).getTotalPrice());
                            // This flag lets startActivity run when mContext is not an Activity,
                            // such as an application context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);

                    } else {
                        custom_alert(view);
                    }
                }

            }
        });


        // The i+1 index matches finalposition, so the row's text and the plan sent to the detail
        // screen come from the same entry.
        viewHolder.wash_name.setText(feedItemList.get(i+1).getServiceName());
        viewHolder.wash_price.setText("$"+feedItemList.get(i+1).getPrice());
        viewHolder.otherInfo.setText(feedItemList.get(i+1).getServiceDescription());
        viewHolder.Buy.setText(R.string.buy_now);

        // Recycled holders may still be expanded from an earlier row, so every bind starts
        // collapsed, labelled "More info".
        viewHolder.expandableLayout.collapse();
        viewHolder.MoreInfo.setText(R.string.more_info);
        // Setting this listener replaces the one the holder attached in its constructor, so More
        // info taps never reach the ItemClickListener.
        viewHolder.MoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // visibility is a field of the adapter, so it is read from this row's label: "More
                // info" expands the row, "Less info" collapses it.
                visibility = viewHolder.MoreInfo.getText().toString().equals(mContext.getString(R.string.more_info));
                if(visibility) {
                    viewHolder.expandableLayout.expand();
                    viewHolder.expandableLayout.toggle();
                    viewHolder.MoreInfo.setText(R.string.less_info);
                    visibility=false;
                }else{
                    viewHolder.expandableLayout.collapse();
                    viewHolder.expandableLayout.toggle();
                    viewHolder.MoreInfo.setText(R.string.more_info);
                    visibility=true;
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // With n entries there are n-1 rows, which keeps i+1 within the list. For example, 4
        // entries give rows 0–2 showing entries 1–3, and a null list gives 0 rows.
        return (null != feedItemList ? feedItemList.size()-1 : 0);
    }

    /**
     * The dialog is built on the root view's context so it attaches to the Activity window. It is
     * kept in the dialog field for buy_wash's callbacks to dismiss.
     */
    private void loading(View view){
        dialog=new MaterialDialog.Builder(view.getRootView().getContext())
                .title("Purchasing")
                .content("Please wait...")
                .progress(true, 0).show();
    }

    /**
     * The customer ID is parsed with Integer.parseInt, so a non-numeric stored ID throws
     * NumberFormatException before any request is sent. The wash-book detail is wrapped with the
     * server ID and key from Links.
     */
    private void buy_wash(){
        Buy_Wash_Model_Data data=new Buy_Wash_Model_Data();
        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(Integer.parseInt(saveData.getPermanentCustomerID()));
        data.setPrice(price);
        data.setServiceID(serviceid);
        data.setServiceName(servicename);
        data.setSortingOrder(sortingorder);
        data.setTax(tax);
        data.setWashBookType(washbooktype);
        data.setWashBookTypeID(washbooktypeid);
        data.setWashNumber(washnumber);
        data.setWithoutTaxPrice(withouttaxprice);

        Buy_Wash_Model dataModel=new Buy_Wash_Model();
        dataModel.setServerID(saveData.getPermanentServerID());
        dataModel.setWashbookDetail(data);
        dataModel.setKey(Links.Secretkey);

        gson.toJson(dataModel);

        // The request runs asynchronously, and Retrofit on Android delivers its callbacks on the
        // main thread, so they can show dialogs and start activities directly.
        Call<Model_Response_Buy_Wash> call= APIClient.getApiNoToken().buyWash(dataModel);
        call.enqueue(new Callback<Model_Response_Buy_Wash>() {
            @Override
            public void onResponse(Call<Model_Response_Buy_Wash> call, Response<Model_Response_Buy_Wash> response) {
                dialog.dismiss();
                if(!response.body().toString().isEmpty()) {
                    // Only a status equal to "1", compared ignoring case, counts as success and
                    // opens MainMenu; any other status shows the server's message instead.
                    if(response.body().getStatus().toString().equalsIgnoreCase("1")) {
                        Intent intent=new Intent(mContext, MainMenu.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }else{
                        costum_dialog.warningDialog("Oops",response.body().getMessage().toString());
                    }
                }else{
                    costum_dialog.warningDialog("Oops","An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_Response_Buy_Wash> call, Throwable t) {
                // On a network failure the progress dialog is closed and no message is shown.
                dialog.dismiss();
            }
        });
    }

    /**
     * The OK handler is empty because AlertDialog buttons dismiss the dialog by themselves.
     */
    public void custom_alert(View view){
        AlertDialog.Builder builder=new AlertDialog.Builder(view.getRootView().getContext());
        builder.setMessage("Please login or sign up to use this feature");
        builder.setTitle("Info");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Sends both Buy and whole-row taps through one ItemClickListener, with a flag telling a short
     * tap from a long press.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
        TextView wash_price,otherInfo,wash_name;
        Button Buy,MoreInfo;

        ExpandableRelativeLayout expandableLayout;

        public ViewHolder(View view) {
            super(view);
            wash_price=(TextView)view.findViewById(R.id.wash_price);
            otherInfo=(TextView)view.findViewById(R.id.other_info);
            wash_name=(TextView)view.findViewById(R.id.wash_name);
            Buy=(Button)view.findViewById(R.id.buy_now);
            MoreInfo=(Button)view.findViewById(R.id.more_info);
            expandableLayout=(ExpandableRelativeLayout)view.findViewById(R.id.expandableLayout);

            // When saved app settings exist, Buy is tinted with their main button colour.
            // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
            MobileAppSettingsItemData data = new SaveData(view.getContext()).getSavedMobileAppSettings();
            if(data!=null) {
                if (StringUtil.notEmptyOrNull(data.getMainButtonColor())) {
                    Buy.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(data.getMainButtonColor())));
                }
            }

            Buy.setOnClickListener(this);
            MoreInfo.setOnClickListener(this);
            view.setTag(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        private ItemClickListener clickListener;

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // clickListener must be set before the first tap; onBindViewHolder sets it on every
            // bind.
            clickListener.onClick(v, getPosition(), false);
        }
        @Override
        public boolean onLongClick(View view) {
            clickListener.onClick(view, getPosition(), true);
            // Returning true consumes the long press, so no short click follows it.
            return true;
        }
    }
}
