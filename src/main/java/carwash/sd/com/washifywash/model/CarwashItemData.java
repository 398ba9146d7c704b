package carwash.sd.com.washifywash.model;

/**
 * One dashboard or side-menu item: its label, the id the click handlers switch on, and its icon.
 */
public class CarwashItemData {
    private String text;
    private int id;
    private int iconResourceId;

    public CarwashItemData(String text, int id, int iconResourceId) {
        this.text = text;
        this.id = id;
        this.iconResourceId = iconResourceId;
    }

    public String getText() { return text; }
    public int getId() { return id; }
    public int getIconResourceId() { return iconResourceId; }
}
