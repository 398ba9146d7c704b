package carwash.sd.com.washifywash.model;

import java.util.List;

/** Reply of get_available_washes: status, message and the customer's wash books. */
public class Model_Available_Washes {
    private String Status;
    private String Message;
    private List<AvaiableWashifyBooks_Data> Data;
    public String getStatus() { return Status; }
    public String getMessage() { return Message; }
    public List<AvaiableWashifyBooks_Data> getData() { return Data; }
}
