package carwash.sd.com.washifywash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs each job test against a fresh server stand-in on a free port, as the app finds it through
 * the washify.server setting, and walks the screens as Android would start them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected StandInServer server;

    @Before
    public void startServer() {
        server = new StandInServer(0);
        server.start();
        System.setProperty("washify.server", server.url());
        // The menus keep the tab shown in a static field, which would otherwise reach the next test.
        MainMenu.fragment_selected = "";
        MainMenu_Public.fragment_selected = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Saves a signed-in, verified customer of company 12 as the sign-in screens do (101 is Jane Doe). */
    protected static void signIn(String customerId) {
        SaveData saveData = new SaveData(ApplicationProvider.getApplicationContext());
        saveData.SavePermanentCompanyID("12");
        saveData.SavePermanentServerID("3");
        saveData.SavePermanentCustomerID(customerId);
        saveData.SavePermanentisVerified("1");
    }

    /** Saves the car wash's app settings as the menus do, from their JSON (a colour left out is missing). */
    protected static void saveSettings(String json) {
        new SaveData(ApplicationProvider.getApplicationContext()).saveMobileAppSettingsItemData(new Gson().fromJson(json, MobileAppSettingsItemData.class));
    }

    /** Runs the main looper, one task at a time, until the condition holds (server replies come from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) throw new AssertionError("timed out");
            if (main.isIdle()) main.poll(20);
            else main.runOneTask();
        }
    }

    /** Starts the screen that was started last, checking it is the expected one. */
    protected static <T extends Activity> T next(Class<T> expected) {
        waitFor(() -> shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }
}
