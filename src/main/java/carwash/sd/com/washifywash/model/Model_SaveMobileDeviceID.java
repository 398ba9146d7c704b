/*
 * Request body for saveDeviceID, built through setters only. The company, customer and server ids
 * plus the key identify the customer, and MobileUDID, DeviceType and MobileDeviceID identify this
 * device.
 */
package carwash.sd.com.washifywash.model;

/** Request of saveDeviceID: the customer ids and this device's ids. */
public class Model_SaveMobileDeviceID {
    private String CompanyID;
    private String CustomerID;
    private String ServerID;
    private String MobileUDID;
    /**
     * DeviceType is plain text; the class neither restricts nor checks its value.
     */
    private String DeviceType;
    private String MobileDeviceID;
    private String Key;
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
    public void setCustomerID(String CustomerID) { this.CustomerID = CustomerID; }
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setMobileUDID(String MobileUDID) { this.MobileUDID = MobileUDID; }
    public void setDeviceType(String DeviceType) { this.DeviceType = DeviceType; }
    public void setMobileDeviceID(String MobileDeviceID) { this.MobileDeviceID = MobileDeviceID; }
    public void setKey(String Key) { this.Key = Key; }
}
