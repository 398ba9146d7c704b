package carwash.sd.com.washifywash.model.model_data;

/** One service in the reply of getServices; Serializable so the chosen ones go to the time screen as an extra. */
public class ModelGetServicesScheduleData implements java.io.Serializable {
    private String ServiceID;
    private String ServiceName;
    private String AllotedTime;
    private String ExtraTime;
    private String Price;
    private String SUVSurchargeNo;
    private String PickupTruckSurchargeNo;
    private String SmallSUVSurchargeNo;
    public String getServiceID() { return ServiceID; }
    public String getServiceName() { return ServiceName; }
    public String getAllotedTime() { return AllotedTime; }
    public String getExtraTime() { return ExtraTime; }
    public String getPrice() { return Price; }
    public String getSUVSurchargeNo() { return SUVSurchargeNo; }
    public String getPickupTruckSurchargeNo() { return PickupTruckSurchargeNo; }
    public String getSmallSUVSurchargeNo() { return SmallSUVSurchargeNo; }
}
