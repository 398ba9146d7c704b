package carwash.sd.com.washifywash.model;

import java.util.List;

/** Reply of getOffers: numeric status, message and the offers. */
public class Model_Offers {
    private Integer Status;
    private String Message;
    private List<Model_Offers_Data> Data;
    public Integer getStatus() { return Status; }
    public String getMessage() { return Message; }
    public List<Model_Offers_Data> getData() { return Data; }
}
