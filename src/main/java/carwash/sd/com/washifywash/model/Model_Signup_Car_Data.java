/*
 * Describes the vehicle and the chosen plan that Model_Signup_Car wraps as VehicleInfo for
 * sign_up_car. Every value, including price and year, is a String, so the caller formats any
 * numbers before setting them.
 */
package carwash.sd.com.washifywash.model;

/** The car and plan inside a sign_up_car request. */
public class Model_Signup_Car_Data {
    /**
     * Only the image's address is sent as text; no image data is part of this body.
     */
    private String LicensePlateImageUrl;
    private String CompanyID;
    private String CustomerID;
    private String Make;
    private String Model;
    private String VehicleYear;
    private String PlateNumber;
    /**
     * ServiceID, Price, ServiceType and UnlimitedDuration match values that a
     * Model_Unlimited_Services_Data plan from get_services exposes, read there through
     * getUnlmitedDuration for the duration, so a picked plan can fill them.
     */
    private String ServiceID;
    private String Price;
    private String ServiceType;
    private String UnlimitedDuration;
    public void setLicensePlateImageUrl(String LicensePlateImageUrl) { this.LicensePlateImageUrl = LicensePlateImageUrl; }
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
    public void setCustomerID(String CustomerID) { this.CustomerID = CustomerID; }
    public void setMake(String Make) { this.Make = Make; }
    public void setModel(String Model) { this.Model = Model; }
    public void setVehicleYear(String VehicleYear) { this.VehicleYear = VehicleYear; }
    public void setPlateNumber(String PlateNumber) { this.PlateNumber = PlateNumber; }
    public void setServiceID(String ServiceID) { this.ServiceID = ServiceID; }
    public void setPrice(String Price) { this.Price = Price; }
    public void setServiceType(String ServiceType) { this.ServiceType = ServiceType; }
    public void setUnlimitedDuration(String UnlimitedDuration) { this.UnlimitedDuration = UnlimitedDuration; }
}
