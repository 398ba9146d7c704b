package carwash.sd.com.washifywash.model;

/** Reply of buyWash: status and message. */
public class Model_Response_Buy_Wash {
    private String Status;
    private String Message;
    public String getStatus() { return Status; }
    public String getMessage() { return Message; }
}
