package carwash.sd.com.washifywash.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Notification area helpers.
 */
public class NotificationUtils {

    /** Removes every notification this app has shown. */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
