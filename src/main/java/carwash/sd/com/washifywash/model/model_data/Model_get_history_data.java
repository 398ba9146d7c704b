/*
 * One past invoice from get_history, held as text for display: bill number, wash date, status,
 * total and vehicle.
 */
package carwash.sd.com.washifywash.model.model_data;

/** One invoice in the reply of get_history. */
public class Model_get_history_data {
    private String CustomerName;
    /**
     * Feeds Model_Send_History_Details.setInvoiceID for get_washbook_history_details; the name is
     * spelled InvoiceId here and InvoiceID there.
     */
    private String InvoiceId;
    private String BillNumber;
    private String WashDate;
    private String Status;
    private String TotalPrice;
    private String VehicleName;
    public String getCustomerName() { return CustomerName; }
    public String getInvoiceId() { return InvoiceId; }
    public String getBillNumber() { return BillNumber; }
    public String getWashDate() { return WashDate; }
    public String getStatus() { return Status; }
    public String getTotalPrice() { return TotalPrice; }
    public String getVehicleName() { return VehicleName; }
}
