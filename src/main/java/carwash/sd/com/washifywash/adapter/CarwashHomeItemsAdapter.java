/*
 * Displays home-screen tiles, each with a label, an icon and the item's id stored as the row
 * view's tag. The single ItemClickListener given to the adapter goes to every ViewHolder. A holder
 * hands that listener the tapped row view, so the receiver tells rows apart by reading the tag.
 */
package carwash.sd.com.washifywash.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.CarwashItemData;
import carwash.sd.com.washifywash.widget.ColoredImageView;

import java.util.ArrayList;

public class CarwashHomeItemsAdapter extends RecyclerView.Adapter<CarwashHomeItemsAdapter.CarwashItemViewHolder> {
	private ArrayList<CarwashItemData> dataset;
	private ItemClickListener clickListener;

	public CarwashHomeItemsAdapter(ArrayList<CarwashItemData> dataset, ItemClickListener clickListener) {
		this.dataset = dataset;
		this.clickListener = clickListener;
	}

	@NonNull
	@Override
	public CarwashItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.carwash_item_home, parent, false);
		return new CarwashItemViewHolder(v, clickListener);
	}

	@Override
	public void onBindViewHolder(@NonNull CarwashItemViewHolder holder, int position) {
		holder.textView.setText(dataset.get(position).getText());
		// The listener receives only the View, so this tag is how a click handler knows which
		// item's id was tapped.
		holder.parent.setTag(dataset.get(position).getId());
		// Context.getDrawable(int) requires API 21 or later, and getIconResourceId must return a
		// drawable resource id.
		holder.imageView.setImageDrawable(holder.imageView.getContext().getDrawable(dataset.get(position).getIconResourceId()));
	}

	@Override
	public int getItemCount() {
		return dataset != null ? dataset.size() : 0;
	}

	public static class CarwashItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView textView;
		ColoredImageView imageView;
		View parent;
		private ItemClickListener listener;

		CarwashItemViewHolder(View v, ItemClickListener listener) {
			super(v);
			textView = v.findViewById(R.id.item_text);
			imageView = v.findViewById(R.id.item_icon);
			this.listener = listener;
			parent = v;
			v.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The view passed on is the row root, whose tag holds the id set during bind.
			listener.onClick(v);
		}
	}

	public interface ItemClickListener {
		void onClick(View view);
	}
}
