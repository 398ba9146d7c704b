package carwash.sd.com.washifywash.activity.thank_you_screen;

/**
 * Confirms that the scanned car was signed up, naming its plate.
 */
public class Activity_SaveVehicle_ThankYou extends Activity_Verified_thank_you {

    @Override
    protected String message() {
        return "Thank you! Your vehicle " + getIntent().getStringExtra("platenumber") + " is saved.";
    }
}
