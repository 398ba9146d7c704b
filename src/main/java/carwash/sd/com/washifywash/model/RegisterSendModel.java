/*
 * Wraps a new customer for saveProfile, with the server id and Key at the top level and the
 * details nested as CustomerInformation; RegisterResponseModel.getData then holds the new customer
 * id as a String.
 */
package carwash.sd.com.washifywash.model;

/** Request of saveProfile: the new customer's details. */
public class RegisterSendModel {
    private String ServerID;
    private String Key;
    private CustomerInformation CustomerInformation;
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setKey(String Key) { this.Key = Key; }
    public void setCustomerInformation(CustomerInformation CustomerInformation) { this.CustomerInformation = CustomerInformation; }
}
