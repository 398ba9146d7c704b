package carwash.sd.com.washifywash.model;

import java.util.List;

/** Reply of get_services: the plans for sale. */
public class Model_Unlimited_Services {
    private String Message;
    private List<Model_Unlimited_Services_Data> Data;
    public String getMessage() { return Message; }
    public List<Model_Unlimited_Services_Data> getData() { return Data; }
}
