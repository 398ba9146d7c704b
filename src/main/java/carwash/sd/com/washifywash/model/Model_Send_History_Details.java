/*
 * Names one invoice of a company on a server for get_washbook_history_details, whose reply is
 * declared as an array rather than a wrapping object.
 */
package carwash.sd.com.washifywash.model;

/** Request of get_washbook_history_details: the invoice to look up. */
public class Model_Send_History_Details {
    private String Key;
    private String ServerID;
    /**
     * A value of this kind is returned by Model_get_history_data.getInvoiceId in a get_history
     * reply.
     */
    private String InvoiceID;
    private String CompanyID;
    public void setKey(String Key) { this.Key = Key; }
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setInvoiceID(String InvoiceID) { this.InvoiceID = InvoiceID; }
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
}
