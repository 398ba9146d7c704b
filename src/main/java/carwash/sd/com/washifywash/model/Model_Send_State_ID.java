package carwash.sd.com.washifywash.model;

/** Request of get_cities: the state whose cities are wanted. */
public class Model_Send_State_ID {
    private String ServerID;
    private String StateID;
    public void setServerID(String ServerID) { this.ServerID = ServerID; }
    public void setStateID(String StateID) { this.StateID = StateID; }
}
