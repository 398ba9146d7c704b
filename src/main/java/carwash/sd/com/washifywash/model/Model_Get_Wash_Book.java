package carwash.sd.com.washifywash.model;

import java.util.List;
import carwash.sd.com.washifywash.model.model_data.Get_Wash_Book_Model_Data;

/** Reply of get_wash_books: status, message and the wash books for sale. */
public class Model_Get_Wash_Book {
    private String Status;
    private String Message;
    private List<Get_Wash_Book_Model_Data> Data;
    public String getStatus() { return Status; }
    public String getMessage() { return Message; }
    public List<Get_Wash_Book_Model_Data> getData() { return Data; }
}
