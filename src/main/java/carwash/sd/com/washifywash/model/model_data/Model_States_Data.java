package carwash.sd.com.washifywash.model.model_data;

import carwash.sd.com.washifywash.model.ListItem;

/** One state in the reply of states. */
public class Model_States_Data implements ListItem {
    private String Key;
    private String Value;
    public String getKey() { return Key; }
    public String getValue() { return Value; }
}
