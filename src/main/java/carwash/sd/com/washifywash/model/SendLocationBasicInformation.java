/*
 * Carries the server, company and customer ids and Key for getServices, plus LocationID. It
 * repeats these fields rather than extending SendBasicInformation, so it cannot be passed where
 * that type is expected.
 */
package carwash.sd.com.washifywash.model;

/** Request of getServices: the location whose services are wanted. */
public class SendLocationBasicInformation {
    private String ServerID;
    private String CustomerID;
    private String CompanyID;
    /**
     * Model_UserProfile.getLocationID returns a value of this kind.
     */
    private String LocationID;
    private String Key;
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setCustomerID(String CustomerID) { this.CustomerID = CustomerID; }
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
    public void setLocationID(String LocationID) { this.LocationID = LocationID; }
    public void setKey(String Key) { this.Key = Key; }
}
