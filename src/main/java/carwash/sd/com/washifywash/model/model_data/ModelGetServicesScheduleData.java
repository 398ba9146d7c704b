package carwash.sd.com.washifywash.model.model_data;

/** One service in the reply of getServices. */
public class ModelGetServicesScheduleData {
    private String ServiceID;
    private String AllotedTime;
    private String ExtraTime;
    private String Price;
    private String SUVSurchargeNo;
    private String PickupTruckSurchargeNo;
    private String SmallSUVSurchargeNo;
    public String getServiceID() { return ServiceID; }
    public String getAllotedTime() { return AllotedTime; }
    public String getExtraTime() { return ExtraTime; }
    public String getPrice() { return Price; }
    public String getSUVSurchargeNo() { return SUVSurchargeNo; }
    public String getPickupTruckSurchargeNo() { return PickupTruckSurchargeNo; }
    public String getSmallSUVSurchargeNo() { return SmallSUVSurchargeNo; }
}
