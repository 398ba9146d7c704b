package carwash.sd.com.washifywash.model;

import java.util.List;

/** Reply of getUserProfileData: status and the customer's profile. */
public class UserProfile {
    private String Status;
    private List<Model_UserProfile> Data;
    public String getStatus() { return Status; }
    public List<Model_UserProfile> getData() { return Data; }
}
