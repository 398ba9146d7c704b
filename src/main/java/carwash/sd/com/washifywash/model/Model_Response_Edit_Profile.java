package carwash.sd.com.washifywash.model;

import java.util.List;

/** Reply of editprofile: status and the saved profile. */
public class Model_Response_Edit_Profile {
    private String Status;
    private List<Model_UserProfile> Data;
    public String getStatus() { return Status; }
    public List<Model_UserProfile> getData() { return Data; }
}
