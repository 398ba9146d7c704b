/*
 * Request body for save_card. It extends SendBasicInformation, so the customer's ids and key go
 * with the card number, expiry month, expiry year and CardDetails, each as a string.
 */
package carwash.sd.com.washifywash.model;

/** Request of save_card: the card to keep on the customer. */
public class Model_Save_Card extends SendBasicInformation {
    private String CardNumber;
    private String ExpiryMonth;
    private String ExpiryYear;
    private String CardDetails;
    public void setCardNumber(String CardNumber) { this.CardNumber = CardNumber; }
    public void setExpiryMonth(String ExpiryMonth) { this.ExpiryMonth = ExpiryMonth; }
    public void setExpiryYear(String ExpiryYear) { this.ExpiryYear = ExpiryYear; }
    public void setCardDetails(String CardDetails) { this.CardDetails = CardDetails; }
}
