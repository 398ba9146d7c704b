package carwash.sd.com.washifywash.model;

/** Request of get_Cars_Brand_By_Year: the year whose brands are wanted. */
public class Model_Send_Year_Server_Key {
    private String Year;
    private String ServerID;
    private String Key;
    public void setYear(String Year) { this.Year = Year; }
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setKey(String Key) { this.Key = Key; }
}
