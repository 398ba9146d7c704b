package carwash.sd.com.washifywash.model;

import java.util.List;

/** Reply of get_Cars_Brand_By_Year and get_Cars_Model_By_Brand: brands or models as key/value. */
public class Model_Get_Car_Year {
    private String Message;
    private List<Model_Get_Car_Year_Data> Data;
    public String getMessage() { return Message; }
    public List<Model_Get_Car_Year_Data> getData() { return Data; }
}
