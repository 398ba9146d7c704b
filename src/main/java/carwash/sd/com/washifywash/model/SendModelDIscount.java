package carwash.sd.com.washifywash.model;

/** Request of getDiscount: the company whose discounts are wanted. */
public class SendModelDIscount {
    private String ServerID;
    private String CompanyID;
    private String Key;
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
    public void setKey(String Key) { this.Key = Key; }
}
