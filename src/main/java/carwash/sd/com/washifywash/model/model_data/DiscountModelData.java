package carwash.sd.com.washifywash.model.model_data;

/** One discount in the reply of getDiscount: amount off from a number of services. */
public class DiscountModelData {
    private String Numberofservices;
    private String Amount;
    public String getNumberofservices() { return Numberofservices; }
    public String getAmount() { return Amount; }
}
