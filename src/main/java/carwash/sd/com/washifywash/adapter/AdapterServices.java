package carwash.sd.com.washifywash.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.model.model_data.ModelGetServicesScheduleData;
import carwash.sd.com.washifywash.utils.ActivityScheduleImplements;

import java.util.List;

public class AdapterServices extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static boolean can_pick;

    public AdapterServices(Context context, List<ModelGetServicesScheduleData> feedItemList, boolean pick, ActivityScheduleImplements listener) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
