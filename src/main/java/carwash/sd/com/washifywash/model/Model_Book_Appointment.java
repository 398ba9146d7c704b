/*
 * Request body for booking a wash. It extends SendBasicInformation, so the server, company and
 * customer ids and the key, set as in get_history, travel with the booking fields added here.
 */
package carwash.sd.com.washifywash.model;

import java.util.List;

/** Request of book_appointment: the wash to book. */
public class Model_Book_Appointment extends SendBasicInformation {
    private String LocationID;
    private String Vehicle;
    private String CarType;
    /**
     * Several services can be booked at once; their ids go as one list.
     */
    private List<String> ServiceIDs;
    private String AppointmentDate;
    private String AppointmentTime;
    /**
     * The totals are sent as text, so the caller formats price and time before setting them.
     */
    private String TotalPrice;
    private String TotalTime;
    public void setLocationID(String LocationID) { this.LocationID = LocationID; }
    public void setVehicle(String Vehicle) { this.Vehicle = Vehicle; }
    public void setCarType(String CarType) { this.CarType = CarType; }
    public void setServiceIDs(List<String> ServiceIDs) { this.ServiceIDs = ServiceIDs; }
    public void setAppointmentDate(String AppointmentDate) { this.AppointmentDate = AppointmentDate; }
    public void setAppointmentTime(String AppointmentTime) { this.AppointmentTime = AppointmentTime; }
    public void setTotalPrice(String TotalPrice) { this.TotalPrice = TotalPrice; }
    public void setTotalTime(String TotalTime) { this.TotalTime = TotalTime; }
}
