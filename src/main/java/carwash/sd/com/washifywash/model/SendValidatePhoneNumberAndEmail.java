/*
 * One body type serves both validatePhoneNumberAndEmailIDWhitelabel and getwashifyCompanies,
 * carrying phone, email, device id, server, company and Key. The first call answers with
 * Model_EnterNumber_Response. The second answers with Select_Car_Wash_Model, whose entries hold
 * company, customer and server ids.
 */
package carwash.sd.com.washifywash.model;

/** Request of validatePhoneNumberAndEmailIDWhitelabel and getwashifyCompanies: phone number and email. */
public class SendValidatePhoneNumberAndEmail {
    private String PhoneNumber;
    private String EmailID;
    private String WashifyMobileUDID;
    private String Key;
    private String ServerID;
    private String CompanyID;
    public void setPhoneNumber(String PhoneNumber) { this.PhoneNumber = PhoneNumber; }
    public void setEmailID(String EmailID) { this.EmailID = EmailID; }
    public void setWashifyMobileUDID(String WashifyMobileUDID) { this.WashifyMobileUDID = WashifyMobileUDID; }
    public void setKey(String Key) { this.Key = Key; }
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
}
