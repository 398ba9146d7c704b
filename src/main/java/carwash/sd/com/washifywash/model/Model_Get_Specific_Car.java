package carwash.sd.com.washifywash.model;

/** Reply of get_Car_By_id: status and message. */
public class Model_Get_Specific_Car {
    private String Status;
    private String Message;
    public String getStatus() { return Status; }
    public String getMessage() { return Message; }
}
