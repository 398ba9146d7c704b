package carwash.sd.com.washifywash.model;

import java.util.List;
import carwash.sd.com.washifywash.model.model_data.Select_Car_Wash_Model_Data;

/** Reply of getwashifyCompanies: the car washes the customer belongs to. */
public class Select_Car_Wash_Model {
    private String Message;
    private List<Select_Car_Wash_Model_Data> Data;
    public String getMessage() { return Message; }
    public List<Select_Car_Wash_Model_Data> getData() { return Data; }
}
