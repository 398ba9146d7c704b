/*
 * Drives the buying and wash screens under Robolectric for customer "101", who has a card ending
 * 4242 and 3 washes left, and customer "103", who has no card and no washes. Each test opens a
 * screen through the helpers menu, tap, row and plan, then acts on it with buy, enterCard or
 * sendWashes. It reads the outcome from views, toasts, SaveData or the dialog that message
 * returns. tap picks a list item by its Integer tag, and row lays the list out large enough that
 * the asked row has a view.
 */
package carwash.sd.com.washifywash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Buy_Unlimited;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Buy_Unlimited_Detail;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Buy_Washes;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Redeem_Washes;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Available_Washes;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Payment_Setting;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Send_Washes;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveUnlimited_ThankYou_Buy;
import carwash.sd.com.washifywash.utils.SaveData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Buying washes, plans and a card, and using the washes. */
public class WashesTest extends JobTestBase {

    @Test
    public void j9_buysAnUnlimitedPlanForACar() {
        // plan opens the first plan's detail, and for customer "101" it already shows the saved
        // card.
        Activity_Buy_Unlimited_Detail detail = plan(menu("101")).get();
        assertEquals("....4242", text(detail, R.id.cardNumberTextView));
        buy(detail);
        Activity_SaveUnlimited_ThankYou_Buy thanks = next(Activity_SaveUnlimited_ThankYou_Buy.class);
        assertEquals("Thank you! You bought Basic Unlimited for $19.99 a month for the car 7ABC123.",
                text(thanks, R.id.thank_you_message));
    }

    /** A main button colour saved without a header or home screen colour leaves the plans' colours as they are. */
    @Test
    public void plansOpenWithOnlyAMainButtonColourSaved() {
        signIn("101");
        // The header colour is saved as an empty string next to a main button colour, and the plan
        // list must still fill.
        saveSettings("{\"MainButtonColor\":\"#1E88E5\",\"AppHeaderColor\":\"\"}");
        Activity_Buy_Unlimited plans = Robolectric.buildActivity(Activity_Buy_Unlimited.class).setup().get();
        assertEquals("Basic Unlimited", ((TextView) row(plans, R.id.recycler_view, 0).findViewById(R.id.wash_name)).getText().toString());
    }

    /** More info opens and closes each plan's details on its own, the label naming what a tap does. */
    @Test
    public void moreInfoOpensAndClosesEachPlanOnItsOwn() {
        signIn("101");
        Activity_Buy_Unlimited plans = Robolectric.buildActivity(Activity_Buy_Unlimited.class).setup().get();
        // Both rows are fetched once, before any tap, so each assertion below looks at the same
        // views.
        View basic = row(plans, R.id.recycler_view, 0), premium = row(plans, R.id.recycler_view, 1);
        moreInfo(basic, true);
        moreInfo(premium, true);
        // Closing the first plan must leave the second one's details open.
        moreInfo(basic, false);
        assertEquals(View.VISIBLE, premium.findViewById(R.id.expandableLayout).getVisibility());
    }

    /** Opened without setup(), whose idling would wait for a spinner that never stops. */
    @Test
    public void plansThatCannotLoadStopTheSpinnerAndSaySo() {
        signIn("101");
        server.stop();
        Activity_Buy_Unlimited plans = Robolectric.buildActivity(Activity_Buy_Unlimited.class).create().start().resume().get();
        // message waits for the error dialog, then dismisses it before the spinner check.
        assertEquals("An error occurred", message());
        assertEquals(View.GONE, plans.findViewById(R.id.progress_view).getVisibility());
    }

