/*
 * Keeps values in the private preferences file "washify_data", as strings except the offer badge
 * count, which is an int, and the app settings, which are JSON made by Gson. String writes pass
 * through save(), which puts any number of pairs into one editor, and most string reads pass
 * through read(). Some keys are written by more than one method: SaveClientDetails rewrites four
 * keys of the SavePermanent* setters, and SaveProfileCard rewrites the card keys of
 * SaveUserProfileInfo, so the value from the last call is the one read. ClearAll empties the whole
 * file, including the badge and the settings.
 */
package carwash.sd.com.washifywash.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;

/**
 * Keeps the customer's login, profile, app settings and screen values in the app's shared
 * preferences. A string getter returns "" when nothing was saved, unless its javadoc says otherwise.
 */
public class SaveData {

    /**
     * Every instance opens the same named file, and within one process Android hands each of them
     * the same SharedPreferences object, so a value saved through one SaveData can be read through
     * another.
     */
    private SharedPreferences preferences;
    /**
     * Used only to turn MobileAppSettingsItemData to and from the JSON kept under
     * "MobileAppSettings".
     */
    private Gson gson = new GsonBuilder().create();

    /**
     * The context is used only to open the file and is not kept.
     */
    public SaveData(Context context) {
        preferences = context.getSharedPreferences("washify_data", Context.MODE_PRIVATE);
    }

    /** Saves key/value pairs given one after the other; a null value removes its key. */
    private void save(String... keysAndValues) {
        // All pairs of one call go into a single editor so they are committed together, e.g.
        // saveCityStateID("5", "9") writes StateID and CityID in one apply.
        SharedPreferences.Editor editor = preferences.edit();
        // Index i is a key and i + 1 its value, so the argument count must be even; an odd count
        // would read past the array at the last key. Each call in this class passes whole pairs,
        // e.g. SaveUserProfileInfo passes 19 pairs.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // apply updates the in-memory values at once and writes the disk in the background, so a
        // getter called right after a save already sees the new value.
        editor.apply();
    }

    private String read(String key) {
        // A key never saved and a key saved as "" read the same, so callers cannot tell the two
        // apart through this method.
        return preferences.getString(key, "");
    }

    // Login and identity
    public void SavePermanentCompanyID(String value) { save("CompanyID", value); }
    public String getPermanentCompanyID() { return read("CompanyID"); }
    public void SavePermanentCustomerID(String value) { save("CustomerID", value); }
    public String getPermanentCustomerID() { return read("CustomerID"); }
    public void SavePermanentServerID(String value) { save("ServerID", value); }
    public String getPermanentServerID() { return read("ServerID"); }
    public void SavePermanentisVerified(String value) { save("isVerified", value); }
    public String getPermanentisVerified() { return read("isVerified"); }
    public void SavePermanentNumber(String value) { save("Number", value); }
    public String getPermanentNumber() { return read("Number"); }
    public void SavePermanentEmail(String value) { save("Email", value); }
    public String getPermanentEmail() { return read("Email"); }
    public void SavePermanentCompanyName(String value) { save("CompanyName", value); }
    public String getPermanentCompanyName() { return read("CompanyName"); }
    public void SaveMobileUUID(String value) { save("MobileUUID", value); }
    public String getMobileUUID() { return read("MobileUUID"); }

    /**
     * The card number and its expiry month and year are written together under keys that have no
     * Profile_ prefix, so they are kept apart from the card saved with the profile.
     */
    public void SavePermanentCardNumber(String cardNumber, String expMonth, String expYear) {
        save("CardNumber", cardNumber, "CardExpMonth", expMonth, "CardExpYear", expYear);
    }

    public String getPermanentCardNumber() { return read("CardNumber"); }

    /** Saves the chosen car wash under the same keys as the SavePermanent* calls. */
    public void SaveClientDetails(String companyID, String customerID, String companyName, String serverID) {
        // Writes the same keys as SavePermanentCompanyID and the other setters, so after
        // SavePermanentCompanyID("12") a later SaveClientDetails("14", ...) makes
        // getPermanentCompanyID return "14".
        save("CompanyID", companyID, "CustomerID", customerID, "CompanyName", companyName, "ServerID", serverID);
    }

    /** Saves the last number/code validation reply. */
    public void SaveNumberVerification(String askEmail, String isVerifiedCustomer, String message, String status) {
        save("AskEmail", askEmail, "IsVerifiedCustomer", isVerifiedCustomer, "VerificationMessage", message,
                "VerificationStatus", status);
    }

    /** Logout: removes every stored value, so each getter returns its default again. */
    public void ClearAll() {
        // After clear, the string getters return "" again, getBadgeOfferNo returns 0, and
        // getSavedMobileAppSettings and the two nullable profile getters return null.
        preferences.edit().clear().apply();
    }

    // App settings, badge, flags, keys
    public void saveMobileAppSettingsItemData(MobileAppSettingsItemData settings) {
        // A null settings object is written as the JSON text "null", which Gson reads back as
        // null, so the getter then also returns null.
        save("MobileAppSettings", gson.toJson(settings));
    }

    /** The saved app settings, or null when none were saved yet. */
    public MobileAppSettingsItemData getSavedMobileAppSettings() {
        // The null default, unlike read(), lets the caller tell settings that were never saved
        // from settings that were.
        String json = preferences.getString("MobileAppSettings", null);
        return json == null ? null : gson.fromJson(json, MobileAppSettingsItemData.class);
    }

