/*
 * List adapter that shows the fragment's order details as rows of quantity and item name. getCount
 * reads the size of fragment.orderDetails rather than the adapter's own list, so the rows mirror
 * that list. getView reuses a recycled row when it is given one, and keeps the row's two text
 * views in a ShoppingDetailViewHolder2 stored as the row's tag.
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

class ShoppingDetailAdapter4 extends ArrayAdapter<String> {
	final DeliveryFragment fragment;
	private final Context context;

	public ShoppingDetailAdapter4(DeliveryFragment fragment, Context context) {
		super(context, R.layout.list_shopping_detail);
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public int getCount() {
		return fragment.orderDetails.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// A fresh row is inflated only when none is recycled; the holder lookup below depends on
		// every row getting its tag here.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.list_shopping_detail, null);

			ShoppingDetailViewHolder2 viewHolder = new ShoppingDetailViewHolder2(this);

			viewHolder.quantityView = (TextView) rowView.findViewById(R.id.tvquantity);
			viewHolder.nameView = (TextView) rowView.findViewById(R.id.tvitemname);
			rowView.setTag(viewHolder);
		}
		ShoppingDetailViewHolder2 holder = (ShoppingDetailViewHolder2) rowView.getTag();

		Coordinate order = fragment.orderDetails.get(position);

		// getLangt fills the quantity column and getLongt fills the item-name column.
		String quantity = order.getLangt();
		String itemName = order.getLongt();

		holder.nameView.setText(itemName);
		holder.quantityView.setText(quantity);

		return rowView;
	}
}
