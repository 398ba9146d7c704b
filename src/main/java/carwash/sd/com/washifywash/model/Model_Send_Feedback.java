package carwash.sd.com.washifywash.model;

/** Request of send_feedback: the customer's text. */
public class Model_Send_Feedback extends SendBasicInformation {
    private String Feedback;
    public void setFeedback(String Feedback) { this.Feedback = Feedback; }
}
