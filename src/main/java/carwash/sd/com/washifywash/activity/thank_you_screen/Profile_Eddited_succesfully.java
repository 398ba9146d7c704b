package carwash.sd.com.washifywash.activity.thank_you_screen;

/**
 * Confirms that the edited profile was saved.
 */
public class Profile_Eddited_succesfully extends Activity_Verified_thank_you {

    @Override
    protected String message() {
        return "Your profile was edited successfully.";
    }
}
