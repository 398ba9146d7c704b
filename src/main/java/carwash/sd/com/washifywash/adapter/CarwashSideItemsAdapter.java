package carwash.sd.com.washifywash.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.CarwashItemData;

import java.util.ArrayList;

/**
 * Side-menu twin of CarwashHomeItemsAdapter: the same rows, tagged with the item id, in the side
 * menu's row layout.
 */
public class CarwashSideItemsAdapter extends CarwashHomeItemsAdapter {
	private ItemClickListener clickListener;

	public CarwashSideItemsAdapter(ArrayList<CarwashItemData> dataset, ItemClickListener clickListener) {
		super(dataset, clickListener);
		this.clickListener = clickListener;
	}

	@NonNull
	@Override
	public CarwashItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.carwash_item_side, parent, false);
		return new CarwashItemViewHolder(v, clickListener);
	}
}
