package carwash.sd.com.washifywash.model;

/** Request of sign_up_car: a new car with its plan. */
public class Model_Signup_Car {
    private String ServerID;
    private String Key;
    private Model_Signup_Car_Data VehicleInfo;
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setKey(String Key) { this.Key = Key; }
    public void setVehicleInfo(Model_Signup_Car_Data VehicleInfo) { this.VehicleInfo = VehicleInfo; }
}
