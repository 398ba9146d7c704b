/*
 * Shows the home tab: a list of home items in the order `AppItemsOrderManager` gives, and a
 * loyalty points bar built from the saved profile and the saved mobile app settings. Tapping an
 * item reads the item id from its tag and opens the matching screen. Most screens first require a
 * logged-in, verified customer; otherwise `custom_alert` asks the user to log in. Everything is
 * built once in `onCreateView`, which also marks home as the selected tab on the host menu. Each
 * `onResume` hides the soft keyboard and resets the action bar title.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Buy_Unlimited;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Buy_Washes;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Live_Camera;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_My_Cars;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Redeem_Washes;
import carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail.Activity_Schedule_List;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Available_Washes;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Send_Washes;
import carwash.sd.com.washifywash.adapter.CarwashHomeItemsAdapter;
import carwash.sd.com.washifywash.model.AppItemsOrderManager;
import carwash.sd.com.washifywash.model.CarwashItemData;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.SaveData;

import com.daasuu.ahp.AnimateHorizontalProgressBar;

import java.util.ArrayList;

public class Fragment_Home extends Fragment {

  LinearLayout MainLinear;

  String AppMaxPointsToRedeemFreeWash, CustomerTotalPoints, ShowPointsOnMobileApp;
  int maxPoints, totalPoints, difference;

  SaveData saveData;

  TextView maxNr, minNr, headerMessage;
  CardView card_go_to_unlimited;
  /**
   * Not read anywhere in the shown code.
   */
  int mCount = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, null);


    // Every value below comes from this store, so the screen reflects whatever the profile and
    // settings held when the view was created.
    saveData = new SaveData(getActivity());
    ShowPointsOnMobileApp = saveData.get_Profile_ShowPointsOnMobileApp();
    CustomerTotalPoints = saveData.get_Profile_CustomerTotalPoints();
    AppMaxPointsToRedeemFreeWash = saveData.get_Profile_AppMaxPointsToRedeemFreeWash();

    AnimateHorizontalProgressBar progressBar = view.findViewById(R.id.progressivbar);
    RelativeLayout Progressivbar_layout = view.findViewById(R.id.Progressivbar_layout);
    headerMessage = view.findViewById(R.id.progressivbarPurpose_tv);
    maxNr = view.findViewById(R.id.progressivbarEnd_tv);
    minNr = view.findViewById(R.id.progressivbarStart_tv);
    card_go_to_unlimited = view.findViewById(R.id.card_go_unlimited);

    MainLinear = view.findViewById(R.id.MainLinear);

    RecyclerView itemsRecyclerView = view.findViewById(R.id.carwash_items_rv);
    // The list's size does not depend on its contents, so its layout can skip remeasuring when
    // items change.
    itemsRecyclerView.setHasFixedSize(true);
    itemsRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));


    AppItemsOrderManager appItemsOrderManager = new AppItemsOrderManager(getContext());
    ArrayList<CarwashItemData> itemsList = appItemsOrderManager.getHomeScreenSortedItemsList();

    CarwashHomeItemsAdapter.ItemClickListener itemClickListener = new CarwashHomeItemsAdapter.ItemClickListener() {
      @Override
      public void onClick(View view) {

        // the tag of each home item holds its item id
        int selectedItemId = (int) view.getTag();

        // Ids 900001 and 900003 open their screens for anyone. The other matched ids need a
        // non-empty stored customer id and a verified flag of "1", else they show the login
        // prompt. Any other id does nothing.
        switch (selectedItemId) {
          case 900000:
            if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
              Intent activity_available_washes = new Intent(getActivity(), Activity_Available_Washes.class);
              startActivity(activity_available_washes);
            } else {
              custom_alert();
            }


            break;

          case 900001:
            Intent activity_buy_washes = new Intent(getActivity(), Activity_Buy_Washes.class);
            startActivity(activity_buy_washes);
            break;

          case 900003:
            Intent activity_buy_unlimited = new Intent(getActivity(), Activity_Buy_Unlimited.class);
            startActivity(activity_buy_unlimited);
            break;


          case 900007:
            if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
              Intent intent_activity_redeem_points = new Intent(getActivity(), Activity_Redeem_Washes.class);
              startActivity(intent_activity_redeem_points);
            } else {
              custom_alert();
            }
            break;

          case 900010:

            if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
              Intent activity_send_wash = new Intent(getActivity(), Activity_Send_Washes.class);
              startActivity(activity_send_wash);
            } else {
              custom_alert();
            }

            break;

          case 777:
            if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
              Intent activity_live_camera = new Intent(getContext(), Activity_Live_Camera.class);
              startActivity(activity_live_camera);
            } else custom_alert();
            break;

          case 900004:

            if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
              Intent activity_my_cars = new Intent(getContext(), Activity_My_Cars.class);
              startActivity(activity_my_cars);
            } else {
              custom_alert();
            }
            break;


          case 900009:
            if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
              Intent activity_my_Schedules = new Intent(getContext(), Activity_Schedule_List.class);
              startActivity(activity_my_Schedules);
            } else custom_alert();
            break;

          default:

            break;

        }
      }
    };


    CarwashHomeItemsAdapter adapter = new CarwashHomeItemsAdapter(itemsList, itemClickListener);
    itemsRecyclerView.setAdapter(adapter);

    // An empty listener still makes this layout clickable, so taps on its own area are consumed
    // here.
    MainLinear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });

    // Unset values count as 0. A stored value that is not a whole number makes `Integer.valueOf`
    // throw and stops the view from being built.
    if (saveData.get_Profile_AppMaxPointsToRedeemFreeWash() != null && !saveData.get_Profile_AppMaxPointsToRedeemFreeWash().equals(null))
      maxPoints = Integer.valueOf(saveData.get_Profile_AppMaxPointsToRedeemFreeWash());
    else
      maxPoints = 0;

    if (saveData.get_Profile_CustomerTotalPoints() != null && !saveData.get_Profile_CustomerTotalPoints().equals(null))
      totalPoints = Integer.valueOf(saveData.get_Profile_CustomerTotalPoints());
    else
      totalPoints = 0;

    // With a max of 100 and a total of 40, `difference` is 60. It is not read afterwards in this
    // class.
    difference = maxPoints - totalPoints;


    // The bar shows the total against the max, for example 40 of 100. The two labels show "100" at
    // the end and "40" at the start.
    progressBar.setMax(maxPoints);
    progressBar.setProgress(totalPoints);

    maxNr.setText("" + maxPoints);
    minNr.setText("" + totalPoints);


    MobileAppSettingsItemData mobileAppSettingsItemData = saveData.getSavedMobileAppSettings();


    // The bar's drawable must be a `LayerDrawable`. Layer 1 is tinted as the filled part, and the
    // other layers keep their colors.
    LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
    Drawable progress_layer = layerDrawable.getDrawable(1);


    // Only a non-empty color string is applied. `Color.parseColor` throws
    // `IllegalArgumentException` on a format it does not know.
    if (mobileAppSettingsItemData != null && mobileAppSettingsItemData.getPointProgressBarColor() != null && !mobileAppSettingsItemData.getPointProgressBarColor().isEmpty()) {
      progress_layer.setColorFilter(Color.parseColor(saveData.getSavedMobileAppSettings().getPointProgressBarColor()), PorterDuff.Mode.SRC_IN);
    }


    // Any non-null text, even an empty one, makes the header visible.
    if (mobileAppSettingsItemData != null && mobileAppSettingsItemData.getLoyaltyPointText() != null) {
      headerMessage.setVisibility(View.VISIBLE);
      headerMessage.setText(mobileAppSettingsItemData.getLoyaltyPointText());
    } else {
      headerMessage.setVisibility(View.GONE);
    }


    // The bar is hidden only when settings exist and their flag is "0". Missing settings leave it
    // visible.
    if (mobileAppSettingsItemData != null && mobileAppSettingsItemData.getShowPointBarOnMobileApp().equalsIgnoreCase("0")) {
      Progressivbar_layout.setVisibility(View.GONE);
    } else {
      Progressivbar_layout.setVisibility(View.VISIBLE);
    }


    // A max from the settings replaces the profile max for the label and the bar; difference keeps
    // the earlier value.
    if (mobileAppSettingsItemData != null && mobileAppSettingsItemData.getAppMaxPointsToRedeemFreeWash() != null) {
      // With a profile max of 100 and a settings max of 120, the bar and end label become 120
      // while `difference` stays 60. A non-numeric value makes `parseInt` throw.
      maxPoints = Integer.parseInt(mobileAppSettingsItemData.getAppMaxPointsToRedeemFreeWash());
      progressBar.setMax(maxPoints);
      maxNr.setText("" + maxPoints);
    }

    // Records the home tab as the one selected in the menu hosting it.
    if (getActivity() instanceof MainMenu_Public) MainMenu_Public.fragment_selected = "home_selected";
    else MainMenu.fragment_selected = "home_selected";
    return view;
  }


  @Override
  public void onResume() {
    // The keyboard state is set before the super call, each time the tab comes to the front.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    super.onResume();
    setTitle();
  }

  /**
   * Puts the app name into the `title_tv` view of the action bar's custom view. It does nothing
   * when the activity, action bar, custom view or title view is missing.
   */
  private void setTitle() {
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    if (activity != null) {
      if (activity.getSupportActionBar() != null && activity.getSupportActionBar().getCustomView() != null) {
        TextView titleTv = activity.getSupportActionBar().getCustomView().findViewById(R.id.title_tv);

        if (titleTv != null) {
          titleTv.setText(getString(R.string.app_name));
        }
      }
    }
  }


  /**
   * Shown when a customer-only item is tapped without a verified login. The listener does nothing,
   * so Ok only dismisses the dialog. The button label is rendered black through the HTML font tag.
   */
  public void custom_alert() {
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    };
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle("Info");
    builder.setMessage("Please login or sign up to use this feature")
            .setPositiveButton(Html.fromHtml("<font color='black'>Ok</font>"), dialogClickListener).show();
  }


}
