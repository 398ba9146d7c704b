/*
 * One plan read from a get_services reply, set only by deserialization and read through getters.
 * Each value, money included, is a String, so any sum or comparison on Price, Tax or TotalPrice
 * needs parsing first.
 */
package carwash.sd.com.washifywash.model;

/** One plan in the reply of get_services. */
public class Model_Unlimited_Services_Data {
    private String ServiceName;
    private String Price;
    private String ServiceID;
    private String UnlmitedDuration;
    private String Tax;
    private String TotalPrice;
    private String FirstMonthDiscount;
    private String ServiceDescription;
    private String ServiceType;
    public String getServiceName() { return ServiceName; }
    public String getPrice() { return Price; }
    /**
     * The id that a sign_up_car request can carry through Model_Signup_Car_Data.setServiceID for
     * this plan.
     */
    public String getServiceID() { return ServiceID; }
    public String getUnlmitedDuration() { return UnlmitedDuration; }
    public String getTax() { return Tax; }
    public String getTotalPrice() { return TotalPrice; }
    public String getFirstMonthDiscount() { return FirstMonthDiscount; }
    public String getServiceDescription() { return ServiceDescription; }
    public String getServiceType() { return ServiceType; }
}
