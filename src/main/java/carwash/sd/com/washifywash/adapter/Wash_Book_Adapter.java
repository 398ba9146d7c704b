/*
 * Shows purchasable wash books as RecyclerView rows and runs the purchase of one of them.
 * onBindViewHolder fills each row and wires two buttons: one expands or collapses the row's
 * details, and the other checks the saved login and card state. When those checks pass, Buy opens
 * a confirmation dialog and copies the row's values into adapter fields. Confirming shows a
 * progress dialog, then buy_wash sends those fields to the server through Retrofit. The response
 * either opens the main menu or shows a warning or error dialog. SaveData, Costum_Dialog, Gson and
 * the progress dialog are adapter fields that a bind or a tap sets before buy_wash reads them.
 */
package carwash.sd.com.washifywash.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Payment_Setting;
import carwash.sd.com.washifywash.model.Buy_Wash_Model;
import carwash.sd.com.washifywash.model.Model_Response_Buy_Wash;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.Buy_Wash_Model_Data;
import carwash.sd.com.washifywash.model.model_data.Get_Wash_Book_Model_Data;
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
 * One adapter instance serves every row, so its fields hold whatever the most recent bind or Buy
 * tap wrote, not per-row state.
 */
public class Wash_Book_Adapter extends RecyclerView.Adapter<Wash_Book_Adapter.ViewHolder> {
    /**
     * Written by the More Info handler but recomputed from the row's button label on each tap, so
     * its value between taps has no effect.
     */
    boolean visibility = false;
    private List<Get_Wash_Book_Model_Data> feedItemList;
    private Context mContext;
    SaveData saveData;
    private Activity activity;
    private Dialog dialog;
    Costum_Dialog costum_dialog;
    Typeface custom_font;
    Gson gson;
    String ApiKey;

    /**
     * Strings describing the wash book being bought, filled from a row when its confirmation
     * dialog opens and read later by buy_wash.
     */
    String price,serviceid,servicename,sortingorder,tax,washbooktype,washbooktypeid,washnumber,withouttaxprice;
    int id_category;


