/*
 * Binds each offer's name and description into a row inflated from structure_offers. The inflater
 * uses the context passed to the constructor, not the parent's.
 */
package carwash.sd.com.washifywash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.Model_Offers_Data;

import java.util.List;

/**
 * Shows each offer of the car wash as a row with its name and text.
 */
public class Wash_Offers_Adapter extends RecyclerView.Adapter<Wash_Offers_Adapter.ViewHolder> {

    private List<Model_Offers_Data> feedItemList;
    private Context mContext;

    /**
     * The list is kept by reference. Changes made to it elsewhere reach the rows only when the
     * adapter is notified.
     */
    public Wash_Offers_Adapter(Context context, List<Model_Offers_Data> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.structure_offers, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.offer_name.setText(feedItemList.get(position).getOfferName());
        holder.offer_text.setText(feedItemList.get(position).getOfferDescription());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows. The adapter can then be attached before any offers arrive,
        // and onBindViewHolder is never called on the missing list.
        return feedItemList != null ? feedItemList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView offer_name, offer_text;

        ViewHolder(View v) {
            super(v);
            offer_name = v.findViewById(R.id.offer_name);
            offer_text = v.findViewById(R.id.offer_text);
        }
    }
}
