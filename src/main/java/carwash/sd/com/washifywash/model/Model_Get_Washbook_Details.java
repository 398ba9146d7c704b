package carwash.sd.com.washifywash.model;

/** One wash book of an invoice in the reply of get_washbook_history_details. */
public class Model_Get_Washbook_Details {
    private String Name;
    private String Price;
    private String Type;
    public String getName() { return Name; }
    public void setName(String Name) { this.Name = Name; }
    public String getPrice() { return Price; }
    public void setPrice(String Price) { this.Price = Price; }
    public String getType() { return Type; }
    public void setType(String Type) { this.Type = Type; }
}
