package carwash.sd.com.washifywash.utils;

/**
 * Type of Activity_Buy_Unlimited_Detail.self_manager, the handle to the open unlimited purchase
 * screen. It declares no methods because nothing calls one through it.
 */
public interface Activity_Buy_unlimited_On_Return {
}
