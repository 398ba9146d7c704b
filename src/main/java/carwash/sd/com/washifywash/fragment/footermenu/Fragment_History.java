/*
 * Shows the customer's invoice history as a vertical list. onCreateView binds the views, starts
 * the spinner and calls get_history at once, then records the history tab in the host menu. Any
 * host that is not MainMenu_Public sets MainMenu's field. get_history posts the stored server,
 * company and customer ids with the key. When the reply arrives it hides the spinner and then
 * either fills the list with a HistoryAdapter, shows the empty-state text, or toasts the server's
 * message or a generic error.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.adapter.HistoryAdapter;
import carwash.sd.com.washifywash.model.Model_Get_History;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * History tab. It lists the customer's invoices from the server; a row opens its detail.
 */
public class Fragment_History extends Fragment {

  RecyclerView recyclerView;
  CircularProgressView progressView;
  TextView InfoTxt;
  /**
   * Source of the permanent ids sent by get_history.
   */
  SaveData saveData;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_history, container, false);
    saveData = new SaveData(getContext());
    recyclerView = view.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    InfoTxt = view.findViewById(R.id.info);
    progressView = view.findViewById(R.id.progress_view);
    // The spinner runs until one of the callbacks stops and hides it. get_history is called only
    // after the views are bound, because its callbacks use them.
    progressView.startAnimation();
    get_history();

    // Records the history tab as the one selected in the menu hosting it.
    if (getActivity() instanceof MainMenu_Public) MainMenu_Public.fragment_selected = "history_selected";
    else MainMenu.fragment_selected = "history_selected";
    return view;
  }

  /**
   * Loads the invoices; the views' own context is used, as a reply may come after the tab was left.
   */
  public void get_history() {
    SendBasicInformation send_data = new SendBasicInformation();
    send_data.setServerID(saveData.getPermanentServerID());
    send_data.setCompanyID(saveData.getPermanentCompanyID());
    send_data.setCustomerID(saveData.getPermanentCustomerID());
    send_data.setKey(Links.Secretkey);

    APIClient.getApiNoToken().get_history(send_data).enqueue(new Callback<Model_Get_History>() {
      @Override
      public void onResponse(Call<Model_Get_History> call, Response<Model_Get_History> response) {
        // Every reply branch starts by stopping the spinner, so it never stays on screen once an
        // answer has come.
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        if (response.body() == null) {
          Toast.makeText(recyclerView.getContext(), "An error occurred", Toast.LENGTH_LONG).show();
        } else if (response.body().getStatus().equals("1")) {
          // A new adapter replaces any earlier one, so a repeated load shows only the latest
          // invoices.
          recyclerView.setAdapter(new HistoryAdapter(recyclerView.getContext(), response.body().getData()));
          // The empty-state text shows only when there is no invoice.
          InfoTxt.setVisibility(recyclerView.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
        } else {
          // Any status other than "1" is shown as no history: the empty-state text plus the
          // server's message.
          InfoTxt.setVisibility(View.VISIBLE);
          Toast.makeText(recyclerView.getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call<Model_Get_History> call, Throwable t) {
        // On failure the list is left as it was and only the spinner is removed.
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        Toast.makeText(recyclerView.getContext(), "An error occurred", Toast.LENGTH_LONG).show();
      }
    });
  }
}
