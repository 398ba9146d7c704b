/*
 * Holds one customer's profile as UserProfile.getData() returns it from getUserProfileData,
 * covering identity, contact and address, saved card, loyalty points and some company switches.
 * Each field is text with a getter only, so the object is filled only by deserialization. Points,
 * flags and dates need parsing by the caller, and a value the server omits reads back as null.
 */
package carwash.sd.com.washifywash.model;

/** One customer profile in the replies of getUserProfileData and editprofile. */
public class Model_UserProfile {
    /**
     * A count kept as text; Integer.parseInt on it throws NumberFormatException when it is empty
     * or null.
     */
    private String Numberoffersnotseen;
    private String AppAllowCancelUnlimited;
    private String AppMaxPointsToRedeemFreeWash;
    private String CompanyID;
    private String CustomerID;
    private String CustomerTotalPoints;
    private String EmailID;
    private String FirstName;
    private String LastName;
    private String ShowPointsOnMobileApp;
    private String LocationID;
    private String Phone;
    private String Address1;
    /**
     * Places come in pairs, City with CityName and State with StateName; Model_Edit_Profile_Data
     * takes only City and State, so those are the ones to copy into an edit.
     */
    private String CityName;
    private String City;
    private String ZIP;
    private String StateName;
    private String State;
    /**
     * Card number and expiry come back as plain strings; this class does no masking or formatting
     * of them.
     */
    private String CardNumber;
    private String ExpiryMonth;
    private String ExpiryYear;
    private String CardDetails;
    /**
     * Text in whatever format the server sends; Model_Edit_Profile_Data.setDateOfBirth also takes
     * a String, so it can be passed back unchanged.
     */
    private String DateOfBirth;
    public String getNumberoffersnotseen() { return Numberoffersnotseen; }
    public String getAppAllowCancelUnlimited() { return AppAllowCancelUnlimited; }
    /**
     * A field of the same name is in MobileAppSettingsItemData from getMobileAppSettings.
     */
    public String getAppMaxPointsToRedeemFreeWash() { return AppMaxPointsToRedeemFreeWash; }
    public String getCompanyID() { return CompanyID; }
    public String getCustomerID() { return CustomerID; }
    public String getCustomerTotalPoints() { return CustomerTotalPoints; }
    public String getEmailID() { return EmailID; }
    public String getFirstName() { return FirstName; }
    public String getLastName() { return LastName; }
    public String getShowPointsOnMobileApp() { return ShowPointsOnMobileApp; }
    public String getLocationID() { return LocationID; }
    public String getPhone() { return Phone; }
    public String getAddress1() { return Address1; }
    public String getCityName() { return CityName; }
    public String getCity() { return City; }
    public String getZIP() { return ZIP; }
    public String getStateName() { return StateName; }
    public String getState() { return State; }
    public String getCardNumber() { return CardNumber; }
    public String getExpiryMonth() { return ExpiryMonth; }
    public String getExpiryYear() { return ExpiryYear; }
    public String getCardDetails() { return CardDetails; }
    public String getDateOfBirth() { return DateOfBirth; }
}
