package carwash.sd.com.washifywash.model;

/** Reply of SelectCarWash_response: status and whether the customer is verified there. */
public class Model_Response_Select_Car_Wash {
    private String Status;
    private String IsVerifiedCusotmer;
    private String Message;
    public String getStatus() { return Status; }
    public String getIsVerifiedCusotmer() { return IsVerifiedCusotmer; }
    public String getMessage() { return Message; }
}
