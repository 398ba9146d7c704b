/*
 * Describes the wash book being bought in a buyWash request. The fields match one
 * Get_Wash_Book_Model_Data entry from get_wash_books, plus the buyer's company and customer ids.
 */
package carwash.sd.com.washifywash.model.model_data;

/** The wash book being bought inside a buyWash request. */
public class Buy_Wash_Model_Data {
    /**
     * This is the only int in the request models shown, so it is posted as a JSON number, while
     * other requests send CustomerID as text. A String id must be parsed before setCustomerID, and
     * parsing a non-numeric id throws NumberFormatException.
     */
    private int CustomerID;
    private String CompanyID;
    /**
     * Price, Tax and WithoutTaxPrice are copied as text, and nothing in this class checks that
     * they add up.
     */
    private String Price;
    private String ServiceID;
    private String ServiceName;
    private String SortingOrder;
    private String Tax;
    private String WashBookType;
    private String WashBookTypeID;
    private String WashNumber;
    private String WithoutTaxPrice;
    public void setCustomerID(int CustomerID) { this.CustomerID = CustomerID; }
    public void setCompanyID(String CompanyID) { this.CompanyID = CompanyID; }
    public void setPrice(String Price) { this.Price = Price; }
    public void setServiceID(String ServiceID) { this.ServiceID = ServiceID; }
    public void setServiceName(String ServiceName) { this.ServiceName = ServiceName; }
    public void setSortingOrder(String SortingOrder) { this.SortingOrder = SortingOrder; }
    public void setTax(String Tax) { this.Tax = Tax; }
    public void setWashBookType(String WashBookType) { this.WashBookType = WashBookType; }
    public void setWashBookTypeID(String WashBookTypeID) { this.WashBookTypeID = WashBookTypeID; }
    public void setWashNumber(String WashNumber) { this.WashNumber = WashNumber; }
    public void setWithoutTaxPrice(String WithoutTaxPrice) { this.WithoutTaxPrice = WithoutTaxPrice; }
}
