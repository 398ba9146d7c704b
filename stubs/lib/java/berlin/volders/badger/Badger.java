// Stand-in for Badger, because the Badger library is served by no registry here.
package berlin.volders.badger;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;

public final class Badger {

    private Badger() {
    }

    /**
     * Lays a badge from factory over the item's icon and sets the result as the icon; an item
     * badged before keeps its badge, which is returned.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BadgeDrawable> T sett(MenuItem item, BadgeDrawable.Factory<? extends T> factory) {
        Drawable icon = item.getIcon();
        if (icon instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) icon;
            Drawable top = layers.getDrawable(layers.getNumberOfLayers() - 1);
            if (top instanceof BadgeDrawable) {
                return (T) top;
            }
        }
        T badge = factory.createBadge();
        item.setIcon(new LayerDrawable(new Drawable[]{icon, badge}));
        return badge;
    }
}
