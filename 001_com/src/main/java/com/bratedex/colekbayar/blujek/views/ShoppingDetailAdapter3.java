/*
 * List adapter that draws one row for each entry in the courier pickup fragment's orderItems list.
 * It reuses recycled rows through a view holder stored in the row's tag.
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

class ShoppingDetailAdapter3 extends ArrayAdapter<String> {
	final CourierPickupDetailFragment fragment;

	private final Context context;

	public ShoppingDetailAdapter3(CourierPickupDetailFragment fragment, Context context) {
		super(context, R.layout.list_shopping_detail);
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count comes from the fragment's list, not the adapter's own storage, so rows follow
		// that list directly and it must not be null.
		return fragment.orderItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ShoppingDetailHolder2 h;

		// A row is inflated and its two text views cached in a new holder only when no recycled
		// view is passed in; otherwise the holder is read back from the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.list_shopping_detail, null);

			h = new ShoppingDetailHolder2(this);
			h.quantityView = (TextView) convertView
					.findViewById(R.id.tvquantity);
			h.nameView = (TextView) convertView.findViewById(R.id.tvitemname);
			convertView.setTag(h);
		} else {
			h = (ShoppingDetailHolder2) convertView.getTag();
		}

		Coordinate p = fragment.orderItems.get(position);

        // The item's longt value fills the name view and its langt value fills the quantity view.
        String langt = p.getLangt();
        String longt = p.getLongt();
		h.nameView.setText(longt);
        h.quantityView.setText(langt);

		return convertView;
	}
}
