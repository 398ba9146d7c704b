/*
 * Hosts Fragment_Appointments in the activity's content area, under a custom title with an up
 * arrow that closes the screen.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Appointments;

/**
 * The dashboard's "Schedule a Wash": the Appointments tab on a screen of its own.
 */
public class Activity_Schedule_List extends ParentWashifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_schedule);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        // No layout is set here; the fragment, tagged "Appointments", fills android.R.id.content,
        // the activity's root content view.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment_Appointments(), "Appointments").commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen and returns to the dashboard beneath it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
