package carwash.sd.com.washifywash.model;

/** Request of the calls that need only the server, company and customer ids. */
public class SendBasicInformation {
    private String ServerID;
    private String CustomerID;
    private String CompanyID;
    private String Key;
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setCustomerID(String CustomerID) { this.CustomerID = CustomerID; }
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
    public void setKey(String Key) { this.Key = Key; }
}
