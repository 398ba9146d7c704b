/*
 * One offer, read only. All three values are text, CountNotSeen included, so the count must be
 * parsed before any arithmetic.
 */
package carwash.sd.com.washifywash.model;

/** One offer in the reply of getOffers. */
public class Model_Offers_Data {
    private String OfferName;
    private String OfferDescription;
    private String CountNotSeen;
    public String getOfferName() { return OfferName; }
    public String getOfferDescription() { return OfferDescription; }
    public String getCountNotSeen() { return CountNotSeen; }
}
