package carwash.sd.com.washifywash.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.intro.Splash;
import carwash.sd.com.washifywash.utils.Db_Update;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's push service: Firebase hands it each message and each new token.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Shows the message as a notification, in the dialog of an open menu (broadcast
     * "pushNotification") and makes an open Offers tab reload. Title and text come from the
     * notification part, else from the data keys "title" and "message".
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            message = remoteMessage.getNotification().getBody();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("global", "Offers", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A tap opens the app from its launcher.
        PendingIntent openApp = PendingIntent.getActivity(this, 0, new Intent(this, Splash.class), PendingIntent.FLAG_IMMUTABLE);
        notificationManager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(this, "global")
                .setSmallIcon(R.drawable.ic_nav_offers)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());

        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("title", title);
        pushNotification.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        EventBus.getDefault().post(new Db_Update("update"));
    }

    /** The menus subscribe to the "global" topic once they hear of the new token. */
    @Override
    public void onNewToken(String token) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }
}
