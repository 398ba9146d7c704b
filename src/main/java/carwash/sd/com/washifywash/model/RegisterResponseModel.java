package carwash.sd.com.washifywash.model;

/** Reply of saveProfile: status, message and the new customer id as Data. */
public class RegisterResponseModel {
    private String Status;
    private String Message;
    private String Data;
    public String getStatus() { return Status; }
    public String getMessage() { return Message; }
    public String getData() { return Data; }
}
