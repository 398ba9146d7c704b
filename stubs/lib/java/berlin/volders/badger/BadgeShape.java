// Stand-in for Badger's badge shape, because the Badger library is served by no registry here.
package berlin.volders.badger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

public final class BadgeShape {

    private final float scale;
    private final int gravity;

    private BadgeShape(float scale, int gravity) {
        this.scale = scale;
        this.gravity = gravity;
    }

    /** A circle as wide as scale times the smaller side of the badged icon, placed by gravity. */
    public static BadgeShape circle(float scale, int gravity) {
        return new BadgeShape(scale, gravity);
    }

    /** Fills the shape inside bounds and returns the square it takes. */
    Rect draw(Canvas canvas, Rect bounds, Paint paint) {
        int size = (int) (scale * Math.min(bounds.width(), bounds.height()));
        Rect square = new Rect();
        Gravity.apply(gravity, size, size, bounds, square);
        canvas.drawOval(new RectF(square), paint);
        return square;
    }
}
