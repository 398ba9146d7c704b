package carwash.sd.com.washifywash.activity.sidebarmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.utils.SaveData;

/**
 * Invites a friend: an invitation naming the car wash, with the customer's id as referral code,
 * handed to Android's share sheet.
 */
public class Activity_Referreal_Rewards extends ParentWashifyActivity {

    SaveData saveData;
    String invitation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_referral);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        setContentView(R.layout.activity_referral_rewards);
        saveData = new SaveData(getApplicationContext());

        // The car wash chosen at sign-in; the app's name when none was saved.
        String company = saveData.getPermanentCompanyName();
        if (company.isEmpty()) company = getString(R.string.app_name);
        invitation = "Join me at " + company + "! Sign up in the " + company
                + " app with my referral code " + saveData.getPermanentCustomerID() + ".";
        ((TextView) findViewById(R.id.referral_text)).setText(invitation);

        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_invitation();
            }
        });
    }

    /**
     * Hands the invitation to the share sheet as plain text.
     */
    public void share_invitation() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, invitation);
        startActivity(Intent.createChooser(send, "Invite a friend"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }
}
