package carwash.sd.com.washifywash.utils;

import java.util.List;

import carwash.sd.com.washifywash.model.model_data.ModelGetServicesScheduleData;

/**
 * Receives the services picked on the schedule screen each time the selection changes.
 */
public interface ActivityScheduleImplements {
    void sendScheduleServices(List<ModelGetServicesScheduleData> selected_services);
}
