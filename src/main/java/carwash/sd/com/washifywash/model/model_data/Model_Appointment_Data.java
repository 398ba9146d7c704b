/*
 * One booked appointment from get_appointments, held as text. The date and the time are separate
 * strings, and all of its services arrive together as one Services string.
 */
package carwash.sd.com.washifywash.model.model_data;

/** One appointment in the reply of get_appointments. */
public class Model_Appointment_Data {
    private String AppointmentDate;
    private String AppointmentTime;
    private String Vehicle;
    private String CarType;
    private String Services;
    /**
     * Text ready for display; it must be parsed before any sum.
     */
    private String TotalPrice;
    public String getAppointmentDate() { return AppointmentDate; }
    public String getAppointmentTime() { return AppointmentTime; }
    public String getVehicle() { return Vehicle; }
    public String getCarType() { return CarType; }
    public String getServices() { return Services; }
    public String getTotalPrice() { return TotalPrice; }
}
