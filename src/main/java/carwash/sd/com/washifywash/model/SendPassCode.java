/*
 * Sends the passcode the customer entered to validatecode, tied to one company and customer on a
 * server with Key. The reply type, Model_EnterNumber_Response, is shared with the two phone
 * validation calls.
 */
package carwash.sd.com.washifywash.model;

/** Request of validatecode: the code the customer received. */
public class SendPassCode {
    private String CompanyID;
    private String CustomerID;
    private String Passcode;
    private String ServerID;
    private String Key;
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
    public void setCustomerID(String CustomerID) { this.CustomerID = CustomerID; }
    public void setPasscode(String Passcode) { this.Passcode = Passcode; }
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setKey(String Key) { this.Key = Key; }
}
