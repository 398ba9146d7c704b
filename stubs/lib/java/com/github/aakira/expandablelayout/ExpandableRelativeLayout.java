// Stand-in for the expandable-layout library's ExpandableRelativeLayout, because no registry here
// serves it. Expanding shows the layout and collapsing hides it (GONE), at once, without animation.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Runnable settle = () -> moving = false;
    private boolean moving;

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        move(VISIBLE);
    }

    public void collapse() {
        move(GONE);
    }

    /**
     * Expands a collapsed layout and collapses an expanded one. The adapters call expand() or
     * collapse() and then toggle() in one click and expect the first call's state, so a toggle in
     * the same turn of the main loop as a move is ignored, as it would be during an animation.
     */
    public void toggle() {
        if (!moving) {
            move(getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }

    private void move(int visibility) {
        setVisibility(visibility);
        moving = true;
        MAIN.removeCallbacks(settle);
        MAIN.post(settle);
    }
}
