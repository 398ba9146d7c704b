/*
 * Loads the customer's offers from the server and shows them in a list, or an empty-state image
 * and text when there are none or the server reports status 0. The request carries the stored
 * server, customer and company ids and a key. The reply also sets the unread offers badge when the
 * host is `MainMenu`. While the tab is resumed, the fragment is registered on the default
 * `EventBus`, and a `Db_Update` message of "update" triggers a fresh load.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.adapter.Wash_Offers_Adapter;
import carwash.sd.com.washifywash.model.Model_Offers;
import carwash.sd.com.washifywash.model.Model_Offers_Data;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Db_Update;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Offers extends Fragment {


  ImageView blank;
  CircularProgressView progressView;
  RecyclerView OfferList, recyclerView;
  List<Model_Offers_Data> listoffers;

  Gson gson;
  EventBus myEventBus;
  TextView InfoTxt;
  SaveData saveData;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Creating the view starts exactly one load. Later loads come only from `Db_Update` events.
    View view = inflater.inflate(R.layout.fragment_fragment__offers, null);
    myEventBus = EventBus.getDefault();
    saveData = new SaveData(getContext());
    init_widget(view);

    recyclerView = view.findViewById(R.id.recycler_view);
    progressView = view.findViewById(R.id.progress_view);
    // The spinner runs until either callback of the request stops it.
    progressView.setVisibility(View.VISIBLE);
    progressView.startAnimation();


    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
    // Added and removed rows animate over 1000 ms each.
    itemAnimator.setAddDuration(1000);
    itemAnimator.setRemoveDuration(1000);
    recyclerView.setItemAnimator(itemAnimator);
    // Nested scrolling is off, so the list does not take part in a parent's nested scroll.
    recyclerView.setNestedScrollingEnabled(false);


    get_offers();

    if (getActivity() instanceof MainMenu_Public) MainMenu_Public.fragment_selected = "offers_selected";
    else MainMenu.fragment_selected = "offers_selected";
    return view;
  }

  /**
   * Must run before `get_offers`, because the reply handler uses `gson`, `blank` and `InfoTxt`.
   * Both empty-state views start hidden.
   */
  public void init_widget(View view) {
    gson = new GsonBuilder().create();
    blank = view.findViewById(R.id.no_available);
    blank.setVisibility(View.GONE);
    InfoTxt = view.findViewById(R.id.info);
    InfoTxt.setVisibility(View.GONE);
  }

  public void get_offers() {
    API apiInterface = APIClient.getApiNoToken();
    SendBasicInformation send_Offersdata = new SendBasicInformation();
    send_Offersdata.setServerID(saveData.getPermanentServerID());
    send_Offersdata.setCustomerID(saveData.getPermanentCustomerID());
    send_Offersdata.setCompanyID(saveData.getPermanentCompanyID());
    send_Offersdata.setKey(Links.Secretkey);

    apiInterface.getOffers(send_Offersdata).enqueue(new Callback<Model_Offers>() {
      @Override
      public void onResponse(Call<Model_Offers> call, Response<Model_Offers> response) {

        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        // The spinner is stopped first. After that, a detached fragment ignores the reply, because
        // the `Toast`s and the adapter need a context.
        if (getContext() == null) return;  // the tab was left before the reply came
        // Gson writes a null body as the text "null", so this branch runs only when a body
        // arrived.
        if (!(gson.toJson(response.body()).equalsIgnoreCase("null"))) {
          // The status is compared by its JSON text. A match on 0 shows the empty state and the
          // server's message instead of a list.
          if (!(gson.toJson(response.body().getStatus()).equalsIgnoreCase("0"))) {

            listoffers = response.body().getData();

            Wash_Offers_Adapter offers_adapter = new Wash_Offers_Adapter(getContext(), listoffers);
            recyclerView.setAdapter(offers_adapter);

            if (!response.body().getData().isEmpty()) {
              // The unread count is taken from the first offer only. An empty list leaves the
              // badge unchanged, and a non-numeric count makes `parseInt` throw.
              int number = Integer.parseInt(response.body().getData().get(0).getCountNotSeen());
              onUnreadOffersUpdate(number);
            }


            // The adapter was just built from `listoffers`, so its count decides the empty state:
            // at least one offer hides it, and zero shows both views.
            if (recyclerView.getAdapter().getItemCount() > 0) {
              blank.setVisibility(View.GONE);
              InfoTxt.setVisibility(View.GONE);
            } else if (recyclerView.getAdapter().getItemCount() == 0) {
              blank.setVisibility(View.VISIBLE);
              InfoTxt.setVisibility(View.VISIBLE);
            }


          } else {

            blank.setVisibility(View.VISIBLE);
            InfoTxt.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(), "" + gson.toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(getContext(), "An error occurred", Toast.LENGTH_LONG).show();
        }
      }

      @Override
      public void onFailure(Call<Model_Offers> call, Throwable t) {
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        if (getContext() != null) Toast.makeText(getContext(), "An error occurred", Toast.LENGTH_LONG).show();
      }


    });
  }

  /**
   * Only the `MainMenu` host has a badge. The count is saved first so that `updateBadge` can read
   * it. With the `MainMenu_Public` host, nothing happens.
   */
  private void onUnreadOffersUpdate(int number) {
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    if (activity instanceof MainMenu) {

      saveData.SaveBadgeOfferNo(number);
      ((MainMenu) activity).updateBadge();


    }
  }


  /**
   * Fires on the posting thread, since no thread mode is given. Any message other than "update" is
   * ignored.
   */
  @Subscribe
  public void onEvent(Db_Update event) {
    if (event.getMessage().equalsIgnoreCase("update")) {
      get_offers();
    }

  }

  @Override
  public void onPause() {
    // Unregistering is paired with the register call in `onResume`, so every resume/pause cycle
    // leaves at most one registration.
    EventBus.getDefault().unregister(this);
    super.onPause();
  }


  @Override
  public void onResume() {
    // Registration happens here and ends in onPause, so events are received while the tab is in front.
    EventBus.getDefault().register(this);
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    super.onResume();
  }


}
