/*
 * Reply read by Fragment_History.get_history. A Status of "1" sends Data to the HistoryAdapter,
 * and any other value shows Message with the empty-state text.
 */
package carwash.sd.com.washifywash.model;

import java.util.List;
import carwash.sd.com.washifywash.model.model_data.Model_get_history_data;

/** Reply of get_history: status, message and the customer's invoices. */
public class Model_Get_History {
    private String Status;
    private String Message;
    private List<Model_get_history_data> Data;
    public String getStatus() { return Status; }
    public String getMessage() { return Message; }
    public List<Model_get_history_data> getData() { return Data; }
}
