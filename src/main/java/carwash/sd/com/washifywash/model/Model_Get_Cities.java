package carwash.sd.com.washifywash.model;

import java.util.List;
import carwash.sd.com.washifywash.model.model_data.Model_Get_Cities_Data;

/** Reply of get_cities: the cities of a state. */
public class Model_Get_Cities {
    private String Message;
    private List<Model_Get_Cities_Data> Data;
    public String getMessage() { return Message; }
    public List<Model_Get_Cities_Data> getData() { return Data; }
}
