/*
 * List adapter that renders the owner fragment's orderItems as rows of quantity and item name. It
 * reads the list live from DeliverDetailFragment rather than from ArrayAdapter's own storage, and
 * caches each row's two text views in a ShoppingDetailViewHolder kept as the view tag.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.model.Coordinate;

class ShoppingDetailAdapter extends ArrayAdapter<String> {
	final DeliverDetailFragment owner;
	private final Context context;

	public ShoppingDetailAdapter(DeliverDetailFragment owner, Context context) {
		super(context, R.layout.list_shopping_detail);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count comes from the owner's list, so changes there appear once the adapter is
		// notified.
		return owner.orderItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		// Recycled rows already carry a holder in their tag, so only new rows are inflated and
		// looked up.
		if (rowView == null) {

			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.list_shopping_detail, null);
			ShoppingDetailViewHolder holder =new ShoppingDetailViewHolder(this);
			
			holder.quantityView = (TextView) rowView
					.findViewById(R.id.tvquantity);

holder.nameView = (TextView) rowView
		.findViewById(R.id.tvitemname);
			
			rowView.setTag(holder);

		}

		ShoppingDetailViewHolder holder = (ShoppingDetailViewHolder) rowView
				.getTag();
		
		// Each item must be a Coordinate: getLangt supplies the quantity text and getLongt the
		// name text.
		Coordinate cor = (Coordinate) owner.orderItems.get(position);
		String quantity = cor.getLangt();
		String name = cor.getLongt();
		
		holder.nameView.setText(name);
		holder.quantityView.setText(quantity);
		
		return rowView;
	}
}
