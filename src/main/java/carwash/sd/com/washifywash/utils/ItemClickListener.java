package carwash.sd.com.washifywash.utils;

import android.view.View;

/**
 * Tells an adapter's owner which row was clicked or long-clicked.
 */
public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
