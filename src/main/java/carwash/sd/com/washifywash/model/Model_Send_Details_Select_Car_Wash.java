/*
 * Carries the car wash choice that SelectCarWash_response posts: the company and customer ids on a
 * server, the customer's phone number, the WashifyMobileUDID device value and Key.
 */
package carwash.sd.com.washifywash.model;

/** Request of SelectCarWash_response: the car wash the customer picked. */
public class Model_Send_Details_Select_Car_Wash {
    /**
     * CompanyID, CustomerID and ServerID share their names with the getters of a
     * Select_Car_Wash_Model_Data entry from getwashifyCompanies.
     */
    private String CompanyID;
    private String CustomerID;
    private String ServerID;
    private String PhoneNumber;
    private String WashifyMobileUDID;
    private String Key;
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
    public void setCustomerID(String CustomerID) { this.CustomerID = CustomerID; }
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setPhoneNumber(String PhoneNumber) { this.PhoneNumber = PhoneNumber; }
    public void setWashifyMobileUDID(String WashifyMobileUDID) { this.WashifyMobileUDID = WashifyMobileUDID; }
    public void setKey(String Key) { this.Key = Key; }
}
