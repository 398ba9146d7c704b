/*
 * One camera capture from get_live_camera, with an image address plus the plate, make, model, year
 * and RFID tag read for that vehicle.
 */
package carwash.sd.com.washifywash.model.model_data;

/** One capture in the reply of get_live_camera. */
public class Model_Live_Camera_Data {
    /**
     * This is only an address; the image has to be loaded separately from it.
     */
    private String ImageUrl;
    private String PlateNumber;
    private String Make;
    private String Model;
    private String Year;
    private String RFIDTag;
    public String getImageUrl() { return ImageUrl; }
    public String getPlateNumber() { return PlateNumber; }
    public String getMake() { return Make; }
    public String getModel() { return Model; }
    public String getYear() { return Year; }
    public String getRFIDTag() { return RFIDTag; }
}
