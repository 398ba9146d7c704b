/*
 * Drives the guest and signed-in menus against the server that JobTestBase starts, covering the
 * window colour, side panel, tiles, history and offers tabs, the offers badge and push messages. A
 * menu's first start saves the server's app settings, finishes and starts itself again, so take,
 * restart and open wait for that first instance to finish, destroy it and build the restarted one
 * from the intent it left. Server replies arrive on other threads, so each check that follows a
 * request goes through waitFor or rows, which pump the main looper until the views show the reply.
 * Most tests destroy their controller at the end so the menu does not outlive the test.
 */
package carwash.sd.com.washifywash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import berlin.volders.badger.CountBadge;

import carwash.sd.com.washifywash.activity.history.Activity_history_detail;
import carwash.sd.com.washifywash.activity.intro.Splash;
import carwash.sd.com.washifywash.activity.menu.Activity_Head_Offers;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_History;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Home;
import carwash.sd.com.washifywash.service.MyFirebaseMessagingService;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The two menus, the history and offers tabs, push messages. */
public class MenusTest extends JobTestBase {

    @Test
    public void guestMenuShowsTilesAndSideMenuInTheServersColoursAndAsksToLogIn() {
        // With nothing signed in, Splash starts MainMenu_Public, and take checks this; restart
        // then skips the instance that finishes after saving the settings.
        Robolectric.buildActivity(Splash.class).setup();
        ActivityController<MainMenu_Public> controller = restart(take(MainMenu_Public.class), MainMenu_Public.class);
        MainMenu_Public menu = controller.get();
        // This is checked on the restarted instance, which is built after the first instance saved
        // the settings.
        assertEquals(Color.parseColor("#0D47A1"), menu.getWindow().getStatusBarColor());
        RecyclerView side = menu.findViewById(R.id.carwash_nav_drawer_rv);
        // The guest side panel holds exactly 8 rows, so adding or removing a menu entry changes
        // this count.
        assertEquals(8, side.getAdapter().getItemCount());
        // Row tag 900004 needs a customer, so a guest gets the login dialog; assertLoginAsked
        // dismisses it so the next check reads a new dialog and not this one.
        row(side, 900004).performClick();
        assertLoginAsked();
        // A tile in the main list (row tag 900000) asks a guest to log in in the same way.
        row(menu.findViewById(R.id.carwash_items_rv), 900000).performClick();
        assertLoginAsked();

        // the tab shown stays when the menu comes back to the front (no home screen over it)
        click(menu, R.id.navigation_history);
        // Pausing and resuming the same instance runs onResume again; the menu must show the
        // history tab from its kept selection without stacking a second fragment, which the size
        // of 1 catches.
        controller.pause().resume();
        // idle runs the fragment transactions that onResume posted before the fragment manager is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, menu.getSupportFragmentManager().getFragments().size());
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.content) instanceof Fragment_History);
        controller.pause().stop().destroy();
    }

    @Test
    public void customerMenuShowsNameEmailAndUnreadOffersBadge() {
        signIn("101");
        Robolectric.buildActivity(Splash.class).setup();
        // A saved customer makes Splash route to MainMenu instead of the guest menu.
        ActivityController<MainMenu> controller = restart(take(MainMenu.class), MainMenu.class);
        MainMenu menu = controller.get();
        // The badge is set from the offers reply on another thread, so it is polled until it shows
        // customer 101's 2 unread offers.
        waitFor(() -> badge(menu) == 2);
        assertEquals("Jane Doe", text(menu, R.id.Name_Surname_sidebar));
        assertEquals("jane@example.com", text(menu, R.id.email_menu));
        controller.pause().stop().destroy();
    }

    @Test
    public void menusOpenWithoutTheServersSettingsOrAHeaderColourAndSayWhenOffersFail() {
        saveSettings("{\"MainButtonColor\":\"#1E88E5\",\"ShowPointBarOnMobileApp\":\"1\"}");
        server.failCall("getMobileAppSettings", 500);
        // The menu is built directly, with no Splash and no restart, so the failed settings call
        // leaves this instance on screen.
        MainMenu_Public guest = Robolectric.buildActivity(MainMenu_Public.class).setup().get();
        click(guest, R.id.navigation_offers);
        rows(guest, 2);
        signIn("101");
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        // The name arriving shows that the profile still loads while the settings call fails.
        waitFor(() -> text(menu, R.id.Name_Surname_sidebar).equals("Jane Doe"));
        click(menu, R.id.navigation_offers);
        rows(menu, 2);
        assertFalse(guest.isFinishing() || menu.isFinishing());

        click(menu, R.id.navigation_home);
        waitFor(() -> menu.getSupportFragmentManager().findFragmentById(R.id.content) instanceof Fragment_Home);
        // Stopping the server makes the next offers request fail at connection level rather than
        // with a status; resetting the toasts lets the wait see only the toast that follows.
        server.stop();
        ShadowToast.reset();
        click(menu, R.id.navigation_offers);
        waitFor(() -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()));
        View offers = menu.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        // After the failure the offers fragment must hide its progress view and not leave it
        // spinning.
        assertEquals(View.GONE, offers.findViewById(R.id.progress_view).getVisibility());
    }

    @Test
    public void historyTabListsInvoicesAndARowOpensItsDetail() {
        signIn("101");
        // open builds MainMenu with no intent and returns the instance started after the settings
        // save.
        ActivityController<MainMenu> controller = open(MainMenu.class);
        MainMenu menu = controller.get();
        click(menu, R.id.navigation_history);
        RecyclerView list = rows(menu, 1);
        assertEquals("Invoice ID: 401", text(list.getChildAt(0), R.id.invoiceid));
        // Tapping invoice 401 starts Activity_history_detail, and the detail then loads the
        // invoice from the server.
        list.getChildAt(0).performClick();

        Activity_history_detail detail = next(Activity_history_detail.class);
        // The book name is bound from that reply, so a non-empty value means every field below is
        // set.
        waitFor(() -> text(detail, R.id.textWashbookPurchased).length() > 0);
        assertEquals("Basic Wash Book", text(detail, R.id.textWashbookPurchased));
        assertEquals("$40.00", text(detail, R.id.textWashbookPrice));
        // Joining the four fields lets one assert report them all: first name, last name, bill
        // number and price.
        assertEquals("Jane Doe B-401 $43.20", text(detail, R.id.txt_first_name) + " " + text(detail, R.id.txt_last_name) + " "
                + text(detail, R.id.bill_number) + " " + text(detail, R.id.wash_price));
        // The menu is destroyed before Up is pressed, so Up must start a new MainMenu through an
        // intent and cannot simply return to the old one.
        controller.pause().stop().destroy();

        shadowOf(detail).clickMenuItem(android.R.id.home);
        MainMenu back = next(MainMenu.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The new menu opens on the history tab because the earlier tab click set the menu's kept
        // selection.
        assertTrue(back.getSupportFragmentManager().findFragmentById(R.id.content) instanceof Fragment_History);
    }

    /** Alex Lee's invoice 403 bears his full name, 402 only "Alex"; the row tapped last names the detail. */
    @Test
    public void historyRowWithAOneWordNameOpensWithNoLastName() {
        // Customer 103 has two invoices, listed with 403 first.
        signIn("103");
        ActivityController<MainMenu> controller = open(MainMenu.class);
        click(controller.get(), R.id.navigation_history);
        RecyclerView list = rows(controller.get(), 2);
        assertEquals("Invoice ID: 403", text(list.getChildAt(0), R.id.invoiceid));
        // Both rows are tapped without building the screens they start, so two intents wait in the
        // queue.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        android.app.Application app = ApplicationProvider.getApplicationContext();
        // Row 1 was tapped last, so single holds invoice 402 with the one-word name and full holds
        // invoice 403.
        Intent single = shadowOf(app).getNextStartedActivity(), full = shadowOf(app).getNextStartedActivity();  // the last first
        assertEquals("Alex Lee", full.getStringExtra("first_name") + " " + full.getStringExtra("last_name"));
        // The "|" separator makes an empty last name visible: "Alex|" means last_name is an empty
        // string, where a missing extra would print "null".
        assertEquals("Alex|", single.getStringExtra("first_name") + "|" + single.getStringExtra("last_name"));
        controller.pause().stop().destroy();
    }

    /** Closed before the invoice's details arrive, the detail screen takes its loading dialog with it. */
    @Test
    public void historyDetailClosedBeforeItsReplyLeavesNoDialogShowing() {
        signIn("101");
        ActivityController<Activity_history_detail> detail;
        synchronized (server) {  // the stand-in answers only once the test lets go of it
            // setup shows the loading dialog and sends the request; the screen is destroyed while
            // that request is still unanswered.
            detail = Robolectric.buildActivity(Activity_history_detail.class, new Intent().putExtra("invoice_id", "401")).setup();
            detail.pause().stop().destroy();
            // The latest dialog is that loading dialog, and it must no longer be showing once the
            // activity is destroyed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // After the lock is released the late reply is still bound to the destroyed screen's views
        // without throwing, and the wait checks that it lands.
        waitFor(() -> text(detail.get(), R.id.textWashbookPurchased).equals("Basic Wash Book"));
    }

    @Test
    public void offersTabListsOffersAndTheBadgeFallsToZeroOnceSeen() {
        signIn("101");
        ActivityController<MainMenu> controller = open(MainMenu.class);
        MainMenu menu = controller.get();
        click(menu, R.id.navigation_offers);
        RecyclerView list = rows(menu, 2);
        assertEquals("Spring Special", text(list.getChildAt(0), R.id.offer_name));
        assertEquals("20% off any wash book this week", text(list.getChildAt(0), R.id.offer_text));
        // The first view of the list leaves the badge at 2; the offers are not yet counted as
        // seen.
        assertEquals(2, badge(menu));

        // The badge reaches 0 only after leaving the tab and opening it again. The count comes
        // from a reply, so it is polled.
        click(menu, R.id.navigation_home);
        click(menu, R.id.navigation_offers);
        waitFor(() -> badge(menu) == 0);
        controller.pause().stop().destroy();
    }

    @Test
    public void pushMessageIsNotifiedShownOnTheMenuReloadsOffersAndViewOpensThem() {
        signIn("101");
        ActivityController<MainMenu> controller = open(MainMenu.class);
        MainMenu menu = controller.get();
        // The messaging service is built and called directly, so each callback runs at once on the
        // test thread.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A new token subscribes the app to the "global" topic; idle runs any posted work before
        // the topics are read.
        service.onNewToken("token-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("global"));
        // The offers tab is open before the message arrives, so the reload that the message
        // triggers hits a list on screen.
        click(menu, R.id.navigation_offers);
        rows(menu, 2);

        service.onMessageReceived(new RemoteMessage(Collections.emptyMap(), "Weekend deal", "Half price on Sunday"));
        NotificationManager notifications = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) is the one notification posted so far, and its title is the message title.
        assertEquals("Weekend deal", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Half price on Sunday", text(dialog.getWindow().getDecorView(), android.R.id.message));
        waitFor(() -> badge(menu) == 0);  // the open Offers tab reloaded: the offers are seen now

        // The positive button starts Activity_Head_Offers; the menu is destroyed before that
        // screen is built.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        controller.pause().stop().destroy();
        Activity_Head_Offers offers = next(Activity_Head_Offers.class);
        // The offers screen fills its list from a server reply, so the adapter is awaited before
        // its items are counted.
        waitFor(() -> ((RecyclerView) offers.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertEquals(2, ((RecyclerView) offers.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        shadowOf(offers).clickMenuItem(android.R.id.home);
        next(MainMenu.class);
        // Returning to the menu leaves no notification posted, so the one from the message has
        // been cleared by then.
        assertEquals(0, shadowOf(notifications).size());
    }

    private static void assertLoginAsked() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read from the dialog's decor view through the View overload of text
        // below.
        assertEquals("Please login or sign up to use this feature", text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.dismiss();
    }

    /** The count on the offers tab's badge. */
    private static int badge(MainMenu menu) {
        // The offers item's icon is a LayerDrawable, and its layer 1 is the CountBadge. The count
        // is read by reflection from the badge's field named "count", because the view exposes no
        // getter for it.
        LayerDrawable icon = (LayerDrawable) ((BottomNavigationView) menu.findViewById(R.id.navigation)).getMenu()
                .findItem(R.id.navigation_offers).getIcon();
        return ReflectionHelpers.<Integer>getField((CountBadge) icon.getDrawable(1), "count");
    }

    /** The list of the tab shown, once it holds that many rows and they are laid out. */
    private static RecyclerView rows(Activity menu, int count) {
        waitFor(() -> {
            RecyclerView list = menu.findViewById(R.id.recycler_view);
            // The list must exist, have an adapter and hold exactly count items. A tab still
            // loading, or showing a different list, keeps the wait going.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        // idle runs layout, so getChildAt returns bound rows afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return menu.findViewById(R.id.recycler_view);
    }

    /** The laid-out row of a menu list whose tag is that item id. */
    private static View row(RecyclerView list, int id) {
        // Only laid-out children are searched, so a row scrolled out of view fails with "no row"
        // just as a missing one does.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The id is boxed, so equals matches an Integer tag; a tag of any other type never
            // matches.
            if (Integer.valueOf(id).equals(list.getChildAt(i).getTag())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + id);
    }

    /**
     * Unlike JobTestBase.text, this reads from any view, such as a list row or a dialog's decor
     * view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Builds the screen started last, checking it is the expected one, and keeps its controller. */
    private static <T extends Activity> ActivityController<T> take(Class<T> expected) {
        waitFor(() -> shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, so the next take or next call
        // sees the start that follows.
        Intent intent = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** A menu's first start saves the server's settings and starts it again: the first one is closed. */
    private static <T extends Activity> ActivityController<T> restart(ActivityController<T> first, Class<T> menu) {
        // The first instance calls finish only after it saves the settings; until then it is still
        // running.
        waitFor(() -> first.get().isFinishing());
        first.pause().stop().destroy();
        return take(menu);
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> menu) {
        return restart(Robolectric.buildActivity(menu).setup(), menu);
    }
}
