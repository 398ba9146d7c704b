// Stand-in for Badger's badge drawable, because the Badger library is served by no registry here.
package berlin.volders.badger;

import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class BadgeDrawable extends Drawable {

    /** Makes the badges Badger.sett puts on menu items. */
    public interface Factory<T extends BadgeDrawable> {
        T createBadge();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
