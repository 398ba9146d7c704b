/*
 * Shows a list of choices for a dialog. The item whose value equals the current value given at
 * construction is shown in bold, and the separator under the last row is hidden. Tapping a row
 * reports that item to the OnItemSelectedListener. updateItems swaps in a new list and redraws
 * every row, while the bold choice stays the one fixed at construction.
 */
package carwash.sd.com.washifywash.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.profile.ListDialogFragment;
import carwash.sd.com.washifywash.model.ListItem;

import java.util.List;

public class ListItemsAdapter<T extends ListItem> extends RecyclerView.Adapter<ListItemsAdapter.ViewHolder> {

	private final String selectedItem;
	private List<T> items;
	private final ListDialogFragment.OnItemSelectedListener itemSelectedListener;

	public ListItemsAdapter(List<T> items, String currentValue, ListDialogFragment.OnItemSelectedListener itemSelectedListener) {
		this.items = items;
		// A null current value is stored as "", so the equals call in onBindViewHolder never runs
		// on null.
		if (currentValue == null) {
			this.selectedItem = "";
		} else {
			this.selectedItem = currentValue;
		}
		this.itemSelectedListener = itemSelectedListener;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_list, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		final ListItem item = items.get(position);
		boolean isCurrent = selectedItem.equals(item.getValue());
		// With 3 items, only position 2 hides its separator, so no line appears under the last
		// row.
		if (position == items.size() - 1) {
			holder.separator.setVisibility(View.GONE);
		} else {
			holder.separator.setVisibility(View.VISIBLE);
		}

		holder.title.setText(item.getValue());
		// Both branches set the typeface because holders are recycled; otherwise bold from an
		// earlier row would carry over.
		if (isCurrent) {
			holder.title.setTypeface(null, Typeface.BOLD);
		} else {
			holder.title.setTypeface(null, Typeface.NORMAL);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemSelectedListener.onItemSelected(item);
			}
		});
	}

	public void updateItems(List<T> items) {
		this.items = items;
		// This rebinds every row; selectedItem is final, so the bold item does not change here.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Unlike the other adapters there is no null check, so items must never be null.
		return items.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		TextView title;
		View separator;

		public ViewHolder(View itemView) {
			super(itemView);
			separator = itemView.findViewById(R.id.separator);
			title = itemView.findViewById(R.id.title_tv);
		}
	}
}
