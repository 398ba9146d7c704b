package carwash.sd.com.washifywash.activity.thank_you_screen;

/**
 * Confirms the unlimited plan bought for a car: the plan, its price and the plate.
 */
public class Activity_SaveUnlimited_ThankYou_Buy extends Activity_Verified_thank_you {

    @Override
    protected String message() {
        return "Thank you! You bought " + getIntent().getStringExtra("subscription_name") + " for $"
                + getIntent().getStringExtra("subscription_price") + " a month for the car "
                + getIntent().getStringExtra("plate_car") + ".";
    }
}
