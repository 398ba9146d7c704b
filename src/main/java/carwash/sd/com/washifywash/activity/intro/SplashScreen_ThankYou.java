package carwash.sd.com.washifywash.activity.intro;

import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_Verified_thank_you;

/**
 * Thank-you screen shown after the texted code verified the phone.
 */
public class SplashScreen_ThankYou extends Activity_Verified_thank_you {

    @Override
    protected String message() {
        return "Thank you! Your phone number is verified.";
    }
}
