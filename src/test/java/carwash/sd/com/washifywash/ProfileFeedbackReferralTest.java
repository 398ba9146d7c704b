/*
 * Tests the edit-profile, feedback and referral screens reached from customer 101's signed-in
 * menu, against the server from JobTestBase. menu() signs in, builds MainMenu, takes the instance
 * it restarts and waits until the profile reply fills the side panel. sideItem taps tagged
 * side-panel rows, and pick opens a state or city picker and taps a row by its title once the
 * server reply has listed it. nameOnlyEditKeepsTheCity reads the stored profile straight from the
 * server through APIClient to check what the form sent.
 */
package carwash.sd.com.washifywash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.profile.Activity_Edit_Profile;
import carwash.sd.com.washifywash.activity.profile.ListDialogFragment;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Referreal_Rewards;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Send_Feedback;
import carwash.sd.com.washifywash.activity.thank_you_screen.Profile_Eddited_succesfully;
import carwash.sd.com.washifywash.model.Model_UserProfile;
import carwash.sd.com.washifywash.model.SendUserProfileData;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Editing the profile, sending feedback and the referral: from Jane Doe's side menu. */
public class ProfileFeedbackReferralTest extends JobTestBase {

    /** Jane Doe signed in on MainMenu, after its first settings download restarted it, with her profile loaded. */
    private MainMenu menu() {
        // The customer is saved before MainMenu is built, so the menu loads that customer's
        // profile.
        signIn("101");
        Robolectric.buildActivity(MainMenu.class).setup();
        MainMenu menu = next(MainMenu.class);
        // The side-panel name comes from the profile reply, so the menu is ready for side-panel
        // taps once it shows.
        waitFor(() -> text(menu, R.id.Name_Surname_sidebar).equals("Jane Doe"));
        return menu;
    }

    /** Taps the side-menu row of that item id. */
    private static void sideItem(MainMenu menu, int id) {
        // idle lays out the side panel so the row exists; the int is boxed to an Integer, which
        // findViewWithTag matches against each row's tag with equals.
        ShadowLooper.idleMainLooper();
        menu.findViewById(R.id.carwash_nav_drawer_rv).findViewWithTag(id).performClick();
    }

