package carwash.sd.com.washifywash.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

/**
 * Icon view painted in the icon colour of the saved app settings; without one the drawable keeps
 * its own colours.
 */
public class ColoredImageView extends AppCompatImageView {

    public ColoredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIconColor();
    }

    /** The SRC_IN filter is kept by the view, so it also applies to drawables set later. */
    private void setIconColor() {
        MobileAppSettingsItemData settings = new SaveData(getContext()).getSavedMobileAppSettings();
        if (settings != null && StringUtil.notEmptyOrNull(settings.getIconColor())) {
            setColorFilter(Color.parseColor(settings.getIconColor()), PorterDuff.Mode.SRC_IN);
        }
    }
}
