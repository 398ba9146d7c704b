/*
 * One car on an unlimited plan, as listed by get_unlimited_vehicle. It holds the car's identity as
 * VehicleID, plate and RFID tag, its make, model and year, and the plan's ServiceName.
 */
package carwash.sd.com.washifywash.model.model_data;

/** One car in the reply of get_unlimited_vehicle. */
public class Model_Get_Car_Unlimited_Data {
    private String CustomerID;
    private String Make;
    private String Model;
    private String RfidTag;
    private String Year;
    /**
     * This id can be sent through Model_Send_Car_Id_get_info.setVehicleid to read this car with
     * get_Car_By_id.
     */
    private String VehicleID;
    private String LicensePlate;
    private String Vehicle;
    private String ServiceName;
    public String getCustomerID() { return CustomerID; }
    public String getMake() { return Make; }
    public String getModel() { return Model; }
    public String getRfidTag() { return RfidTag; }
    public String getYear() { return Year; }
    public String getVehicleID() { return VehicleID; }
    public String getLicensePlate() { return LicensePlate; }
    public String getVehicle() { return Vehicle; }
    public String getServiceName() { return ServiceName; }
}
