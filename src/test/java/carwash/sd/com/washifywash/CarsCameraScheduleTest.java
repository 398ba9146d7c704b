/*
 * Robolectric tests that drive the car, camera and schedule screens for signed-in customer 101
 * against the test server, and check both the screen text and, through serverCars, what the server
 * then stores. Most tests start from the menu helper, open a screen by tapping a tile tagged with
 * a number, pick the screen that was started next, and wait for server replies before asserting.
 * The helpers work together in that order: tile starts a screen, nextController or next picks it
 * up, pick selects spinner rows once their data is loaded, and row and serverCars read the
 * results. One test stops the server to check how a screen handles failure.
 */
package carwash.sd.com.washifywash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import carwash.sd.com.washifywash.activity.Activity_SIgnUp_Unlimited;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_Live_Camera;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_My_Cars;
import carwash.sd.com.washifywash.activity.dashboardmenu.Activity_SIgnUp_Unlimited_Custom;
import carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail.ActivityScheduleTime;
import carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail.Activity_Schedule_Detail;
import carwash.sd.com.washifywash.activity.dashboardmenu.schedule_detail.Activity_Schedule_List;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.model_data.Model_Get_Car_Unlimited_Data;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;

/** My cars, adding a car, changing a car's plan, the live camera and scheduling a wash: Jane Doe (101). */
public class CarsCameraScheduleTest extends JobTestBase {

    /** Jane Doe on MainMenu after its settings restart, with her profile (card, location) saved. */
    private MainMenu menu() {
        // The sign-in comes before the menu is built, so that the menu starts with a saved
        // customer.
        signIn("101");
        // This first instance is not the one returned: as the javadoc says, the menu restarts for
        // its settings, and the instance started next is the one used.
        Robolectric.buildActivity(MainMenu.class).setup();
        MainMenu menu = next(MainMenu.class);
        // The side menu shows the customer's name only once the profile reply has been handled, so
        // later steps can rely on the saved profile.
        waitFor(() -> text(menu, R.id.Name_Surname_sidebar).equals("Jane Doe"));
        return menu;
    }

    /** Taps the dashboard tile with that id, scrolling the list to it. */
    private static void tile(MainMenu menu, int id) {
        RecyclerView tiles = menu.findViewById(R.id.carwash_items_rv);
        // Scrolls one position at a time until a view with that tag exists or every position has
        // been tried.
        for (int i = 0; tiles.findViewWithTag(id) == null && i < tiles.getAdapter().getItemCount(); i++) {
            tiles.scrollToPosition(i);
            // Idling lets the RecyclerView lay out the rows it scrolled to, so findViewWithTag can
            // see them.
            ShadowLooper.idleMainLooper();
        }
        // If no row had the tag, findViewWithTag returns null and this line throws, which fails
        // the test here.
        tiles.findViewWithTag(id).performClick();
    }