    /**
     * Stored with putInt rather than save(), so this key must only be read with getInt.
     */
    public void SaveBadgeOfferNo(int count) { preferences.edit().putInt("BadgeOfferNo", count).apply(); }
    public int getBadgeOfferNo() { return preferences.getInt("BadgeOfferNo", 0); }
    public void SaveAppAllowCancelUnlimited(String value) { save("AppAllowCancelUnlimited", value); }

    /**
     * The five values are written in one apply, just like the other multi-value saves.
     */
    public void SaveAws(String awsBucket, String awsSecret, String awsKey, String stripeSecretKey, String stripePublishableKey) {
        save("AwsBucket", awsBucket, "AwsSecret", awsSecret, "AwsKey", awsKey, "StripeSecretKey", stripeSecretKey,
                "StripePublishableKey", stripePublishableKey);
    }

    // Location: ids of the profile's state and city
    public void saveCityStateID(String stateID, String cityID) { save("StateID", stateID, "CityID", cityID); }
    public String getStateID() { return read("StateID"); }
    public String getCityID() { return read("CityID"); }

    /** Saves the profile; each value is read back by the get_Profile_* getter of its name. */
    public void SaveUserProfileInfo(String appMaxPointsToRedeemFreeWash, String companyID, String customerID,
                                    String customerTotalPoints, String emailID, String firstName, String lastName,
                                    String showPointsOnMobileApp, String locationID, String phone, String address,
                                    String cityName, String zip, String stateName, String cardNumber, String expiryMonth,
                                    String expiryYear, String cardDetails, String dateOfBirth) {
        // The keys follow the parameter order, each with the prefix "Profile_", except that
        // dateOfBirth goes under "Profile_BirthDate".
        save("Profile_AppMaxPointsToRedeemFreeWash", appMaxPointsToRedeemFreeWash, "Profile_CompanyID", companyID,
                "Profile_CustomerID", customerID, "Profile_CustomerTotalPoints", customerTotalPoints,
                "Profile_EmailID", emailID, "Profile_FirstName", firstName, "Profile_LastName", lastName,
                "Profile_ShowPointsOnMobileApp", showPointsOnMobileApp, "Profile_LocationID", locationID,
                "Profile_Phone", phone, "Profile_Address", address, "Profile_CityName", cityName, "Profile_Zip", zip,
                "Profile_StateName", stateName, "Profile_CardNumber", cardNumber, "Profile_ExpiryMonth", expiryMonth,
                "Profile_ExpiryYear", expiryYear, "Profile_CardDetails", cardDetails, "Profile_BirthDate", dateOfBirth);
    }

    /** Points needed for a free wash, or null when no profile was saved. */
    public String get_Profile_AppMaxPointsToRedeemFreeWash() {
        // Read straight from the preferences instead of through read(), so the result is null, not
        // "", when no profile was saved.
        return preferences.getString("Profile_AppMaxPointsToRedeemFreeWash", null);
    }

    /** The customer's points, or null when no profile was saved. */
    public String get_Profile_CustomerTotalPoints() {
        return preferences.getString("Profile_CustomerTotalPoints", null);
    }

    public String get_Profile_CustomerID() { return read("Profile_CustomerID"); }
    public String get_Profile_EmailID() { return read("Profile_EmailID"); }
    public String get_Profile_FirstName() { return read("Profile_FirstName"); }
    public String get_Profile_LastName() { return read("Profile_LastName"); }
    public String get_Profile_ShowPointsOnMobileApp() { return read("Profile_ShowPointsOnMobileApp"); }
    public String get_Profile_LocationID() { return read("Profile_LocationID"); }
    public String get_Profile_Phone() { return read("Profile_Phone"); }
    public String get_Profile_Address() { return read("Profile_Address"); }
    public String get_Profile_Zip() { return read("Profile_Zip"); }
    public String get_Profile_CardNumber() { return read("Profile_CardNumber"); }
    /** Puts a newly saved card into the saved profile, under the keys SaveUserProfileInfo uses. */
    public void SaveProfileCard(String cardNumber, String expiryMonth, String expiryYear, String cardDetails) {
        // Only the four card keys change; the rest of the saved profile stays as
        // SaveUserProfileInfo left it.
        save("Profile_CardNumber", cardNumber, "Profile_ExpiryMonth", expiryMonth, "Profile_ExpiryYear", expiryYear,
                "Profile_CardDetails", cardDetails);
    }
    public String get_Profile_BirthDate() { return read("Profile_BirthDate"); }

    // Unlimited purchase: the chosen plan and its money values
    public void SaveSelectedBuy(String subName, String subPrice, String subId) {
        save("sub_name", subName, "sub_price", subPrice, "sub_id", subId);
    }

    public String get_sub_name() { return read("sub_name"); }
    public String get_sub_price() { return read("sub_price"); }

    public void saveMoneyUnlimited(String firstMonthDiscount, String tax, String totalPrice) {
        // The three amounts are stored as the strings given; nothing here parses or checks them.
        save("f_month_disc", firstMonthDiscount, "tax", tax, "total", totalPrice);
    }

    public String get_f_month_disc() { return read("f_month_disc"); }
    public String get_tax() { return read("tax"); }
    public String get_total() { return read("total"); }

    // Edit-profile toggles, "1" or "0"
    public void Save_reccurring_enabled(String value) { save("reccurring_enabled", value); }
    /**
     * Holds whatever string was saved; the "1" or "0" convention is not checked here.
     */
    public String getReccurring_enabled() { return read("reccurring_enabled"); }
    public void Save_Send_Mail(String value) { save("Send_Mail", value); }
    public String getSend_Mail() { return read("Send_Mail"); }
    public void Save_Send_Text(String value) { save("Send_Text", value); }
    public String getSend_Text() { return read("Send_Text"); }
}
