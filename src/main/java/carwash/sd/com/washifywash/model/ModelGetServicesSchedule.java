package carwash.sd.com.washifywash.model;

import java.util.List;
import carwash.sd.com.washifywash.model.model_data.ModelGetServicesScheduleData;

/** Reply of getServices: status and the services of a location. */
public class ModelGetServicesSchedule {
    private String Status;
    private List<ModelGetServicesScheduleData> Data;
    public String getStatus() { return Status; }
    public List<ModelGetServicesScheduleData> getData() { return Data; }
}