    /** Starts the screen that was started last, keeping its controller to take it through a return. */
    private static <T extends Activity> ActivityController<T> nextController(Class<T> expected) {
        // Takes the latest recorded start intent; checking its class fails early if the tap opened
        // some other screen.
        Intent intent = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs the screen through create, start and resume; the caller keeps the controller
        // so it can later pause and resume the screen to make it reload.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /**
     * Waits until the spinner lists that label and the screen's loading dialog is gone, so that no
     * reply is left to replace the list, then selects the row as a tap in its drop-down does: once.
     * Robolectric's setSelection(int) also calls the listener at once, a second time.
     */
    private static void pick(Spinner spinner, String label) {
        waitFor(() -> position(spinner, label) >= 0
                && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        spinner.setSelection(position(spinner, label), false);
        ShadowLooper.idleMainLooper();
    }

    private static int position(Spinner spinner, String label) {
        // Compares each item's toString with the label; -1 means not listed yet, which the wait in
        // pick treats as data still loading.
        for (int i = 0; i < spinner.getCount(); i++) if (spinner.getItemAtPosition(i).toString().equals(label)) return i;
        return -1;
    }

    private static String row(ListView list, int i) {
        // Assertions compare the adapter item's toString, e.g. "Toyota Camry 2019  7ABC123\nBasic
        // Unlimited", with two spaces before the plate and the plan on a second line.
        return list.getAdapter().getItem(i).toString();
    }

    /** What the server now lists as Jane's cars: "vehicle plate plan" each. */
    private static String serverCars() throws IOException {
        SendBasicInformation send = new SendBasicInformation();
        send.setServerID("3");
        send.setCompanyID("12");
        send.setCustomerID("101");
        send.setKey(Links.Secretkey);
        StringBuilder cars = new StringBuilder();
        // execute runs the call on the test thread and returns the reply directly, so the
        // main-thread callback executor of APIClient plays no part here. The lines use single
        // spaces, unlike the list rows.
        for (Model_Get_Car_Unlimited_Data car : APIClient.getApiNoToken().get_unlimited_vehicle(send).execute().body().getData())
            cars.append(car.getVehicle()).append(' ').append(car.getLicensePlate()).append(' ').append(car.getServiceName()).append('\n');
        return cars.toString();
    }

    @Test
    public void myCarsFromTheSideMenuListsTheCarWithItsPlan() {
        MainMenu menu = menu();
        // Side menu rows are clicked by tag without scrolling, unlike the dashboard tiles.
        menu.findViewById(R.id.carwash_nav_drawer_rv).findViewWithTag(900004).performClick();
        Activity_My_Cars cars = next(Activity_My_Cars.class);
        ListView list = cars.findViewById(R.id.list_cars);
        // The adapter is set once the car list reply arrives, and only then is the count
        // meaningful.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getCount());
        assertEquals("Toyota Camry 2019  7ABC123\nBasic Unlimited", row(list, 0));
    }

    @Test
    public void addedCarWithAPlanIsListedBackInMyCars() throws IOException {
        // The controller is kept so that My Cars can be resumed after the add screen closes.
        tile(menu(), 900004);
        ActivityController<Activity_My_Cars> cars = nextController(Activity_My_Cars.class);
        ListView list = cars.get().findViewById(R.id.list_cars);
        waitFor(() -> list.getAdapter() != null);
        click(cars.get(), R.id.add_car_btn);

        Activity_SIgnUp_Unlimited add = next(Activity_SIgnUp_Unlimited.class);
        Spinner year = add.findViewById(R.id.car_year_spinner), make = add.findViewById(R.id.car_brand_spinner),
                model = add.findViewById(R.id.car_model_spinner), plan = add.findViewById(R.id.select_service_spinner);
        // The plans, the first year's makes and Toyota's models are in: no reply is left to come.
        waitFor(() -> position(model, "Camry") >= 0 && position(plan, "Basic Unlimited") >= 0);
        // Each pick waits until its label is listed, so choosing year, then make, then model lets
        // each dependent list load before it is used.
        pick(year, "2019");
        pick(make, "Honda");
        pick(model, "Accord");
        ((EditText) add.findViewById(R.id.license_number_edit_text)).setText("5HON123");
        pick(plan, "Basic Unlimited");
        // The price only shows once a plan is picked, formatted with a space after the dollar
        // sign.
        assertEquals("$ 19.99", text(add, R.id.price_edit_text));
        click(add, R.id.save_car_btn);
        waitFor(add::isFinishing);

        // Pausing and resuming makes My Cars fetch its list again; the new car is expected as the
        // second row.
        cars.pause().resume();
        waitFor(() -> list.getCount() == 2);
        assertEquals("Honda Accord 2019  5HON123\nBasic Unlimited", row(list, 1));
        // Checks the server side apart from the screen, so a list that only changed locally would
        // not pass.
        assertTrue(serverCars().contains("Honda Accord 2019 5HON123 Basic Unlimited"));
    }

    @Test
    public void newPlanForATappedCarIsSavedOnThatCar() throws IOException {
        tile(menu(), 900004);
        ActivityController<Activity_My_Cars> cars = nextController(Activity_My_Cars.class);
        ListView list = cars.get().findViewById(R.id.list_cars);
        waitFor(() -> list.getAdapter() != null);
        // Tapping the first row opens the same add screen, now for changing that car's plan.
        list.performItemClick(null, 0, 0);

        Activity_SIgnUp_Unlimited change = next(Activity_SIgnUp_Unlimited.class);
        pick(change.findViewById(R.id.select_service_spinner), "Premium Unlimited");
        click(change, R.id.save_car_btn);
        waitFor(change::isFinishing);
        assertEquals("Premium Unlimited is now on your Toyota Camry 2019", ShadowToast.getTextOfLatestToast());

        cars.pause().resume();
        waitFor(() -> row(list, 0).endsWith("Premium Unlimited"));
        // Exact equality also shows that the plan changed on the existing car and no second car
        // was added.
        assertEquals("Toyota Camry 2019 7ABC123 Premium Unlimited\n", serverCars());
    }

    @Test
    public void carSeenByTheCameraIsSignedUpWithAPlan() throws IOException {
        tile(menu(), 777);
        Activity_Live_Camera camera = next(Activity_Live_Camera.class);
        // Waits for the camera reply to fill in the plate before the car text is checked.
        waitFor(() -> text(camera, R.id.camera_plate).equals("8XYZ789"));
        assertEquals("Ford Focus 2018", text(camera, R.id.camera_car));
        click(camera, R.id.camera_sign_up_btn);

        Activity_SIgnUp_Unlimited_Custom signUp = next(Activity_SIgnUp_Unlimited_Custom.class);
        pick(signUp.findViewById(R.id.select_service_spinner), "Premium Unlimited");
        // The sign-up screen shows the saved profile card masked, with dots and the last four
        // digits.
        assertEquals("....4242", text(signUp, R.id.cardNumberTextView));
        click(signUp, R.id.save_car_btn);

        Activity_SaveVehicle_ThankYou thanks = next(Activity_SaveVehicle_ThankYou.class);
        assertTrue(text(thanks, R.id.thank_you_message).contains("8XYZ789"));
        assertTrue(serverCars().contains("Ford Focus 2018 8XYZ789 Premium Unlimited"));
    }

    /** An icon colour saved without a home screen colour leaves the plan buttons' tint as it is. */
    @Test
    public void cameraSignUpOpensWithAnIconColourButNoHomeScreenColourSaved() {
        signIn("101");
        // The saved settings have a header and an icon colour but no home screen colour, which is
        // the case under test.
        saveSettings("{\"AppHeaderColor\":\"#0D47A1\",\"IconColor\":\"#1565C0\"}");
        // The extras are those the camera screen passes, so the sign-up screen can be built
        // directly without the camera.
        Intent car = new Intent().putExtra("car_url_image", "").putExtra("car_plate", "8XYZ789").putExtra("car_make", "Ford")
                .putExtra("car_model", "Focus").putExtra("car_year", "2018").putExtra("car_rfid_tag", "");
        Activity_SIgnUp_Unlimited_Custom signUp = Robolectric.buildActivity(Activity_SIgnUp_Unlimited_Custom.class, car).setup().get();
        pick(signUp.findViewById(R.id.select_service_spinner), "Premium Unlimited");
        assertEquals("$ 29.99", text(signUp, R.id.price_edit_text));
    }

    @Test
    public void scheduleDetailWithoutTheServerClosesItsDialogAndSaysSo() {
        signIn("101");
        // With the server stopped before the screen opens, its request fails and the error path
        // runs.
        server.stop();
        Bundle car = new Bundle();
        car.putString("vehicle_vehicle", "Camry/Toyota");
        Robolectric.buildActivity(Activity_Schedule_Detail.class, new Intent().putExtra("car_info", car)).setup();
        waitFor(() -> "An error Occurred".equals(ShadowToast.getTextOfLatestToast()));
        // Checks that the loading dialog is closed after the failure, not left spinning under the
        // toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** On a phone of 640 dp the schedule screen has room for its service rows (none at Robolectric's 470 dp). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void washScheduledFromTheDashboardIsListedOnTheAppointmentsTab() {
        tile(menu(), 900009);
        Activity_Schedule_List schedule = next(Activity_Schedule_List.class);
        // An enabled button with the empty text shown means the appointments reply came back with
        // nothing booked yet.
        waitFor(() -> schedule.findViewById(R.id.schedule_wash_btn).isEnabled()
                && schedule.findViewById(R.id.txt_empty).isShown());
        click(schedule, R.id.schedule_wash_btn);

        Activity_Schedule_Detail detail = next(Activity_Schedule_Detail.class);
        assertEquals("Toyota Camry", text(detail, R.id.car_name));
        RecyclerView services = detail.findViewById(R.id.recyclerview_services);
        waitFor(() -> services.getAdapter() != null);
        // Idling again lays out the service rows, so getChildAt below finds both check boxes.
        ShadowLooper.idleMainLooper();
        // Nothing chosen: Continue only asks for a choice; services wait for a car type.
        click(detail, R.id.send_schedule_details);
        AlertDialog missing = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Select Car Type and Services", ((TextView) missing.findViewById(android.R.id.message)).getText().toString());
        missing.dismiss();
        CheckBox exterior = (CheckBox) services.getChildAt(0), interior = (CheckBox) services.getChildAt(1);
        exterior.performClick();
        // Without a car type, a tap on a service leaves it unchecked.
        assertFalse(exterior.isChecked());

        click(detail, R.id.sedan_car_radio);
        exterior.performClick();
        interior.performClick();
        // The totals are checked after both services are chosen, so they cover the two together.
        assertEquals("$50.00", text(detail, R.id.total_price));
        assertEquals("$5.00", text(detail, R.id.total_discount));
        assertEquals("90 min", text(detail, R.id.total_time));
        click(detail, R.id.send_schedule_details);

        ActivityScheduleTime time = next(ActivityScheduleTime.class);
        assertEquals("Car type: Sedan\nServices: Exterior Wash, Interior Detail\nTime: 90 min\nPrice: $50.00",
                text(time, R.id.schedule_summary));
        // A date one year ahead always lies in the future, whatever day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        click(time, R.id.pick_date_btn);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 5 is June, which the appointment row shows as
        // "06/15/".
        date.updateDate(year, 5, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        click(time, R.id.pick_time_btn);
        TimePickerDialog hour = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time is given on a 24-hour clock and shown as "10:30".
        hour.updateTime(10, 30);
        hour.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        click(time, R.id.book_appointment_btn);

        // Booking returns to MainMenu, whose appointments list should now hold just this one
        // booking.
        MainMenu menu = next(MainMenu.class);
        ListView list = menu.findViewById(R.id.list_appointments);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getCount());
        assertEquals("06/15/" + year + " 10:30\nToyota Camry (Sedan)\nExterior Wash, Interior Detail  $50.00", row(list, 0));
    }
}
