package carwash.sd.com.washifywash.model;

/**
 * A key/value row of the pick-list dialog: the key is sent, the value is shown.
 */
public interface ListItem {
    String getKey();
    String getValue();
}
