// Stand-in for Badger's count badge, because the Badger library is served by no registry here.
// It draws the count in white on a filled circle of the theme's accent colour; 0 draws nothing.
package berlin.volders.badger;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class CountBadge extends BadgeDrawable {

    private final BadgeShape shape;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    CountBadge(int color, BadgeShape shape) {
        this.shape = shape;
        fill.setColor(color);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(int count) {
        this.count = count;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        Rect square = shape.draw(canvas, getBounds(), fill);
        text.setTextSize(square.height() * 0.7f);
        canvas.drawText(String.valueOf(count), square.exactCenterX(),
                square.exactCenterY() - (text.ascent() + text.descent()) / 2, text);
    }

    public static class Factory implements BadgeDrawable.Factory<CountBadge> {

        private final int color;
        private final BadgeShape shape;

        public Factory(Context context, BadgeShape shape) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
            color = a.getColor(0, Color.RED);
            a.recycle();
            this.shape = shape;
        }

        @Override
        public CountBadge createBadge() {
            return new CountBadge(color, shape);
        }
    }
}
