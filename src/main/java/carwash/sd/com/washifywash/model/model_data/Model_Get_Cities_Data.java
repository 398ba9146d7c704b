package carwash.sd.com.washifywash.model.model_data;

import carwash.sd.com.washifywash.model.ListItem;

/** One city in the reply of get_cities. */
public class Model_Get_Cities_Data implements ListItem {
    private String Key;
    private String Value;
    public String getKey() { return Key; }
    public String getValue() { return Value; }
}
