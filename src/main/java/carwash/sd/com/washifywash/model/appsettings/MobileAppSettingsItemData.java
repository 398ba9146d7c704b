/*
 * Holds one company's app colours, loyalty texts and feature switches from getMobileAppSettings.
 * Every value stays a String, so callers parse colours and numbers themselves and compare flags as
 * text.
 */
package carwash.sd.com.washifywash.model.appsettings;

/**
 * The company's app settings: colours ("#RRGGBB"), loyalty texts and feature flags ("0"/"1").
 */
public class MobileAppSettingsItemData {
    private String MainButtonColor;
    private String AppHeaderColor;
    private String HomeScreenMainColor;
    private String ActiveColor;
    private String IconColor;
    private String PointProgressBarColor;
    private String LoyaltyPointText;
    /**
     * Flags are text, so a check such as "1".equals(value) is needed rather than a boolean test,
     * and that form also copes with a null value.
     */
    private String ShowPointBarOnMobileApp;
    /**
     * A point count as text; Integer.parseInt throws NumberFormatException on an empty or
     * non-numeric value, so the caller needs a default.
     */
    private String AppMaxPointsToRedeemFreeWash;
    private String AppAllowShowScheduleDetail;
    public String getMainButtonColor() { return MainButtonColor; }
    public String getAppHeaderColor() { return AppHeaderColor; }
    public String getHomeScreenMainColor() { return HomeScreenMainColor; }
    public String getActiveColor() { return ActiveColor; }
    public String getIconColor() { return IconColor; }
    public String getPointProgressBarColor() { return PointProgressBarColor; }
    public String getLoyaltyPointText() { return LoyaltyPointText; }
    public String getShowPointBarOnMobileApp() { return ShowPointBarOnMobileApp; }
    public String getAppMaxPointsToRedeemFreeWash() { return AppMaxPointsToRedeemFreeWash; }
    public String getAppAllowShowScheduleDetail() { return AppAllowShowScheduleDetail; }
}
