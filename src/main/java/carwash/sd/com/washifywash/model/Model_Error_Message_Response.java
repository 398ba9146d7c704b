package carwash.sd.com.washifywash.model;

/** Reply of the calls that answer only status and message. */
public class Model_Error_Message_Response {
    private String Status;
    private String Message;
    public String getStatus() { return Status; }
    public String getMessage() { return Message; }
}
