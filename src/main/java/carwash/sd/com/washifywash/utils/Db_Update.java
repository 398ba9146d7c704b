package carwash.sd.com.washifywash.utils;

/**
 * EventBus event: a subscriber that receives the message "update" reloads its data.
 */
public class Db_Update {

    private String message;

    public Db_Update(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
