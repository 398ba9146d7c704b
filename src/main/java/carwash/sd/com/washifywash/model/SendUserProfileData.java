/*
 * Names one customer at one company on a server, with Key and the device id, for
 * getUserProfileData. The reply, UserProfile, wraps a list of Model_UserProfile.
 */
package carwash.sd.com.washifywash.model;

/** Request of getUserProfileData: whose profile to read. */
public class SendUserProfileData {
    private String CompanyID;
    private String CustomerID;
    private String Key;
    /**
     * This is the only request that calls the device value MobileUDID; the others name it
     * WashifyMobileUDID.
     */
    private String MobileUDID;
    private String ServerID;
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
    public void setCustomerID(String CustomerID) { this.CustomerID = CustomerID; }
    public void setKey(String Key) { this.Key = Key; }
    public void setMobileUDID(String MobileUDID) { this.MobileUDID = MobileUDID; }
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
}
