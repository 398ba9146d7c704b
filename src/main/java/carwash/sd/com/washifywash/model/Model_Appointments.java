/*
 * Reply of get_appointments, only read. Status is kept as text, Message holds the server's wording
 * for the user, and Data lists the appointments. Fields left unfilled stay null.
 */
package carwash.sd.com.washifywash.model;

import java.util.List;
import carwash.sd.com.washifywash.model.model_data.Model_Appointment_Data;

/** Reply of get_appointments: status, message and the customer's appointments. */
public class Model_Appointments {
    private String Status;
    private String Message;
    private List<Model_Appointment_Data> Data;
    public String getStatus() { return Status; }
    public String getMessage() { return Message; }
    public List<Model_Appointment_Data> getData() { return Data; }
}
