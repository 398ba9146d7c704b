// Stand-in for the AnimateHorizontalProgressBar library, because no registry here serves it.
// A horizontal ProgressBar whose progress drawable has two layers: 0 the track, 1 the progress.
package com.daasuu.ahp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class AnimateHorizontalProgressBar extends ProgressBar {

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(Color.LTGRAY),
                new ClipDrawable(new ColorDrawable(Color.rgb(0x1E, 0x88, 0xE5)), Gravity.START, ClipDrawable.HORIZONTAL)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        setProgressDrawable(layers);
    }
}
