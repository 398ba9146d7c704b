/*
 * Shows a list of wash books as rows, each with the book's name and its remaining wash count. The
 * adapter keeps the list and the context given at construction. RecyclerView calls
 * onCreateViewHolder to inflate a row and onBindViewHolder to fill it for position i. Each
 * ViewHolder passes taps and long presses to the ItemClickListener that the bind step installs,
 * along with the row position and whether the press was long.
 */
package carwash.sd.com.washifywash.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.AvaiableWashifyBooks_Data;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class Available_Wash_Book_Adapter extends RecyclerView.Adapter<Available_Wash_Book_Adapter.ViewHolder> {

    /**
     * The list is kept by reference, not copied; if it is null, getItemCount reports zero rows.
     */
    private List<AvaiableWashifyBooks_Data> feedItemList; // feed list
    private Context mContext;// current passed in context
    Typeface custom_font;   // custom fonts

    int id_category;

    SaveData saveData;  // shared preferences
    String ApiKey;

    Gson gson; // convert to json


    /**
     * Only the list and context are stored here; saveData and gson stay null until the first bind
     * creates them.
     */
    public Available_Wash_Book_Adapter(Context mContext, List<AvaiableWashifyBooks_Data> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = mContext;

    }

    @Override
    public Available_Wash_Book_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.structure_available_washes, viewGroup, false);
        return new Available_Wash_Book_Adapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final Available_Wash_Book_Adapter.ViewHolder viewHolder, final int i) {

        // This is re-created on every bind, so each call replaces the instance left by the
        // previous row.
        saveData = new SaveData(mContext);  // shared preferences

        gson = new GsonBuilder().create();  //  convert Object to json

        final AvaiableWashifyBooks_Data feedItem = feedItemList.get(i); //Calling the list
        // The listener is set on each bind so a recycled holder has one before it can be tapped,
        // because ViewHolder.onClick calls it directly.
        viewHolder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int pos, boolean isLongClick) {

            }
        });


        //display data on the textview
        viewHolder.wash_name.setText(feedItemList.get(i).getWashbookName());
        // For example, a book with 3 washes left shows "Remaining Washes: 3".
        String Remaining_Washes =  "Remaining Washes: "+feedItemList.get(i).getNumberOfWashes();
        viewHolder.wash_remaining.setText(Remaining_Washes);



    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private ItemClickListener clickListener; //implements click listener
        TextView wash_price, wash_remaining, wash_name; //adapter components
        Button buy;    //adapter components


        public ViewHolder(View v) {  //Initialize the textview with respect to adapter components

            super(v);
            wash_name = (TextView) v.findViewById(R.id.washbookname);
            wash_remaining = (TextView) v.findViewById(R.id.remainingwash);
            v.setTag(v);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);

        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // A short tap passes false, and getPosition supplies the holder's current row.
            clickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so no short click is delivered after it.
            clickListener.onClick(view, getPosition(), true);
            return true;
        }
    }
}
