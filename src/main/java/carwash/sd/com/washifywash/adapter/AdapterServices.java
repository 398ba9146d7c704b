package carwash.sd.com.washifywash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.model_data.ModelGetServicesScheduleData;
import carwash.sd.com.washifywash.utils.ActivityScheduleImplements;

import java.util.ArrayList;
import java.util.List;

/**
 * The services of a location as rows to tick ("name  $price"); every change sends the ticked
 * services to the schedule screen.
 */
public class AdapterServices extends RecyclerView.Adapter<AdapterServices.ServiceHolder> {
    /**
     * Whether rows may be ticked: each new adapter sets it from its pick argument (false until the
     * schedule screen has a car type). It is read at the tap, so it also holds for the adapter shown.
     */
    public static boolean can_pick;

    private Context mContext;
    private List<ModelGetServicesScheduleData> feedItemList;
    private ActivityScheduleImplements listener;
    private List<ModelGetServicesScheduleData> selectedList = new ArrayList<>();

    public AdapterServices(Context context, List<ModelGetServicesScheduleData> feedItemList, boolean pick, ActivityScheduleImplements listener) {
        this.mContext = context;
        this.feedItemList = feedItemList;
        this.listener = listener;
        can_pick = pick;
    }

    @NonNull
    @Override
    public ServiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceHolder(LayoutInflater.from(mContext).inflate(R.layout.structure_services, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ServiceHolder holder, int position) {
        final ModelGetServicesScheduleData service = feedItemList.get(position);
        holder.check.setText(service.getServiceName() + "  $" + service.getPrice());
        holder.check.setChecked(selectedList.contains(service));
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!can_pick) {
                    holder.check.setChecked(false);
                    return;
                }
                if (holder.check.isChecked()) {
                    selectedList.add(service);
                } else {
                    selectedList.remove(service);
                }
                listener.sendScheduleServices(selectedList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedItemList.size();
    }

    static class ServiceHolder extends RecyclerView.ViewHolder {
        CheckBox check;

        ServiceHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.service_check);
        }
    }
}
