package carwash.sd.com.washifywash.model;

/** One brand or model in the reply of get_Cars_Brand_By_Year / get_Cars_Model_By_Brand. */
public class Model_Get_Car_Year_Data {
    private String Key;
    private String Value;
    public String getKey() { return Key; }
    public String getValue() { return Value; }
}
