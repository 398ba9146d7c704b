/*
 * Checks a phone number and the WashifyMobileUDID device value against one company on one server
 * for validatenumberWhiteLabel, with Key. It carries no CustomerID, unlike SendPassCode.
 */
package carwash.sd.com.washifywash.model;

/** Request of validatenumberWhiteLabel: the phone number to check at the company. */
public class SendPhoneNumber {
    private String PhoneNumber;
    /**
     * Other requests send the same kind of device value; SendUserProfileData names it MobileUDID
     * instead.
     */
    private String WashifyMobileUDID;
    private String Key;
    private String ServerID;
    private String CompanyID;
    public void setPhoneNumber(String PhoneNumber) { this.PhoneNumber = PhoneNumber; }
    public void setWashifyMobileUDID(String WashifyMobileUDID) { this.WashifyMobileUDID = WashifyMobileUDID; }
    public void setKey(String Key) { this.Key = Key; }
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
}
