package carwash.sd.com.washifywash.activity.thank_you_screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

/**
 * Thank-you screen shown once the customer's car wash is chosen and verified. The other thank-you
 * screens share its layout and button and only tell their own message.
 */
public class Activity_Verified_thank_you extends ParentWashifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        ((TextView) findViewById(R.id.thank_you_message)).setText(message());
        findViewById(R.id.thank_you_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back to the signed-in menu; no extra, so it opens on its home tab.
                Intent intent = new Intent(getApplicationContext(), MainMenu.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The text shown above the button, built from the extras the screen was started with.
     */
    protected String message() {
        return "Thank you! Your account is verified.";
    }
}