    @Test
    public void j10_buysAWashBookThatThenShowsInTheAvailableWashes() {
        // The item tagged 900001 is the one the next line expects to open Activity_Buy_Washes.
        tap(menu("101"), R.id.carwash_items_rv, 900001);
        Activity_Buy_Washes shop = next(Activity_Buy_Washes.class);
        View row = row(shop, R.id.recycler_view, 0);
        assertEquals("Basic Wash Book", ((TextView) row.findViewById(R.id.wash_name)).getText().toString());
        row.findViewById(R.id.buy_now).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Price: $40.00", ((TextView) confirm.findViewById(R.id.price)).getText().toString());
        // $3.20 is 8% of the $40.00 price.
        assertEquals("Tax: $3.20", ((TextView) confirm.findViewById(R.id.tax)).getText().toString());
        // Pay is price plus tax: 40.00 + 3.20 = 43.20.
        assertEquals("Pay: $43.20", ((TextView) confirm.findViewById(R.id.pay)).getText().toString());
        confirm.findViewById(R.id.yes).performClick();
        // Confirming returns to the main menu, where the item tagged 900000 opens the available
        // washes.
        tap(next(MainMenu.class), R.id.carwash_items_rv, 900000);
        Activity_Available_Washes washes = next(Activity_Available_Washes.class);
        // The new 5-wash book is at position 1, after the book with 3 left that j20 shows at
        // position 0 for customer "101".
        assertEquals("Remaining Washes: 5", ((TextView) row(washes, R.id.recycler_view, 1).findViewById(R.id.remainingwash)).getText().toString());
    }

