/*
 * Walks a fresh install from Splash to the guest menu, which restarts once after saving settings,
 * then through its sign-in entry to the number, e-mail, car-wash choice, code, sign-up and
 * thank-you screens, and on to MainMenu. Checks use the server's record of registered device
 * tokens and the customer saved on the device. failCall makes one named server call fail with a
 * status, and lastCode gives the code sent to a number. Sign-out and the exit-on-second-back-press
 * rule are covered from both menus.
 */
package carwash.sd.com.washifywash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import carwash.sd.com.washifywash.activity.intro.Activity_Select_CarWash;
import carwash.sd.com.washifywash.activity.intro.Splash;
import carwash.sd.com.washifywash.activity.intro.SplashScreen_EnterCode;
import carwash.sd.com.washifywash.activity.intro.SplashScreen_EnterEmail;
import carwash.sd.com.washifywash.activity.intro.SplashScreen_EnterNumber;
import carwash.sd.com.washifywash.activity.intro.SplashScreen_RegisterProfile;
import carwash.sd.com.washifywash.activity.intro.SplashScreen_ThankYou;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign in, verify, e-mail, car wash, sign up; sign out; double back press. */
public class SignInTest extends JobTestBase {

    @Test
    public void guestSignsInWithAVerifiedNumber() {
        // This number is known and verified on the server, so the code screen is skipped and
        // MainMenu opens straight away.
        enterNumber("5551234567");
        MainMenu menu = next(MainMenu.class);
        // Signing in registers this device's Firebase token with customer 101 on the server.
        assertTrue(server.devices("101").contains(FirebaseInstanceId.getInstance().getToken()));
        waitFor(() -> text(menu, R.id.Name_Surname_sidebar).equals("Jane Doe"));
    }

