package carwash.sd.com.washifywash;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.activity.intro.Splash;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1: the launcher. */
public class StartTest extends JobTestBase {

    @Test
    public void freshInstallOpensTheGuestMenuWithTheDashboardTiles() {
        Robolectric.buildActivity(Splash.class).setup();
        MainMenu_Public menu = next(MainMenu_Public.class);
        RecyclerView tiles = menu.findViewById(R.id.carwash_items_rv);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 8);
        assertEquals(8, tiles.getAdapter().getItemCount());
    }
}
