package carwash.sd.com.washifywash.model;

/** One of the customer's wash books in the reply of get_available_washes. */
public class AvaiableWashifyBooks_Data {
    private String WashbookID;
    private String WashbookName;
    private String NumberOfWashes;
    public String getWashbookID() { return WashbookID; }
    public String getWashbookName() { return WashbookName; }
    public String getNumberOfWashes() { return NumberOfWashes; }
}
