package carwash.sd.com.washifywash.model;

import android.content.Context;

import java.util.ArrayList;

import carwash.sd.com.washifywash.R;

/**
 * Gives the items of the dashboard and of the side menu, in the order they are shown.
 */
public class AppItemsOrderManager {

    private static final int[] IDS = {900000, 900001, 900002, 900003, 900004, 900005, 900006, 900007,
            900008, 900009, 900010, 777};
    private static final String[] TEXTS = {"Available Washes", "Buy Washes", "Send Feedback", "Buy Unlimited",
            "My Cars", "Payment Settings", "Profile Settings", "Redeem Washes", "Referral Rewards",
            "Schedule a Wash", "Send Washes", "Live Camera"};
    private static final int[] ICONS = {R.drawable.ic_available_washes, R.drawable.ic_buy_washes,
            R.drawable.ic_send_feedback, R.drawable.ic_buy_unlimited, R.drawable.ic_my_cars,
            R.drawable.ic_payment_settings, R.drawable.ic_profile_settings, R.drawable.ic_redeem_washes,
            R.drawable.ic_referral_rewards, R.drawable.ic_schedule, R.drawable.ic_send_washes,
            R.drawable.ic_live_camera};

    /** The items are fixed, so the context is not needed. */
    public AppItemsOrderManager(Context context) {
    }

    public ArrayList<CarwashItemData> getHomeScreenSortedItemsList() {
        return items(900001, 900003, 900000, 900007, 900010, 900004, 900009, 777);
    }

    public ArrayList<CarwashItemData> getSideMenuSortedItemsList() {
        return items(900000, 900004, 900005, 900006, 900007, 900008, 900002, 900010);
    }

    /** Builds the items of the given ids, in that order. */
    private ArrayList<CarwashItemData> items(int... ids) {
        ArrayList<CarwashItemData> list = new ArrayList<>();
        for (int id : ids) {
            for (int i = 0; i < IDS.length; i++) {
                if (IDS[i] == id) {
                    list.add(new CarwashItemData(TEXTS[i], id, ICONS[i]));
                }
            }
        }
        return list;
    }
}
