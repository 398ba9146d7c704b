/*
 * One wash book offered by get_wash_books, read through getters only. Each of its nine values has
 * a setter of the same name in Buy_Wash_Model_Data, so a chosen entry can be copied field by field
 * into a buyWash request.
 */
package carwash.sd.com.washifywash.model.model_data;

/** One wash book for sale in the reply of get_wash_books. */
public class Get_Wash_Book_Model_Data {
    private String ServiceID;
    private String ServiceName;
    private String Price;
    private String Tax;
    private String WithoutTaxPrice;
    private String WashBookType;
    private String WashBookTypeID;
    private String WashNumber;
    /**
     * SortingOrder is text, so sorting on the raw string puts "10" before "2"; parse it for
     * numeric order.
     */
    private String SortingOrder;
    public String getServiceID() { return ServiceID; }
    public String getServiceName() { return ServiceName; }
    public String getPrice() { return Price; }
    public String getTax() { return Tax; }
    public String getWithoutTaxPrice() { return WithoutTaxPrice; }
    public String getWashBookType() { return WashBookType; }
    public String getWashBookTypeID() { return WashBookTypeID; }
    public String getWashNumber() { return WashNumber; }
    public String getSortingOrder() { return SortingOrder; }
}
