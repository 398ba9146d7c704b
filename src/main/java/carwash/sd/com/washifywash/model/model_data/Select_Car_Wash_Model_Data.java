/*
 * One car wash the customer belongs to, from getwashifyCompanies. Its CompanyID, CustomerID and
 * ServerID getters share names with the ids that the other requests take.
 */
package carwash.sd.com.washifywash.model.model_data;

/** One car wash in the reply of getwashifyCompanies. */
public class Select_Car_Wash_Model_Data {
    private String CompanyID;
    private String CustomerID;
    private String CompanyName;
    private String ServerID;
    public String getCompanyID() { return CompanyID; }
    public String getCustomerID() { return CustomerID; }
    public String getCompanyName() { return CompanyName; }
    public String getServerID() { return ServerID; }
}
