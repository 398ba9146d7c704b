package carwash.sd.com.washifywash.model.appsettings;

import java.util.List;

/** Reply of getMobileAppSettings; only the first settings item is used. */
public class GeneralMobileAppSettingsData {
    private List<MobileAppSettingsItemData> Data;
    public List<MobileAppSettingsItemData> getData() { return Data; }
}
