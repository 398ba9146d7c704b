package carwash.sd.com.washifywash.model;

import java.util.List;
import carwash.sd.com.washifywash.model.model_data.Model_States_Data;

/** Reply of states: the states to pick from. */
public class Model_States {
    private List<Model_States_Data> Data;
    public List<Model_States_Data> getData() { return Data; }
}
