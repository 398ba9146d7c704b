/*
 * Holds the company, customer and vehicle ids, plus the server id and Key, that get_Car_By_id
 * posts. The class has setters only, so callers fill it and the JSON converter reads the fields.
 */
package carwash.sd.com.washifywash.model;

/** Request of get_Car_By_id: the car to read. */
public class Model_Send_Car_Id_get_info {
    private String CompanyID;
    private String CustomerID;
    private String Vehicleid;
    private String ServerID;
    private String Key;
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
    public void setCustomerID(String CustomerID) { this.CustomerID = CustomerID; }
    public void setVehicleid(String Vehicleid) { this.Vehicleid = Vehicleid; }
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setKey(String Key) { this.Key = Key; }
}
