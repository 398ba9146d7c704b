package carwash.sd.com.washifywash.model;

/** Reply of saveDeviceID: numeric status and message. */
public class Model_Response_SaveID {
    private Integer Status;
    private String Message;
    public Integer getStatus() { return Status; }
    public String getMessage() { return Message; }
}
