package carwash.sd.com.washifywash.model;

/** Request of send_washes: how many washes of which book go to which phone number. */
public class Model_Send_Washes extends SendBasicInformation {
    private String WashbookID;
    private String NumberOfWashes;
    private String PhoneNumber;
    public void setWashbookID(String WashbookID) { this.WashbookID = WashbookID; }
    public void setNumberOfWashes(String NumberOfWashes) { this.NumberOfWashes = NumberOfWashes; }
    public void setPhoneNumber(String PhoneNumber) { this.PhoneNumber = PhoneNumber; }
}
