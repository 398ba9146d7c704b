package carwash.sd.com.washifywash.adapter;

/**
 * Only the type of Activity_Select_CarWash's unused adapter field: that screen lists the car
 * washes in a Spinner.
 */
public class SelectCarWashAdapter {
}
