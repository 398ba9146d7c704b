/*
 * Carries the customer's edited profile inside an editprofile request. Most fields share names
 * with Model_UserProfile getters, so a form can start from the profile that getUserProfileData
 * returned and send every field back, edited or not.
 */
package carwash.sd.com.washifywash.model.model_data;

/** The changed profile inside an editprofile request. */
public class Model_Edit_Profile_Data {
    private String CompanyID;
    private String CustomerID;
    private String Address1;
    /**
     * Model_UserProfile exposes only Address1, so the getUserProfileData reply has no current
     * value for Address2.
     */
    private String Address2;
    /**
     * Model_UserProfile returns State and City beside StateName and CityName; State and City are
     * the matching pair to set here.
     */
    private String State;
    private String City;
    private String FirstName;
    private String LastName;
    private String ZIP;
    private String Phone;
    private String EmailID;
    /**
     * IsRecurringEnabled, SendMassEmails and SendMassText are text flags with no counterpart in
     * Model_UserProfile, so their current values cannot be taken from that reply.
     */
    private String IsRecurringEnabled;
    private String SendMassEmails;
    private String DateOfBirth;
    private String SendMassText;
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
    public void setCustomerID(String CustomerID) { this.CustomerID = CustomerID; }
    public void setAddress1(String Address1) { this.Address1 = Address1; }
    public void setAddress2(String Address2) { this.Address2 = Address2; }
    public void setState(String State) { this.State = State; }
    public void setCity(String City) { this.City = City; }
    public void setFirstName(String FirstName) { this.FirstName = FirstName; }
    public void setLastName(String LastName) { this.LastName = LastName; }
    public void setZIP(String ZIP) { this.ZIP = ZIP; }
    public void setPhone(String Phone) { this.Phone = Phone; }
    public void setEmailID(String EmailID) { this.EmailID = EmailID; }
    public void setIsRecurringEnabled(String IsRecurringEnabled) { this.IsRecurringEnabled = IsRecurringEnabled; }
    public void setSendMassEmails(String SendMassEmails) { this.SendMassEmails = SendMassEmails; }
    public void setDateOfBirth(String DateOfBirth) { this.DateOfBirth = DateOfBirth; }
    public void setSendMassText(String SendMassText) { this.SendMassText = SendMassText; }
}
