/*
 * Reply shared by the number check, the phone-and-email check and the code check. Besides status
 * and message it returns the company, customer and server ids and three flags.
 */
package carwash.sd.com.washifywash.model;

/** Reply of validatenumberWhiteLabel, validatePhoneNumberAndEmailIDWhitelabel and validatecode: the customer's ids and next step. */
public class Model_EnterNumber_Response {
    private String Status;
    private String Message;
    private String CompanyID;
    private String CustomerID;
    private String ServerID;
    /**
     * The flags are strings, not booleans, so callers must compare their text.
     */
    private String IsVerifiedCusotmer;
    private String AskEmailAddress;
    private String ShowCarwashes;
    public String getStatus() { return Status; }
    public String getMessage() { return Message; }
    public String getCompanyID() { return CompanyID; }
    public String getCustomerID() { return CustomerID; }
    public String getServerID() { return ServerID; }
    public String getIsVerifiedCusotmer() { return IsVerifiedCusotmer; }
    public String getAskEmailAddress() { return AskEmailAddress; }
    public String getShowCarwashes() { return ShowCarwashes; }
}
