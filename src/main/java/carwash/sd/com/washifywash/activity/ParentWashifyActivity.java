/*
 * Reads the saved mobile app settings when the activity is created and, if a header color is
 * stored, paints the support action bar background with it, and on API 21 and above the status bar
 * too. Subclasses get this through super.onCreate, so it runs before a subclass sets its own
 * content view or customizes its action bar.
 */
package carwash.sd.com.washifywash.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

public class ParentWashifyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDynamicHeaderColors();
    }
    /**
     * The status bar is only recolored inside the action bar check, so an activity with no support
     * action bar keeps default colors for both bars.
     */
    private void setupDynamicHeaderColors() {
        MobileAppSettingsItemData mobileAppSettingsItemData = new SaveData(getApplicationContext()).getSavedMobileAppSettings();
        // A saved app header color tints the bars; parseColor throws on a malformed value.
        if (mobileAppSettingsItemData!=null&& StringUtil.notEmptyOrNull(mobileAppSettingsItemData.getAppHeaderColor())) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setBackgroundDrawable(
                        new ColorDrawable(Color.parseColor(mobileAppSettingsItemData.getAppHeaderColor())));
                // Change status bar color on API 21 and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Set statusbar color
                    Window window = getWindow();
                    // The window must draw system bar backgrounds for setStatusBarColor to take
                    // effect.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.parseColor(mobileAppSettingsItemData.getAppHeaderColor()));
                }
            }
        }
    }
}
