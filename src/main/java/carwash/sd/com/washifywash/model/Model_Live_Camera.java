package carwash.sd.com.washifywash.model;

import java.util.List;
import carwash.sd.com.washifywash.model.model_data.Model_Live_Camera_Data;

/** Reply of get_live_camera: status, message and the entrance camera's captures. */
public class Model_Live_Camera {
    private String Status;
    private String Message;
    private List<Model_Live_Camera_Data> Data;
    public String getStatus() { return Status; }
    public String getMessage() { return Message; }
    public List<Model_Live_Camera_Data> getData() { return Data; }
}
