/*
 * Lists past washes, and each row shows the wash date, vehicle name and invoice id. A short tap
 * splits the customer name into first and last parts. It then opens the history detail screen with
 * invoice, bill number, date, status, names and total price as extras. Bind installs a per-row
 * ItemClickListener that the ViewHolder calls with the position and a long-press flag. That
 * listener acts only when the flag is false.
 */
package carwash.sd.com.washifywash.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.history.Activity_history_detail;
import carwash.sd.com.washifywash.model.model_data.Model_get_history_data;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private List<Model_get_history_data> feedItemList;
    private Context mContext;
    Typeface custom_font;

    int id_category;

    SaveData saveData;
    String ApiKey;

    /**
     * These are adapter fields, not locals, set on each tap; a missing part of the name is empty.
     */
    String FirstName="n/a", LastName="n/a";

    Gson gson; //convert to json

    public HistoryAdapter(Context mContext, List<Model_get_history_data> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = mContext;

    }

    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.structure_history_list, viewGroup, false);
        return new HistoryAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final HistoryAdapter.ViewHolder viewHolder, final int i) {

        saveData = new SaveData(mContext);
        gson = new GsonBuilder().create();

        // The final local is captured by the listener. Because each bind replaces the listener, a
        // recycled holder always acts on the row it currently shows.
        final Model_get_history_data feedItem = feedItemList.get(i);
        viewHolder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int pos, boolean isLongClick) {
                if (!isLongClick) {
                    // The name is split on single spaces. "A B C" gives FirstName "A" and LastName
                    // "B", and "C" is dropped. "A  B", with two spaces, splits into "A", "" and
                    // "B", so LastName becomes "".
                    String full_name[] = feedItem.getCustomerName().split(" ");

                    // Each part is caught on its own, so a one-word name still sets FirstName and
                    // empties LastName. A name made only of spaces splits to an empty array and
                    // empties both.
                    try {
                        FirstName = full_name[0];
                    } catch (Exception e) {
                        FirstName = "";
                        e.printStackTrace();
                    }

                    try {
                        LastName = full_name[1];
                    } catch (Exception e) {
                        LastName = "";
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(mContext, Activity_history_detail.class);
                    // Concatenating with "" makes each extra a String whatever the getter returns,
                    // so the detail screen reads these as strings. A null value arrives as the
                    // text "null".
                    intent.putExtra("invoice_id", ""+feedItem.getInvoiceId());
                    intent.putExtra("bill_number", ""+feedItem.getBillNumber());
                    intent.putExtra("wash_date",feedItem.getWashDate());
                    intent.putExtra("status",feedItem.getStatus());
                    intent.putExtra("first_name",""+FirstName);
                    intent.putExtra("last_name",""+LastName);
                    intent.putExtra("total_price",feedItem.getTotalPrice());
                    // Starting an activity from a context that is not an Activity requires
                    // NEW_TASK, and mContext may be any context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }



            }
        });
        viewHolder.washdate.setText(feedItemList.get(i).getWashDate());
        // Each label is prefixed, so a vehicle named X shows as "Vehicle: X".
        viewHolder.vehicle_name.setText("Vehicle: "+feedItemList.get(i).getVehicleName());
        viewHolder.invoice_id.setText("Invoice ID: "+feedItemList.get(i).getInvoiceId());
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private ItemClickListener clickListener;
        TextView vehicle_name, invoice_id, washdate;
        TextView details;
        Button buy;


        public ViewHolder(View v) {

            super(v);
            washdate = (TextView) v.findViewById(R.id.washdate);
            vehicle_name = (TextView) v.findViewById(R.id.vehiclename);
            invoice_id = (TextView) v.findViewById(R.id.invoiceid);
            v.setTag(v);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);

        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // A short tap passes false, which is the only case the bind listener handles.
            clickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so no short tap follows it.
            clickListener.onClick(view, getPosition(), true);
            return true;
        }
    }
}