    @Test
    public void numberScreenRefusesAnEmptyAndAnUnknownNumber() {
        SplashScreen_EnterNumber number = signInScreen();
        click(number, R.id.next);
        // An empty number is refused on the screen itself, with a label message and no request, so
        // no wait is needed.
        assertEquals("Please enter the number!!", text(number, R.id.label1));
        type(number, R.id.input_number, "5550000000");
        click(number, R.id.next);
        // An unregistered number gets a toast after the server replies, and the screen stays open
        // for a retry.
        waitFor(() -> "This phone number is not registered".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(number.isFinishing());
    }

    @Test
    public void textedCodeVerifiesThePhone() {
        // This number is registered but not verified, so a code is sent and the code screen opens.
        enterNumber("5559876543");
        SplashScreen_EnterCode code = next(SplashScreen_EnterCode.class);
        // Types a code sure to be wrong: 1111 when the sent code is 0000, and 0000 otherwise.
        type(code, R.id.edit_code, "0000".equals(server.lastCode("5559876543")) ? "1111" : "0000");
        click(code, R.id.next);
        waitFor(() -> "Invalid code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(code.isFinishing());
        // clearcode empties the field so the right code is not appended to the wrong one.
        click(code, R.id.clearcode);
        type(code, R.id.edit_code, server.lastCode("5559876543"));
        click(code, R.id.next);
        SplashScreen_ThankYou thanks = next(SplashScreen_ThankYou.class);
        // A verified code registers the device with customer 102.
        assertTrue(server.devices("102").contains(FirebaseInstanceId.getInstance().getToken()));
        click(thanks, R.id.thank_you_button);
        next(MainMenu.class);
    }

    @Test
    public void codeScreenShowsAnErrorWhenTheServerFailsTheCodeOrTheResend() {
        enterNumber("5559876543");
        SplashScreen_EnterCode code = next(SplashScreen_EnterCode.class);
        // With validatecode answering 500, even the right code ends in the general error toast.
        server.failCall("validatecode", 500);
        type(code, R.id.edit_code, server.lastCode("5559876543"));
        click(code, R.id.next);
        waitFor(() -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()));
        // The reset keeps the second wait from matching the toast of the first failure.
        ShadowToast.reset();
        // Resending the code calls validatenumberWhiteLabel; its failure must leave the screen
        // open too.
        server.failCall("validatenumberWhiteLabel", 500);
        click(code, R.id.resend_code);
        waitFor(() -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());
    }

    @Test
    public void phoneAtTwoCarWashesGivesTheEmailAndChoosesTheCarWash() {
        // A number registered at two car washes leads to the e-mail screen instead of the code.
        enterNumber("5552223333");
        SplashScreen_EnterEmail email = next(SplashScreen_EnterEmail.class);
        type(email, R.id.input_email, "alex@example");
        click(email, R.id.next);
        // An address with no dot after the @ is refused at once, with no server call, so no wait
        // is needed.
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        type(email, R.id.input_email, "alex@example.com");
        click(email, R.id.next);
        Activity_Select_CarWash select = next(Activity_Select_CarWash.class);
        Spinner spinner = select.findViewById(R.id.spinner);
        // The spinner fills from a server reply listing the car washes that match this phone and
        // e-mail.
        waitFor(() -> spinner.getCount() == 2);
        assertEquals("Sparkle Car Wash", spinner.getItemAtPosition(0));
        // Selecting a car wash saves its name at once; the wait confirms position 1 was taken.
        spinner.setSelection(1);
        SaveData saveData = new SaveData(ApplicationProvider.getApplicationContext());
        waitFor(() -> saveData.getPermanentCompanyName().equals("Shine Auto Spa"));
        click(select, R.id.next);
        SplashScreen_EnterCode code = next(SplashScreen_EnterCode.class);
        // The chosen car wash's customer id, 104, is saved before the code screen opens.
        assertEquals("104", saveData.getPermanentCustomerID());
        type(code, R.id.edit_code, server.lastCode("5552223333"));
        click(code, R.id.next);
        click(next(SplashScreen_ThankYou.class), R.id.thank_you_button);
        MainMenu menu = next(MainMenu.class);
        waitFor(() -> text(menu, R.id.Name_Surname_sidebar).equals("Alex Lee"));
    }

    @Test
    public void emailScreenTakesAnAddressWithCapitals() {
        enterNumber("5552223333");
        SplashScreen_EnterEmail email = next(SplashScreen_EnterEmail.class);
        type(email, R.id.input_email, "Alex@Example.COM");
        click(email, R.id.next);
        next(Activity_Select_CarWash.class);
    }

    @Test
    public void emailScreenShowsAnErrorWhenTheServerFails() {
        // The failure is set before the flow starts; the number call still succeeds, and only the
        // e-mail check fails.
        server.failCall("validatePhoneNumberAndEmailIDWhitelabel", 500);
        enterNumber("5552223333");
        SplashScreen_EnterEmail email = next(SplashScreen_EnterEmail.class);
        type(email, R.id.input_email, "alex@example.com");
        click(email, R.id.next);
        waitFor(() -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(email.isFinishing());
    }

    @Test
    public void signUpCreatesTheCustomerAndAsksForTheCode() {
        SplashScreen_EnterNumber number = signInScreen();
        click(number, R.id.sign_up);
        SplashScreen_RegisterProfile form = next(SplashScreen_RegisterProfile.class);
        type(form, R.id.edit_firstname, "Mia");
        type(form, R.id.edit_lastname, "Park");
        type(form, R.id.edit_phone, "5554441212");
        type(form, R.id.edit_email, "mia@example.com");
        // Picks state row 1 and then city row 0; with the server's lists this gives Texas and
        // Houston.
        pick(form, R.id.edit_state, 1);
        pick(form, R.id.edit_city, 0);
        assertEquals("Texas Houston", text(form, R.id.edit_state) + " " + text(form, R.id.edit_city));
        assertTrue(form.findViewById(R.id.sign_up).isEnabled());
        click(form, R.id.sign_up);
        next(SplashScreen_EnterCode.class);
        assertTrue(server.lastCode("5554441212") != null);
        // Sign-up saves the new customer id, 500, that the server returns, before the code is
        // entered.
        assertEquals("500", new SaveData(form).getPermanentCustomerID());
    }

    @Test
    public void signUpSendsTheSavedStateAndCityItShows() {
        SaveData saveData = new SaveData(ApplicationProvider.getApplicationContext());
        saveData.saveCityStateID("2", "3");
        SplashScreen_EnterNumber number = signInScreen();
        click(number, R.id.sign_up);
        SplashScreen_RegisterProfile form = next(SplashScreen_RegisterProfile.class);
        type(form, R.id.edit_firstname, "Mia");
        type(form, R.id.edit_lastname, "Park");
        type(form, R.id.edit_phone, "5554441212");
        type(form, R.id.edit_email, "mia@example.com");
        waitFor(() -> text(form, R.id.edit_city).equals("Houston"));
        assertEquals("Texas", text(form, R.id.edit_state));
        click(form, R.id.sign_up);
        SplashScreen_EnterCode code = next(SplashScreen_EnterCode.class);
        type(code, R.id.edit_code, server.lastCode("5554441212"));
        click(code, R.id.next);
        click(next(SplashScreen_ThankYou.class), R.id.thank_you_button);
        MainMenu menu = next(MainMenu.class);
        waitFor(() -> text(menu, R.id.Name_Surname_sidebar).equals("Mia Park"));
        // The saved state and city ids are unchanged after sign-up, so the form sent the pair it
        // showed.
        assertEquals("2 3", saveData.getStateID() + " " + saveData.getCityID());
    }

    @Test
    public void signUpRefusesMissingFieldsAndARegisteredPhone() {
        SplashScreen_EnterNumber number = signInScreen();
        click(number, R.id.sign_up);
        SplashScreen_RegisterProfile form = next(SplashScreen_RegisterProfile.class);
        assertFalse(form.findViewById(R.id.sign_up).isEnabled());  // the guard behind the disabled button
        // performClick runs the listener even on a disabled view, so the handler's own check
        // answers with a dialog.
        click(form, R.id.sign_up);
        assertEquals("Please fill email and phone number", dialogMessage());
        type(form, R.id.edit_firstname, "Jane");
        type(form, R.id.edit_lastname, "Doe");
        type(form, R.id.edit_phone, "5551234567");
        type(form, R.id.edit_email, "jane@example.com");
        click(form, R.id.sign_up);
        // The registered phone is refused by the server; dialogMessage returns null until an
        // AlertDialog shows, so the wait keeps polling.
        waitFor(() -> "This phone number is already registered".equals(dialogMessage()));
    }

    @Test
    public void signInScreensOpenWithAButtonColourButNoHomeScreenColour() {
        // The saved settings have an empty home-screen colour; every screen must still set up, and
        // sign-up must enable once the four fields are filled.
        saveSettings("{\"MainButtonColor\":\"#1E88E5\",\"AppHeaderColor\":\"#0D47A1\",\"HomeScreenMainColor\":\"\"}");
        Robolectric.buildActivity(SplashScreen_EnterNumber.class).setup();
        Robolectric.buildActivity(SplashScreen_EnterCode.class).setup();
        Robolectric.buildActivity(SplashScreen_EnterEmail.class).setup();
        SplashScreen_RegisterProfile form = Robolectric.buildActivity(SplashScreen_RegisterProfile.class).setup().get();
        type(form, R.id.edit_firstname, "Mia");
        type(form, R.id.edit_lastname, "Park");
        type(form, R.id.edit_phone, "5554441212");
        type(form, R.id.edit_email, "mia@example.com");
        assertTrue(form.findViewById(R.id.sign_up).isEnabled());
    }

    @Test
    public void signOutForgetsTheDeviceAndOpensTheSignInScreen() {
        signIn("101");
        Robolectric.buildActivity(Splash.class).setup();
        // The first MainMenu only saves the settings and starts itself again; it is built and then
        // dropped.
        next(MainMenu.class);
        MainMenu menu = next(MainMenu.class);  // restarted once with the first saved settings
        assertTrue(server.devices("101").contains(FirebaseInstanceId.getInstance().getToken()));
        click(menu, R.id.signout);
        // The sign-out confirmation is a dialog with a custom yes view, so that view is clicked
        // directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        next(SplashScreen_EnterNumber.class);
        waitFor(() -> menu.isFinishing());
        // After sign-out the server keeps an empty record, "{}", for customer 101, so this
        // device's token is gone.
        assertEquals("{}", server.devices("101"));
        assertEquals("", new SaveData(menu).getPermanentCustomerID());
    }

    @Test
    public void signOutThatTheServerFailsSaysSoAndKeepsTheCustomer() {
        signIn("101");
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        // saveDeviceID failing still opens the sign-in screen, but the toast reports the error and
        // the saved customer stays 101.
        server.failCall("saveDeviceID", 500);
        click(menu, R.id.signout);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        next(SplashScreen_EnterNumber.class);
        waitFor(() -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("101", new SaveData(menu).getPermanentCustomerID());
    }

    @Test
    public void secondBackPressWithinTwoSecondsLeavesEitherMenu() {
        MainMenu_Public guest = guestMenu();
        // The first back press only shows a toast and keeps the menu open; the second, right after
        // it, finishes the menu.
        guest.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(guest.isFinishing());
        guest.onBackPressed();
        assertTrue(guest.isFinishing());
        signIn("101");
        Robolectric.buildActivity(Splash.class).setup();
        // Only one next is needed here: the guest menu above already saved the settings, so this
        // MainMenu is not restarted.
        MainMenu menu = next(MainMenu.class);
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    /** Fresh install: the guest menu, once restarted with the settings it saved first. */
    private MainMenu_Public guestMenu() {
        Robolectric.buildActivity(Splash.class).setup();
        // The first guest menu saves the settings and starts itself again; the second instance is
        // the one returned.
        next(MainMenu_Public.class);
        return next(MainMenu_Public.class);
    }

    /** The guest menu's side panel entry "Sign in". */
    private SplashScreen_EnterNumber signInScreen() {
        MainMenu_Public menu = guestMenu();
        // On the guest menu the signout view is the sign-in entry, and it opens the number screen.
        click(menu, R.id.signout);
        return next(SplashScreen_EnterNumber.class);
    }

    /** Types the number on the sign-in screen and taps Next. */
    private void enterNumber(String phone) {
        SplashScreen_EnterNumber number = signInScreen();
        type(number, R.id.input_number, phone);
        click(number, R.id.next);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the picker of the field and taps its row. */
    private static void pick(SplashScreen_RegisterProfile form, int field, int row) {
        // The field gets its click listener only after its list has loaded.
        waitFor(() -> form.findViewById(field).hasOnClickListeners());
        click(form, field);
        // The picker is added by a fragment transaction under the tag "ListDialogFragment", so it
        // is awaited before use.
        waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("ListDialogFragment") != null);
        DialogFragment picker = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("ListDialogFragment");
        RecyclerView list = picker.getDialog().findViewById(R.id.list_rv);
        // The rows come from a server reply; waiting for more than row children ensures the wanted
        // position is laid out.
        waitFor(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // null for a missing dialog, or for a dialog that is not an AlertDialog such as a loading
        // one, lets waitFor keep polling.
        if (!(dialog instanceof AlertDialog)) return null;
        return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }
}
