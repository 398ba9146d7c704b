/*
 * Declares the car wash server's calls for Retrofit, which builds the implementation from these
 * annotations. Each method pairs a path with one request body type and the reply type that the
 * converter fills. Calling a method sends nothing: the returned Call must be executed or enqueued,
 * and each Call runs only once, so a retry needs clone(). Nine calls take a plain
 * SendBasicInformation, and eight answer with Model_Error_Message_Response.
 */
package carwash.sd.com.washifywash.rest;

import carwash.sd.com.washifywash.model.Buy_Wash_Model;
import carwash.sd.com.washifywash.model.DiscountModelResponse;
import carwash.sd.com.washifywash.model.ModelGetServicesSchedule;
import carwash.sd.com.washifywash.model.Model_Appointments;
import carwash.sd.com.washifywash.model.Model_Available_Washes;
import carwash.sd.com.washifywash.model.Model_Book_Appointment;
import carwash.sd.com.washifywash.model.Model_Edit_Profile;
import carwash.sd.com.washifywash.model.Model_EnterNumber_Response;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Get_Car_Year;
import carwash.sd.com.washifywash.model.Model_Get_Cities;
import carwash.sd.com.washifywash.model.Model_Get_History;
import carwash.sd.com.washifywash.model.Model_Get_Specific_Car;
import carwash.sd.com.washifywash.model.Model_Get_Unlimited_Vehicle;
import carwash.sd.com.washifywash.model.Model_Get_Wash_Book;
import carwash.sd.com.washifywash.model.Model_Get_Washbook_Details;
import carwash.sd.com.washifywash.model.Model_Live_Camera;
import carwash.sd.com.washifywash.model.Model_Offers;
import carwash.sd.com.washifywash.model.Model_Response_Buy_Wash;
import carwash.sd.com.washifywash.model.Model_Response_Edit_Profile;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_Response_Select_Car_Wash;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.Model_Save_Card;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service;
import carwash.sd.com.washifywash.model.Model_Send_Car_Id_get_info;
import carwash.sd.com.washifywash.model.Model_Send_Car_Model;
import carwash.sd.com.washifywash.model.Model_Send_Details_Select_Car_Wash;
import carwash.sd.com.washifywash.model.Model_Send_Feedback;
import carwash.sd.com.washifywash.model.Model_Send_History_Details;
import carwash.sd.com.washifywash.model.Model_Send_Service_Type;
import carwash.sd.com.washifywash.model.Model_Send_State_ID;
import carwash.sd.com.washifywash.model.Model_Send_Washes;
import carwash.sd.com.washifywash.model.Model_Send_Year_Server_Key;
import carwash.sd.com.washifywash.model.Model_Signup_Car;
import carwash.sd.com.washifywash.model.Model_States;
import carwash.sd.com.washifywash.model.Model_Unlimited_Services;
import carwash.sd.com.washifywash.model.RegisterResponseModel;
import carwash.sd.com.washifywash.model.RegisterSendModel;
import carwash.sd.com.washifywash.model.Select_Car_Wash_Model;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.SendLocationBasicInformation;
import carwash.sd.com.washifywash.model.SendModelDIscount;
import carwash.sd.com.washifywash.model.SendPassCode;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
import carwash.sd.com.washifywash.model.SendUserProfileData;
import carwash.sd.com.washifywash.model.SendValidatePhoneNumberAndEmail;
import carwash.sd.com.washifywash.model.UserProfile;
import carwash.sd.com.washifywash.model.appsettings.GeneralMobileAppSettingsData;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The car wash server's calls. Each one posts its request as JSON to the path of its own name
 * (only states is a GET); identity and key travel in the body.
 */
