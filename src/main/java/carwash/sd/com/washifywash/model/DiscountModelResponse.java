/*
 * Reply to getDiscount, read through getters only: a status string and the list of discounts.
 * Fields the reply does not fill stay null.
 */
package carwash.sd.com.washifywash.model;

import java.util.List;
import carwash.sd.com.washifywash.model.model_data.DiscountModelData;

/** Reply of getDiscount: status and the discounts. */
public class DiscountModelResponse {
    private String Status;
    private List<DiscountModelData> Data;
    public String getStatus() { return Status; }
    public List<DiscountModelData> getData() { return Data; }
}
