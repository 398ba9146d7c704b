/*
 * Lets the customer type feedback and posts it through the no-token API client, together with the
 * stored server, company and customer ids and the key from Links. onCreateView inflates the
 * layout, wires the Send button to send_feedback and marks the feedback tab in whichever main menu
 * hosts it. send_feedback shows a progress dialog and leaves it up until Retrofit's asynchronous
 * callback dismisses it, then shows the server's message. The same fragment serves both a menu tab
 * and Activity_Send_Feedback, so what happens after a stored reply depends on the host.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Send_Feedback;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Send_Feedback;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A text box and a Send button: sends the customer's feedback to the car wash.
 */
public class Fragment_Feedback extends Fragment {

  /**
   * Bound in onCreateView and read by send_feedback, so send_feedback must not run before the view
   * exists.
   */
  EditText edit_feedback;
  /**
   * Kept as a field so the callbacks, which run later, can dismiss the dialog shown before the
   * call.
   */
  Dialog dialog;
  SaveData saveData;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_feedback, container, false);
    // SaveData supplies the permanent ids that go into the request.
    saveData = new SaveData(getContext());
    edit_feedback = view.findViewById(R.id.edit_feedback);
    Button sendButton = view.findViewById(R.id.sendButton);
    sendButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        send_feedback();
      }
    });

    // Records the feedback tab as the one selected in the menu that hosts it.
    if (getActivity() instanceof MainMenu) MainMenu.fragment_selected = "feedback_selected";
    if (getActivity() instanceof MainMenu_Public) MainMenu_Public.fragment_selected = "feedback_selected";
    return view;
  }

  /**
   * Sends the text; an empty text is not sent. Once the car wash has it the feedback screen closes.
   */
  public void send_feedback() {
    // Trimmed so text of only spaces counts as empty: for example "   " becomes "" and is refused.
    String feedback = edit_feedback.getText().toString().trim();
    if (feedback.isEmpty()) {
      Toast.makeText(getContext(), "Please write your feedback first", Toast.LENGTH_SHORT).show();
      return;
    }
    dialog = new MaterialDialog.Builder(getActivity())
        .title("Sending feedback")
        .content("Please wait...")
        .progress(true, 0)
        .show();

    Model_Send_Feedback send_feedback = new Model_Send_Feedback();
    send_feedback.setServerID(saveData.getPermanentServerID());
    send_feedback.setCompanyID(saveData.getPermanentCompanyID());
    send_feedback.setCustomerID(saveData.getPermanentCustomerID());
    send_feedback.setKey(Links.Secretkey);
    send_feedback.setFeedback(feedback);

    // enqueue runs the call in the background and delivers exactly one of the two callbacks
    // afterwards; the progress dialog stays up until that callback runs.
    APIClient.getApiNoToken().send_feedback(send_feedback).enqueue(new Callback<Model_Error_Message_Response>() {
      @Override
      public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
        dialog.dismiss();
        // A reply without a body gets the generic toast, and the text stays in the box for another
        // try.
        if (response.body() == null) {
          Toast.makeText(getContext(), "An error occurred", Toast.LENGTH_SHORT).show();
          return;
        }
        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
        // Status "1": the text was stored; the side menu's screen closes, a menu tab just empties the box.
        if (response.body().getStatus().equals("1")) {
          edit_feedback.setText("");
          if (getActivity() instanceof Activity_Send_Feedback) getActivity().finish();
        }
      }

      @Override
      public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
        dialog.dismiss();
        // On a network or parse failure the text is kept, so the customer can press Send again.
        Toast.makeText(getContext(), "An error occurred", Toast.LENGTH_SHORT).show();
      }
    });
  }
}
