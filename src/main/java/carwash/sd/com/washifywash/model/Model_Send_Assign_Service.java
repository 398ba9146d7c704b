package carwash.sd.com.washifywash.model;

/** Request of asign_service and asign_service_new: a plan for a car. */
public class Model_Send_Assign_Service {
    private String ServerID;
    private String Key;
    private Model_Send_Assign_Service_Data VehicleInfo;
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setKey(String Key) { this.Key = Key; }
    public void setVehicleInfo(Model_Send_Assign_Service_Data VehicleInfo) { this.VehicleInfo = VehicleInfo; }
}
