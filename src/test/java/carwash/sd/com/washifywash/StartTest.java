/*
 * Runs the launcher screen, Splash, under Robolectric in four cases: a fresh install, a signed-in
 * customer "101", the same customer while FirebaseInstanceId.failure is set, and that customer
 * with the server stopped. Each case checks which menu the launcher opens next, what that menu
 * shows, or which toast appears.
 */
package carwash.sd.com.washifywash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.activity.intro.Splash;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The launcher. */
public class StartTest extends JobTestBase {

    @Test
    public void freshInstallOpensTheGuestMenuWithTheDashboardTiles() {
        Robolectric.buildActivity(Splash.class).setup();
        MainMenu_Public menu = next(MainMenu_Public.class);
        RecyclerView tiles = menu.findViewById(R.id.carwash_items_rv);
        // The tiles can arrive after setup returns, so the test polls for an adapter holding 8
        // items before it asserts the count.
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 8);
        assertEquals(8, tiles.getAdapter().getItemCount());
    }

    @Test
    public void savedVerifiedCustomerSavesTheDeviceTokenAndOpensTheMenu() {
        signIn("101");
        Robolectric.buildActivity(Splash.class).setup();
        MainMenu menu = next(MainMenu.class);
        // The token FirebaseInstanceId hands out must be among the devices the server lists for
        // customer "101".
        assertTrue(server.devices("101").contains(FirebaseInstanceId.getInstance().getToken()));
        waitFor(() -> text(menu, R.id.Name_Surname_sidebar).equals("Jane Doe"));
    }

    @Test
    public void savedCustomerGoesOnToTheMenuWhenTheInstanceIdFails() {
        signIn("101");
        // failure is a static field, so it outlives this test unless it is cleared.
        FirebaseInstanceId.failure = new IOException("SERVICE_NOT_AVAILABLE");
        try {
            Robolectric.buildActivity(Splash.class).setup();
            next(MainMenu.class);
        } finally {
            // Clearing it in finally keeps later tests from starting with the failure set, even
            // when next throws.
            FirebaseInstanceId.failure = null;
        }
    }

    @Test
    public void savedCustomerIsToldWhenTheServerCannotBeReached() {
        signIn("101");
        server.stop();
        Robolectric.buildActivity(Splash.class).setup();
        // The toast text is polled because the failed request reports after setup has returned.
        waitFor(() -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()));
    }
}
