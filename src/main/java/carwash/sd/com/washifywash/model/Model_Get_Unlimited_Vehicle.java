/*
 * Reply of get_unlimited_vehicle with only a message and the cars. It has no Status field, so
 * success can be judged only from Data or Message.
 */
package carwash.sd.com.washifywash.model;

import java.util.List;
import carwash.sd.com.washifywash.model.model_data.Model_Get_Car_Unlimited_Data;

/** Reply of get_unlimited_vehicle: the customer's cars. */
public class Model_Get_Unlimited_Vehicle {
    private String Message;
    private List<Model_Get_Car_Unlimited_Data> Data;
    public String getMessage() { return Message; }
    public List<Model_Get_Car_Unlimited_Data> getData() { return Data; }
}
