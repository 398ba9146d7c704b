/*
 * Asks one company on one server for the plans a customer can buy, with ServiceType choosing which
 * kind of plan comes back.
 */
package carwash.sd.com.washifywash.model;

/** Request of get_services: which kind of plans to list ("1" recurring, "2" prepaid). */
public class Model_Send_Service_Type {
    private String ServerID;
    private String CompanyID;
    private String CustomerID;
    /**
     * ServiceType is a String, so it is posted as JSON text such as "1", not as a number; each
     * returned plan carries its own ServiceType as well.
     */
    private String ServiceType;
    private String Key;
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
    public void setCustomerID(String CustomerID) { this.CustomerID = CustomerID; }
    public void setServiceType(String ServiceType) { this.ServiceType = ServiceType; }
    public void setKey(String Key) { this.Key = Key; }
}
