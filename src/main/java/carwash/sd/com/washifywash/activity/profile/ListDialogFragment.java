/*
 * Shows a dialog that lists key/value items with a search box; tapping an item closes the dialog
 * and passes that item to the caller's listener. The list given to the constructor is not changed
 * here. Typing builds a new filtered list from it for the ListItemsAdapter, and clearing the
 * search box shows the full list again.
 */
package carwash.sd.com.washifywash.activity.profile;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.adapter.ListItemsAdapter;
import carwash.sd.com.washifywash.model.ListItem;

import java.util.ArrayList;
import java.util.List;

public class ListDialogFragment<T extends ListItem> extends DialogFragment {

    /**
     * Used as the fragment manager tag when callers show the dialog.
     */
    public static final String TAG = "ListDialogFragment";

    private final List<T> items;
    private final OnItemSelectedListener itemSelectedListener;
    private final String selectedItem;

    private RecyclerView listRv;

    /**
     * Items, the preselected value and the listener are kept only in fields, not in fragment
     * arguments. The fragment manager recreates the dialog (rotation, restored process) through
     * the empty constructor, without them, and onCreate then closes it.
     */
    public ListDialogFragment(List<T> items, String selectedItem, OnItemSelectedListener itemSelectedListener) {
        this.items = items;
        this.selectedItem = selectedItem;
        this.itemSelectedListener = itemSelectedListener;
    }

    public ListDialogFragment() {
        this(null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (items == null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list, container, false);

        // A transparent window background lets the layout's own background show, and the window
        // title bar is removed.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView cancelBtn = getView().findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Wraps the caller's listener so the dialog is dismissed before the selection is handed
        // on. The local name hides the field, so the field is reached through
        // ListDialogFragment.this.
        OnItemSelectedListener itemSelectedListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(ListItem item) {
                dismiss();
                ListDialogFragment.this.itemSelectedListener.onItemSelected(item);
            }
        };

        EditText searchEdittext = getView().findViewById(R.id.search_edittext);
        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                onSearchTextChanged(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        listRv = getView().findViewById(R.id.list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter gets the full list, the preselected value and the wrapping listener, not the
        // caller's listener.
        ListItemsAdapter listItemsAdapter = new ListItemsAdapter<>(this.items, selectedItem, itemSelectedListener);
        listRv.setAdapter(listItemsAdapter);
    }

    /**
     * Matching is a case-insensitive substring test on each item's value. For example, "new" keeps
     * "New York" and "New Jersey" and drops "Delaware".
     */
    private void onSearchTextChanged(String searchText) {
        ListItemsAdapter listItemsAdapter = (ListItemsAdapter) listRv.getAdapter();
        if (searchText.isEmpty()) {
            if (listItemsAdapter != null) {
                listItemsAdapter.updateItems(items);
            }
        } else {
            List<T> filtered = new ArrayList<>();
            // Filtering always starts from the full items list, not from the last result, so
            // deleting characters widens the list again.
            for (T item : items) {
                if (item.getValue().toLowerCase().contains(searchText.toLowerCase())) {
                    filtered.add(item);
                }
            }

            if (listItemsAdapter != null) {
                listItemsAdapter.updateItems(filtered);
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(ListItem item);
    }
}
