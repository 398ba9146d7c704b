/*
 * The car and plan nested under VehicleInfo in a Model_Send_Assign_Service request. It is
 * write-only and filled through setters.
 */
package carwash.sd.com.washifywash.model;

/** The car and plan inside an asign_service request. */
public class Model_Send_Assign_Service_Data {
    /**
     * The company and customer ids sit here, beside the car, while the outer request carries only
     * the server id and the key.
     */
    private String CompanyID;
    private String CustomerID;
    private String Make;
    private String Model;
    private String VehicleYear;
    private String ServiceID;
    /**
     * Price and the plan's terms travel as strings, so the caller formats them before setting
     * them.
     */
    private String Price;
    private String ServiceType;
    private String UnlmitedDuration;
    /**
     * The class sets no defaults, so any field left unset, such as RFIDTag or VehicleID, is sent
     * as null or omitted, depending on the converter.
     */
    private String RFIDTag;
    private String VehicleID;
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
    public void setCustomerID(String CustomerID) { this.CustomerID = CustomerID; }
    public void setMake(String Make) { this.Make = Make; }
    public void setModel(String Model) { this.Model = Model; }
    public void setVehicleYear(String VehicleYear) { this.VehicleYear = VehicleYear; }
    public void setServiceID(String ServiceID) { this.ServiceID = ServiceID; }
    public void setPrice(String Price) { this.Price = Price; }
    public void setServiceType(String ServiceType) { this.ServiceType = ServiceType; }
    public void setUnlmitedDuration(String UnlmitedDuration) { this.UnlmitedDuration = UnlmitedDuration; }
    public void setRFIDTag(String RFIDTag) { this.RFIDTag = RFIDTag; }
    public void setVehicleID(String VehicleID) { this.VehicleID = VehicleID; }
}