    @Test
    public void j20_listsTheBooksWithWashesLeftOrSaysThereAreNone() {
        // The same tag, 900000, is looked up in the side drawer's list here rather than in the
        // dashboard.
        tap(menu("101"), R.id.carwash_nav_drawer_rv, 900000);
        Activity_Available_Washes washes = next(Activity_Available_Washes.class);
        View row = row(washes, R.id.recycler_view, 0);
        assertEquals("Basic Wash Book", ((TextView) row.findViewById(R.id.washbookname)).getText().toString());
        assertEquals("Remaining Washes: 3", ((TextView) row.findViewById(R.id.remainingwash)).getText().toString());

        tap(menu("103"), R.id.carwash_nav_drawer_rv, 900000);
        Activity_Available_Washes none = next(Activity_Available_Washes.class);
        // Customer "103" has no books, so the empty label is awaited instead of a row.
        waitFor(() -> none.findViewById(R.id.txt_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j21_savesACardThatTheBuyScreenShowsAndPaysWith() {
        ActivityController<Activity_Buy_Unlimited_Detail> detail = plan(menu("103"));
        // Without a saved card, the detail screen shows the add-card label.
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.addCardLabel).getVisibility());
        click(detail.get(), R.id.addCardBtn);
        Activity_Payment_Setting settings = next(Activity_Payment_Setting.class);
        assertEquals("No card saved", text(settings, R.id.cardNumberTextView));
        enterCard(settings, "4000056655665556", "12", "2031");
        // The settings screen closing is the sign that the save succeeded.
        waitFor(settings::isFinishing);
        assertEquals("Your card is saved", ShadowToast.getTextOfLatestToast());
        // The detail screen is paused and resumed, after which it must show the new card's last
        // four digits.
        detail.pause().resume();
        assertEquals("....5556", text(detail.get(), R.id.cardNumberTextView));
        buy(detail.get());
        next(Activity_SaveUnlimited_ThankYou_Buy.class);
    }

    @Test
    public void j22_redeemsPointsForAFreeWashThenTheButtonIsOff() {
        tap(menu("101"), R.id.carwash_items_rv, 900007);
        Activity_Redeem_Washes redeem = next(Activity_Redeem_Washes.class);
        // With 120 points against the 100 needed, the redeem button is enabled.
        assertEquals("Your points: 120", text(redeem, R.id.txt_points));
        assertEquals("A free wash needs 100 points", text(redeem, R.id.txt_needed));
        click(redeem, R.id.redeem);
        MainMenu menu = next(MainMenu.class);
        assertEquals("A free wash was added to your washes", ShadowToast.getTextOfLatestToast());
        // The balance in SaveData is polled because it can be stored after the menu appears: 120 -
        // 100 = 20.
        waitFor(() -> "20".equals(new SaveData(menu).get_Profile_CustomerTotalPoints()));
        tap(menu, R.id.carwash_items_rv, 900007);
        Activity_Redeem_Washes again = next(Activity_Redeem_Washes.class);
        assertEquals("Your points: 20", text(again, R.id.txt_points));
        // 20 points is below the 100 needed, so redeeming is now off.
        assertFalse(again.findViewById(R.id.redeem).isEnabled());
        tap(menu, R.id.carwash_items_rv, 900000);
        // The free wash is at position 1, after the existing book.
        View free = row(next(Activity_Available_Washes.class), R.id.recycler_view, 1);
        assertEquals("Free wash", ((TextView) free.findViewById(R.id.washbookname)).getText().toString());
    }

    @Test
    public void j23_sendsWashesThatTheOtherCustomerThenHas() {
        tap(menu("101"), R.id.carwash_items_rv, 900010);
        Activity_Send_Washes send = next(Activity_Send_Washes.class);
        Spinner books = send.findViewById(R.id.spinner_books);
        waitFor(() -> send.findViewById(R.id.send).isEnabled());
        // Customer "101" starts with 3 washes in the book shown in the spinner.
        assertEquals("Basic Wash Book (3 left)", books.getSelectedItem());
        sendWashes(send, "2", "(555)222-3333");
        waitFor(() -> "2 washes sent to (555)222-3333".equals(ShadowToast.getTextOfLatestToast()));
        // After sending 2 of the 3, the spinner entry drops to 1 left.
        waitFor(() -> "Basic Wash Book (1 left)".equals(books.getSelectedItem()));

        tap(menu("103"), R.id.carwash_nav_drawer_rv, 900000);
        View row = row(next(Activity_Available_Washes.class), R.id.recycler_view, 0);
        // Customer "103" had no washes, so both sent washes form their only row.
        assertEquals("Remaining Washes: 2", ((TextView) row.findViewById(R.id.remainingwash)).getText().toString());
    }

    /** The server's refusals show as the screen's message and change nothing. */
    @Test
    public void refusedCardsAndSendsShowTheServersMessage() {
        // In the side drawer, the item tagged 900005 opens payment settings.
        tap(menu("103"), R.id.carwash_nav_drawer_rv, 900005);
        Activity_Payment_Setting settings = next(Activity_Payment_Setting.class);
        // This number differs from the one accepted in j21 only in its last digit, and the server
        // refuses it.
        enterCard(settings, "4000056655665557", "12", "2031");
        assertEquals("The card number is not valid", message());
        // Expiry 01/2020 is in the past.
        enterCard(settings, "4000056655665556", "01", "2020");
        assertEquals("The card has expired", message());
        assertFalse(settings.isFinishing());
        // The saved card number is still "0", so neither refusal stored a card.
        assertEquals("0", new SaveData(settings).getPermanentCardNumber());

        tap(menu("101"), R.id.carwash_items_rv, 900010);
        Activity_Send_Washes send = next(Activity_Send_Washes.class);
        waitFor(() -> send.findViewById(R.id.send).isEnabled());
        sendWashes(send, "4", "(555)222-3333");
        // Customer "101" has 3 washes, so asking to send 4 is out of range.
        assertEquals("You can send between 1 and 3 washes", message());
        // No customer has this phone number.
        sendWashes(send, "1", "(555)000-0000");
        assertEquals("No customer with this phone number", message());
    }

    /** Without a card: buying a wash book offers payment settings; the plan's server refusal warns. */
    @Test
    public void withoutACardTheBuyScreensSendToPaymentSettingsOrWarn() {
        MainMenu menu = menu("103");
        tap(menu, R.id.carwash_items_rv, 900001);
        row(next(Activity_Buy_Washes.class), R.id.recycler_view, 0).findViewById(R.id.buy_now).performClick();
        android.app.AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You have not defined a payment method", shadowOf(offer).getMessage().toString());
        // The alert's negative button is the one that leads to payment settings.
        offer.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        next(Activity_Payment_Setting.class);

        buy(plan(menu).get());
        // The plan purchase still reaches the server, which refuses it for lack of a card.
        assertEquals("Credit card is not valid, please check your payment settings!", message());
    }

    /** Signs the customer in and opens the menu as the launcher does, once it has saved the profile. */
    private static MainMenu menu(String customer) {
        SaveData saveData = new SaveData(ApplicationProvider.getApplicationContext());
        // The check runs before signIn, because only a run without saved settings makes the menu
        // start itself again.
        boolean restarts = saveData.getSavedMobileAppSettings() == null;
        signIn(customer);
        // setup runs the whole lifecycle, so the menu is resumed before the restart check.
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        // the menu restarts itself when the settings first arrive
        if (restarts) menu = next(MainMenu.class);
        // The menu counts as ready only once the profile for this customer has been saved.
        waitFor(() -> customer.equals(saveData.get_Profile_CustomerID()));
        return menu;
    }

    /** From the menu's Buy Unlimited tile, the first plan's detail screen. */
    private static ActivityController<Activity_Buy_Unlimited_Detail> plan(MainMenu menu) {
        // The item tagged 900003 opens the plan list.
        tap(menu, R.id.carwash_items_rv, 900003);
        row(next(Activity_Buy_Unlimited.class), R.id.recycler_view, 0).performClick();
        // The detail is built from the intent the row click started, so it gets that intent's
        // extras.
        return Robolectric.buildActivity(Activity_Buy_Unlimited_Detail.class,
                shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()).setup();
    }

    /** Picks the first car and buys the plan, confirming the price. */
    private static void buy(Activity_Buy_Unlimited_Detail detail) {
        Spinner cars = detail.findViewById(R.id.spinner_vehicle);
        // The wait needs at least two entries, because position 1 is the one selected next.
        waitFor(() -> cars.getCount() > 1);
        cars.setSelection(1);
        // The buy button is enabled only after a car is chosen, so the click waits for it.
        waitFor(() -> detail.findViewById(R.id.buy_unlimited).isEnabled());
        click(detail, R.id.buy_unlimited);
        // The latest dialog is the price confirmation, and its yes button completes the purchase.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    /** Taps a row's More info, checking the details then show (or not) under the label for the next tap. */
    private static void moreInfo(View row, boolean opens) {
        row.findViewById(R.id.more_info).performClick();
        // Idling the main looper lets work posted by the click run before the label and visibility
        // are read.
        ShadowLooper.idleMainLooper();
        assertEquals(opens ? "Less info" : "More info", ((TextView) row.findViewById(R.id.more_info)).getText().toString());
        assertEquals(opens ? View.VISIBLE : View.GONE, row.findViewById(R.id.expandableLayout).getVisibility());
    }

    /**
     * Fills in the card number and expiry, always sets CVC 123, and taps save. The outcome is left
     * to the caller to read.
     */
    private static void enterCard(Activity settings, String number, String month, String year) {
        ((TextView) settings.findViewById(R.id.card_number)).setText(number);
        ((TextView) settings.findViewById(R.id.expiry_month)).setText(month);
        ((TextView) settings.findViewById(R.id.expiry_year)).setText(year);
        ((TextView) settings.findViewById(R.id.cvc)).setText("123");
        click(settings, R.id.save_card);
    }

    /**
     * Types the wash count and the recipient's phone number, then taps send.
     */
    private static void sendWashes(Activity send, String washes, String phone) {
        ((TextView) send.findViewById(R.id.number_of_washes)).setText(washes);
        ((TextView) send.findViewById(R.id.phone_number)).setText(phone);
        click(send, R.id.send);
    }

    /** Waits for the screen's message dialog, closes it and returns its text. */
    private static String message() {
        // The wait needs an androidx AlertDialog that is showing, so an earlier dialog of another
        // kind, or one already dismissed, is not taken.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Dismissing stops isShowing matching, so the next call waits for a new dialog.
        dialog.dismiss();
        return text;
    }

    /** Taps the dashboard or side-menu item with that id. */
    private static void tap(Activity menu, int list, int id) {
        RecyclerView items = menu.findViewById(list);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            View item = row(menu, list, i);
            // Integer.valueOf(id).equals compares against the boxed tag and gives false for an
            // item with no tag.
            if (Integer.valueOf(id).equals(item.getTag())) {
                item.performClick();
                return;
            }
        }
        // No item with that tag fails the test at once instead of leaving it waiting.
        throw new AssertionError("no item " + id);
    }

    /** The row at that position, once the list shows it. */
    private static View row(Activity activity, int list, int position) {
        RecyclerView rows = activity.findViewById(list);
        // Polls until the adapter exists and holds more than position items.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > position);
        // A 20000-pixel-high exact layout gives the row at any practical position a bound view
        // holder. findViewHolderForAdapterPosition finds only rows that have been laid out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
