/*
 * Request for editprofile: server id and key at the top, and the changed profile nested under a
 * field named CustomerInformation. That field is of type Model_Edit_Profile_Data, not the
 * CustomerInformation class.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Model_Edit_Profile_Data;

/** Request of editprofile: the changed profile. */
public class Model_Edit_Profile {
    private String ServerID;
    private String Key;
    private Model_Edit_Profile_Data CustomerInformation;
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setKey(String Key) { this.Key = Key; }
    public void setCustomerInformation(Model_Edit_Profile_Data CustomerInformation) { this.CustomerInformation = CustomerInformation; }
}
