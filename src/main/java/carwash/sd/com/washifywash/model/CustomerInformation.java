/*
 * The details a new customer fills in, nested inside a saveProfile request. The class has only
 * setters, so it is built to be sent, not read back.
 */
package carwash.sd.com.washifywash.model;

/** The new customer's details inside a saveProfile request. */
public class CustomerInformation {
    /**
     * Every value is a String, ids and phone included, so numbers are passed as text and the class
     * checks none of them.
     */
    private String CompanyID;
    private String LocationID;
    private String FirstName;
    private String LastName;
    private String Phone;
    private String EmailID;
    private String Address;
    /**
     * Region fields are set independently; nothing here ties a city to its state.
     */
    private String StateID;
    private String CityID;
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
    public void setLocationID(String LocationID) { this.LocationID = LocationID; }
    public void setFirstName(String FirstName) { this.FirstName = FirstName; }
    public void setLastName(String LastName) { this.LastName = LastName; }
    public void setPhone(String Phone) { this.Phone = Phone; }
    public void setEmailID(String EmailID) { this.EmailID = EmailID; }
    public void setAddress(String Address) { this.Address = Address; }
    public void setStateID(String StateID) { this.StateID = StateID; }
    public void setCityID(String CityID) { this.CityID = CityID; }
}