    /** Opens a state/city picker and taps the row with that name, once the picker lists it. */
    private static void pick(Activity_Edit_Profile screen, int field, String name) {
        click(screen, field);
        ShadowLooper.idleMainLooper();
        // The picker is found by ListDialogFragment.TAG; its rows come from a server reply, so the
        // test waits until the named row is laid out.
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(ListDialogFragment.TAG);
        RecyclerView rows = picker.getDialog().findViewById(R.id.list_rv);
        waitFor(() -> row(rows, name) != null);
        row(rows, name).performClick();
        // idle lets the picker close and the field take the picked name before the caller reads
        // it.
        ShadowLooper.idleMainLooper();
    }

    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title_tv)).getText().toString().equals(name)) return row;
        }
        // null, and not an exception, lets waitFor keep polling until the row appears.
        return null;
    }

    @Test
    public void editedProfileIsKeptAndNamedInTheSidePanel() {
        // Side-panel row 900006 opens Activity_Edit_Profile, as next checks.
        sideItem(menu(), 900006);
        Activity_Edit_Profile edit = next(Activity_Edit_Profile.class);
        // The form prefills from the profile; the city is waited on because it fills last, after
        // the city list loads.
        waitFor(() -> text(edit, R.id.edit_city).equals("Los Angeles"));
        assertEquals("", text(edit, R.id.edit_add2));
        ((EditText) edit.findViewById(R.id.edit_firstname)).setText("Janet");
        ((EditText) edit.findViewById(R.id.edit_lastname)).setText("Roe");
        ((EditText) edit.findViewById(R.id.edit_add1)).setText("9 Elm Rd");
        pick(edit, R.id.edit_state, "Texas");
        // Picking a state reloads that state's cities, and the city field gets its click listener
        // only once that list is ready, so the wait keeps the city picker from opening too early.
        waitFor(() -> edit.findViewById(R.id.edit_city).hasOnClickListeners());
        pick(edit, R.id.edit_city, "Austin");
        click(edit, R.id.edit_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument counts from 0, so 5 is June, and the field shows 06/15/1985.
        date.updateDate(1985, 5, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("06/15/1985", text(edit, R.id.edit_birthday));
        click(edit, R.id.checkBox);
        click(edit, R.id.check_recive_email);
        click(edit, R.id.check_recive_text);
        click(edit, R.id.sendButton);

        Profile_Eddited_succesfully thanks = next(Profile_Eddited_succesfully.class);
        assertEquals("Your profile was edited successfully.", text(thanks, R.id.thank_you_message));
        click(thanks, R.id.thank_you_button);
        // The thank-you button returns to a new MainMenu that already shows the new name.
        MainMenu menu = next(MainMenu.class);
        assertEquals("Janet Roe", text(menu, R.id.Name_Surname_sidebar));

        // The menu's profile reload (the stand-in's stored profile) prefills the screen opened again.
        waitFor(() -> new SaveData(menu).getCityID().equals("4"));
        sideItem(menu, 900006);
        Activity_Edit_Profile again = next(Activity_Edit_Profile.class);
        waitFor(() -> text(again, R.id.edit_city).equals("Austin"));
        assertEquals("Texas", text(again, R.id.edit_state));
        assertEquals("9 Elm Rd", text(again, R.id.edit_add1));
        assertEquals("06/15/1985", text(again, R.id.edit_birthday));
        assertTrue(((CheckBox) again.findViewById(R.id.check_recive_text)).isChecked());
    }

    /** A name-only edit sends the city shown too, so the server (which stores the form as sent) keeps it. */
    @Test
    public void nameOnlyEditKeepsTheCity() throws IOException {
        sideItem(menu(), 900006);
        Activity_Edit_Profile edit = next(Activity_Edit_Profile.class);
        waitFor(() -> text(edit, R.id.edit_city).equals("Los Angeles"));
        ((EditText) edit.findViewById(R.id.edit_firstname)).setText("Janet");
        click(edit, R.id.sendButton);
        next(Profile_Eddited_succesfully.class);
        // Builds the same profile request the app sends, with the company 12, server 3 and
        // customer 101 that signIn saved; execute() calls the server synchronously.
        SendUserProfileData jane = new SendUserProfileData();
        jane.setServerID("3");
        jane.setCompanyID("12");
        jane.setCustomerID("101");
        jane.setKey(Links.Secretkey);
        Model_UserProfile stored = APIClient.getApiNoToken().getUserProfileData(jane).execute().body().getData().get(0);
        // An unchanged city shows that the form sent the shown city along with the new first name.
        assertEquals("Janet Los Angeles", stored.getFirstName() + " " + stored.getCityName());
    }

    /** A picker open when the screen is recreated (rotation) closes, and the field opens it again. */
    @Test
    public void pickerOpenWhenTheScreenIsRecreatedClosesAndOpensAgain() {
        signIn("101");
        ActivityController<Activity_Edit_Profile> controller = Robolectric.buildActivity(Activity_Edit_Profile.class).setup();
        // The state field gets its listener only after the states load, so an earlier click would
        // open nothing.
        waitFor(() -> controller.get().findViewById(R.id.edit_state).hasOnClickListeners());
        click(controller.get(), R.id.edit_state);
        ShadowLooper.idleMainLooper();
        // recreate destroys and rebuilds the activity; the rebuilt fragment manager must not
        // restore the open picker.
        Activity_Edit_Profile again = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertNull(again.getSupportFragmentManager().findFragmentByTag(ListDialogFragment.TAG));
        // The new instance loads the states again before its field can open the picker.
        waitFor(() -> again.findViewById(R.id.edit_state).hasOnClickListeners());
        pick(again, R.id.edit_state, "Texas");
        assertEquals("Texas", text(again, R.id.edit_state));
    }

    @Test
    public void feedbackIsSentOnlyWithTextAndClosesTheScreen() {
        click(menu(), R.id.Send_Feedback);
        Activity_Send_Feedback screen = next(Activity_Send_Feedback.class);
        // With no text, the screen shows a toast and opens no loading dialog, so no request is
        // sent.
        click(screen, R.id.sendButton);
        assertEquals("Please write your feedback first", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) screen.findViewById(R.id.edit_feedback)).setText("Great wash, thanks!");
        click(screen, R.id.sendButton);
        // With text, the screen finishes only after the server answers, and then thanks the
        // customer with a toast.
        waitFor(screen::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void referralSharesAnInvitationWithTheCustomersCode() {
        // The company name is saved before the menu opens, so the referral screen can put it into
        // the invitation.
        new SaveData(ApplicationProvider.getApplicationContext()).SavePermanentCompanyName("Sparkle Car Wash");
        sideItem(menu(), 900008);
        Activity_Referreal_Rewards screen = next(Activity_Referreal_Rewards.class);
        String invitation = text(screen, R.id.referral_text);
        assertTrue(invitation, invitation.contains("Sparkle Car Wash") && invitation.contains("referral code 101"));

        click(screen, R.id.share_button);
        // Share starts a chooser that wraps an ACTION_SEND intent carrying the same invitation as
        // plain text.
        Intent chooser = shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(invitation, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
