package carwash.sd.com.washifywash.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Offers;
import carwash.sd.com.washifywash.utils.SaveData;

/**
 * The offers, opened from a push message's dialog: the Offers tab on its own screen, with a back
 * arrow to the menu.
 */
public class Activity_Head_Offers extends ParentWashifyActivity {

    SaveData saveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_offers);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titleoffers);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        saveData = new SaveData(getApplicationContext());
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new Fragment_Offers(), "Offers").commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The menu finished when this screen opened, so back starts it again: the customer's menu, or
     * the guest's as Splash would choose.
     */
    @Override
    public void onBackPressed() {
        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
            startActivity(new Intent(this, MainMenu.class));
        } else {
            startActivity(new Intent(this, MainMenu_Public.class));
        }
        finish();
    }
}