public interface API {

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path; the
     * other paths are resolved the same way.
     */
    @POST("saveDeviceID") Call<Model_Response_SaveID> saveDeviceID(@Body Model_SaveMobileDeviceID body);
    /**
     * Checks only a phone number. validatePhoneNumberAndEmailIDWhitelabel also checks an email,
     * and validatecode checks a passcode; all three answer with Model_EnterNumber_Response.
     */
    @POST("validatenumberWhiteLabel") Call<Model_EnterNumber_Response> validatenumberWhiteLabel(@Body SendPhoneNumber body);
    @POST("validatePhoneNumberAndEmailIDWhitelabel") Call<Model_EnterNumber_Response> validatePhoneNumberAndEmailIDWhitelabel(@Body SendValidatePhoneNumberAndEmail body);
    @POST("validatecode") Call<Model_EnterNumber_Response> validatecode(@Body SendPassCode body);
    /**
     * Takes the same body type as the validation call above, so one filled object can be posted to
     * both, each through its own Call.
     */
    @POST("getwashifyCompanies") Call<Select_Car_Wash_Model> getwashifyCompanies(@Body SendValidatePhoneNumberAndEmail body);
    @POST("SelectCarWash_response") Call<Model_Response_Select_Car_Wash> SelectCarWash_response(@Body Model_Send_Details_Select_Car_Wash body);
    /**
     * The new customer's id comes back as a String in RegisterResponseModel.getData.
     */
    @POST("saveProfile") Call<RegisterResponseModel> saveProfile(@Body RegisterSendModel body);
    /**
     * This is the only GET and the only call without a body, so no ServerID or Key goes with it.
     */
    @GET("states") Call<Model_States> states();
    /**
     * Takes the id of one state; the cities come back as Model_Get_Cities_Data items, which share
     * the ListItem Key and Value shape with states.
     */
    @POST("get_cities") Call<Model_Get_Cities> get_cities(@Body Model_Send_State_ID body);
    @POST("editprofile") Call<Model_Response_Edit_Profile> editprofile(@Body Model_Edit_Profile body);
    @POST("getUserProfileData") Call<UserProfile> getUserProfileData(@Body SendUserProfileData body);
    @POST("getMobileAppSettings") Call<GeneralMobileAppSettingsData> getMobileAppSettings(@Body SendBasicInformation body);
    @POST("getOffers") Call<Model_Offers> getOffers(@Body SendBasicInformation body);
    /**
     * The body's ServiceType chooses which plans come back; each plan is a
     * Model_Unlimited_Services_Data.
     */
    @POST("get_services") Call<Model_Unlimited_Services> get_services(@Body Model_Send_Service_Type body);
    /**
     * Its wash book part, Buy_Wash_Model_Data, sends CustomerID as an int, not as text.
     */
    @POST("buyWash") Call<Model_Response_Buy_Wash> buyWash(@Body Buy_Wash_Model body);
    /**
     * Declared as an array, so the converter expects a JSON array at the top of the reply rather
     * than a wrapping object.
     */
    @POST("get_washbook_history_details") Call<Model_Get_Washbook_Details[]> get_washbook_history_details(@Body Model_Send_History_Details body);
    /**
     * This path, getServices, differs from get_services above. It is location based, and its items
     * are ModelGetServicesScheduleData.
     */
    @POST("getServices") Call<ModelGetServicesSchedule> getServices(@Body SendLocationBasicInformation body);
    /**
     * The body names only server, company and Key, so the discounts are per company, not per
     * customer.
     */
    @POST("getDiscount") Call<DiscountModelResponse> getDiscount(@Body SendModelDIscount body);
    @POST("sign_up_car") Call<Model_Error_Message_Response> sign_up_car(@Body Model_Signup_Car body);
    /**
     * This call and asign_service_new below take the same body and reply types and differ only by
     * path.
     */
    @POST("asign_service") Call<Model_Error_Message_Response> asign_service(@Body Model_Send_Assign_Service body);
    @POST("asign_service_new") Call<Model_Error_Message_Response> asign_service_new(@Body Model_Send_Assign_Service body);
    @POST("get_unlimited_vehicle") Call<Model_Get_Unlimited_Vehicle> get_unlimited_vehicle(@Body SendBasicInformation body);
    /**
     * The vehicle id can come from Model_Get_Car_Unlimited_Data.getVehicleID.
     */
    @POST("get_Car_By_id") Call<Model_Get_Specific_Car> get_Car_By_id(@Body Model_Send_Car_Id_get_info body);
    /**
     * Both car lookups answer with Model_Get_Car_Year, so one reply type covers brands and models.
     */
    @POST("get_Cars_Brand_By_Year") Call<Model_Get_Car_Year> get_Cars_Brand_By_Year(@Body Model_Send_Year_Server_Key body);
    @POST("get_Cars_Model_By_Brand") Call<Model_Get_Car_Year> get_Cars_Model_By_Brand(@Body Model_Send_Car_Model body);

    // Calls of the screens that were missing: history, wash books, card, points, sharing,
    // camera, appointments and feedback.
    @POST("get_history") Call<Model_Get_History> get_history(@Body SendBasicInformation body);
    /**
     * Each wash book offered here can be copied into a buyWash request.
     */
    @POST("get_wash_books") Call<Model_Get_Wash_Book> get_wash_books(@Body SendBasicInformation body);
    @POST("get_available_washes") Call<Model_Available_Washes> get_available_washes(@Body SendBasicInformation body);
    @POST("save_card") Call<Model_Error_Message_Response> save_card(@Body Model_Save_Card body);
    /**
     * Only the basic ids are sent; the body holds no point amount.
     */
    @POST("redeem_points") Call<Model_Error_Message_Response> redeem_points(@Body SendBasicInformation body);
    /**
     * Model_Send_Washes extends SendBasicInformation, and its NumberOfWashes is sent as text.
     */
    @POST("send_washes") Call<Model_Error_Message_Response> send_washes(@Body Model_Send_Washes body);
    @POST("get_live_camera") Call<Model_Live_Camera> get_live_camera(@Body SendBasicInformation body);
    @POST("get_appointments") Call<Model_Appointments> get_appointments(@Body SendBasicInformation body);
    @POST("book_appointment") Call<Model_Error_Message_Response> book_appointment(@Body Model_Book_Appointment body);
    /**
     * The body subclasses SendBasicInformation and adds only the Feedback text.
     */
    @POST("send_feedback") Call<Model_Error_Message_Response> send_feedback(@Body Model_Send_Feedback body);
}
