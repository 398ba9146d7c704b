/*
 * Request body for buying a wash book. The server id and key sit at the top level, and the book's
 * details are nested under WashbookDetail.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Buy_Wash_Model_Data;

/** Request of buyWash: the wash book being bought. */
public class Buy_Wash_Model {
    private String ServerID;
    private String Key;
    private Buy_Wash_Model_Data WashbookDetail;
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setKey(String Key) { this.Key = Key; }
    public void setWashbookDetail(Buy_Wash_Model_Data WashbookDetail) { this.WashbookDetail = WashbookDetail; }
}