    /**
     * The context is used to start activities and build SaveData; the activity is what
     * Costum_Dialog is built on.
     */
    public Wash_Book_Adapter(Context con, Activity act, List<Get_Wash_Book_Model_Data> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = con;
        activity = act;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.structure_wash_book_buy, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        // These helpers are rebuilt on every bind; buy_wash depends on saveData, costum_dialog and
        // gson having been set by at least one bind before any purchase runs.
        saveData = new SaveData(mContext);
        costum_dialog = new Costum_Dialog(activity);
        gson = new GsonBuilder()
                .create();
        final Get_Wash_Book_Model_Data feedItem = feedItemList.get(i);
        // A no-op listener is installed on each bind so the holder's own click callbacks never
        // find clickListener null.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
            }
        });

        holder.wash_name.setText(feedItemList.get(i).getServiceName());
        // The price is appended to a dollar sign as is, so a price of 12.5 shows as "$12.5" with
        // no formatting to two decimals.
        holder.wash_price.setText("$"+feedItemList.get(i).getPrice());
        holder.otherInfo.setText(feedItemList.get(i).getWashBookType());
        holder.Buy.setText(R.string.buy_now);

        // Each bind collapses the layout and resets the label, so a recycled view does not keep
        // the expanded state of the row it showed before.
        holder.expandableLayout.collapse();
        holder.MoreInfo.setText(R.string.more_info);

        holder.MoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // read from this row's label, as the field is shared by all rows
                visibility = holder.MoreInfo.getText().toString().equals(mContext.getString(R.string.more_info));
                // The label flips between more_info and less_info here, and that label is what the
                // next tap compares against to choose expand or collapse.
                if(visibility){
                    holder.expandableLayout.expand();
                    holder.expandableLayout.toggle();
                    holder.MoreInfo.setText(R.string.less_info);
                    visibility = false;
                }else{
                    holder.expandableLayout.collapse();
                    holder.expandableLayout.toggle();
                    holder.MoreInfo.setText(R.string.more_info);
                    visibility = true;
                }


            }
        });
        // This listener replaces the holder that the ViewHolder constructor registered for Buy, so
        // the holder's onClick no longer fires for this button.
        holder.Buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Purchasing needs a non-empty permanent customer ID and a verified flag of "1";
                // any other state shows the login prompt from custom_alert.
                if(!saveData.getPermanentCustomerID().equalsIgnoreCase("") &&
                        saveData.getPermanentisVerified().equalsIgnoreCase("1")) {

                    String card_number = saveData.getPermanentCardNumber();
                    // the menus save a missing card as "0"
                    if(card_number.equalsIgnoreCase("") || card_number.equals("0") || saveData.get_Profile_CardNumber().equalsIgnoreCase("")){
                        // This warning appears when either the permanent card number or the
                        // profile card number is missing, and its only button opens payment
                        // settings.
                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
                        builder.setMessage("You have not defined a payment method");
                        builder.setTitle("Warning");

                        builder.setNegativeButton("Go to payment settings", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(mContext,Activity_Payment_Setting.class);
                                // mContext may not be an Activity, and starting an activity from a
                                // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });

                        builder.show();

                    }else{
                        if(!card_number.equalsIgnoreCase("") || !saveData.get_Profile_CardNumber().equalsIgnoreCase("")){

                            // The values are converted to strings by appending ""; for example, a
                            // service ID of 7 becomes "7". Because these are shared fields, the
                            // row whose dialog was opened most recently is the one buy_wash sends.
                            price = feedItem.getPrice()+"";
                            serviceid = feedItem.getServiceID()+"";
                            servicename = feedItem.getServiceName();
                            sortingorder = feedItem.getSortingOrder()+"";
                            tax = feedItem.getTax()+"";
                            washbooktype = feedItem.getWashBookType();
                            washbooktypeid = feedItem.getWashBookTypeID()+"";
                            washnumber = feedItem.getWashNumber()+"";
                            withouttaxprice = feedItem.getWithoutTaxPrice()+"";

                            Dialog dialog_confirm = new Dialog(view.getRootView().getContext());
                            dialog_confirm.setContentView(R.layout.dialog_confirm_purchase);
                            // The dialog cannot be cancelled, so it closes only through Yes or No.
                            dialog_confirm.setCancelable(false);

                            dialog_confirm.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog_confirm.getWindow().setGravity(Gravity.CENTER);

                            Button yes = (Button) dialog_confirm.findViewById(R.id.yes);
                            Button no = (Button) dialog_confirm.findViewById(R.id.no);
                            TextView Name = (TextView) dialog_confirm.findViewById(R.id.name);
                            TextView Price = (TextView) dialog_confirm.findViewById(R.id.price);
                            TextView Tax = (TextView) dialog_confirm.findViewById(R.id.tax);
                            TextView Pay = (TextView) dialog_confirm.findViewById(R.id.pay);
                            Name.setText(servicename);
                            // Shows the price without tax, the tax, and the total price as
                            // separate lines, each as stored on the row.
                            Price.setText("Price: $"+withouttaxprice);
                            Tax.setText("Tax: $"+ tax);
                            Pay.setText("Pay: $"+ price);

                            dialog_confirm.show();

                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog_confirm.dismiss();
                                }
                            });

                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    // loading must run before buy_wash because both Retrofit
                                    // callbacks dismiss the dialog field that loading assigns.
                                    dialog_confirm.dismiss();
                                    loading(v);
                                    buy_wash();

                                }
                            });

                        }
                    }

                }else{
                    custom_alert(view);
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows zero rows instead of
        // throwing.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * Stores an indeterminate progress dialog in the shared dialog field so the purchase callbacks
     * can dismiss it.
     */
    private void loading(View view){
        dialog = new MaterialDialog.Builder(view.getRootView().getContext())
                .title("Purchasing")
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }


    /**
     * Builds the request from the fields copied at confirmation, together with the company,
     * customer and server IDs held in SaveData.
     */
    private void buy_wash(){

        Buy_Wash_Model_Data buy_wash_model_data = new Buy_Wash_Model_Data();
        buy_wash_model_data.setCompanyID(saveData.getPermanentCompanyID());
        // Integer.parseInt throws NumberFormatException when the stored customer ID is not
        // numeric; the Buy handler only checks that it is not empty.
        buy_wash_model_data.setCustomerID(Integer.parseInt(saveData.getPermanentCustomerID()));
        buy_wash_model_data.setPrice(price);
        buy_wash_model_data.setServiceID(serviceid);
        buy_wash_model_data.setServiceName(servicename);
        buy_wash_model_data.setSortingOrder(sortingorder);
        buy_wash_model_data.setTax(tax);
        buy_wash_model_data.setWashBookType(washbooktype);
        buy_wash_model_data.setWashBookTypeID(washbooktypeid);
        buy_wash_model_data.setWashNumber(washnumber);
        buy_wash_model_data.setWithoutTaxPrice(withouttaxprice);

        Buy_Wash_Model buy_wash_model = new Buy_Wash_Model();
        buy_wash_model.setServerID(saveData.getPermanentServerID());
        buy_wash_model.setWashbookDetail(buy_wash_model_data);
        buy_wash_model.setKey(Links.Secretkey);

        gson.toJson(buy_wash_model);

        Call<Model_Response_Buy_Wash> call = APIClient.getApiNoToken().buyWash(buy_wash_model);
        // enqueue runs the call asynchronously and delivers the callbacks on the Android main
        // thread, which is why they can touch dialogs directly.
        call.enqueue(new Callback<Model_Response_Buy_Wash>() {
            @Override
            public void onResponse(Call<Model_Response_Buy_Wash> call, Response<Model_Response_Buy_Wash> response) {

                // The progress dialog is dismissed first, so it closes whichever branch follows.
                dialog.dismiss();
                // A status of "1" opens the main menu as a new task; any other status shows the
                // server's message as a warning; an empty body shows a generic warning.
                if(response.body() != null && !response.body().toString().isEmpty()){
                    String status = response.body().getStatus().toString();
                    if(status.equalsIgnoreCase("1")){
                        Intent intent = new Intent(mContext,MainMenu.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }else if(status.equalsIgnoreCase("0")){
                        costum_dialog.warningDialog("",response.body().getMessage().toString());
                    }else{
                        costum_dialog.warningDialog("",response.body().getMessage().toString());
                    }

                }else{
                    costum_dialog.warningDialog("","An error occurred");
                }

            }

            @Override
            public void onFailure(Call<Model_Response_Buy_Wash> call, Throwable t) {
                // Called when the request fails with no HTTP response, such as a network error,
                // and uses errorDialog instead of warningDialog.
                dialog.dismiss();
                costum_dialog.errorDialog("","An error occurred");
            }
        });



    }

    /**
     * Shown when the user is not logged in or not verified; its OK button does nothing besides the
     * dialog's default dismissal.
     */
    public void custom_alert(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
        builder.setMessage("Please login or sign up to use this feature");
        builder.setTitle("Info");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
            }
        });

        builder.show();

    }

    /**
     * Looks up the row's views once and tints the Buy button with the saved main button color when
     * one exists.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        TextView wash_price, otherInfo, wash_name;
        Button Buy,MoreInfo;
        ExpandableRelativeLayout expandableLayout;
        private ItemClickListener clickListener;


        public ViewHolder(View v) {
            super(v);

            wash_price = (TextView) v.findViewById(R.id.wash_price);
            otherInfo = (TextView) v.findViewById(R.id.other_info);
            wash_name = (TextView) v.findViewById(R.id.wash_name);
            Buy = (Button) v.findViewById(R.id.buy_now);
            MoreInfo =(Button) v.findViewById(R.id.more_info);
            expandableLayout = (ExpandableRelativeLayout) v.findViewById(R.id.expandableLayout);

            SaveData saveData = new SaveData(v.getContext());
            MobileAppSettingsItemData mobileAppSettingsItemData = saveData.getSavedMobileAppSettings();
            // Color.parseColor accepts strings such as "#1E88E5" and throws
            // IllegalArgumentException for any format it cannot read.
            if(mobileAppSettingsItemData!=null&&StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getMainButtonColor())) {
                Buy.setBackgroundTintList(
                        ColorStateList.valueOf(
                                Color.parseColor(mobileAppSettingsItemData.getMainButtonColor())
                        )
                );
            }

            // onBindViewHolder later sets its own listeners on Buy and MoreInfo, replacing these
            // two, so this holder receives clicks only from the row view itself.
            Buy.setOnClickListener(this);
            MoreInfo.setOnClickListener(this);

            v.setTag(v);

            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // Passes isLongClick as false; onLongClick passes true to the same listener and
            // returns true to consume the event.
            clickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            clickListener.onClick(view, getPosition(), true);
            return true;
        }


    }


}
