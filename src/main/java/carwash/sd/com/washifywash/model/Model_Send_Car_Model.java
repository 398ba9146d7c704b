package carwash.sd.com.washifywash.model;

/** Request of get_Cars_Model_By_Brand: the brand whose models are wanted. */
public class Model_Send_Car_Model {
    private String ServerID;
    private String VehicleMake;
    private String Key;
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setVehicleMake(String VehicleMake) { this.VehicleMake = VehicleMake; }
    public void setKey(String Key) { this.Key = Key; }
}
