/*
 * List adapter for past-order rows. It reads from the static PastOrderFragment.pastOrders list
 * instead of the ArrayAdapter's own storage. It inflates list_order_history rows and fills in the
 * date, distribution number and destination through a cached view holder.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.model.Customer;

class OrderHistoryAdapter extends ArrayAdapter<String> {
	final PastOrderFragment fragment;
	private final Context context;

	public OrderHistoryAdapter(PastOrderFragment pastOrderFragment,
			Context context) {
		super(context, R.layout.list_order_history);
		this.fragment = pastOrderFragment;
		this.context = context;
	}

	/**
	 * The count comes from the shared static list, so the ArrayAdapter's own add or clear calls do
	 * not change what is shown.
	 */
	public int getCount() {
		return PastOrderFragment.pastOrders.size();
	}

	public View getView(int position, View rowView, ViewGroup parent) {
		OrderHistoryViewHolder viewHolder;
		// Only brand-new rows are inflated and given a holder; recycled rows reuse the holder kept
		// in their tag.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the row root's XML layout params are not applied.
			rowView = inflater.inflate(R.layout.list_order_history, null);
			viewHolder = new OrderHistoryViewHolder(this);
			viewHolder.dateTimeView = (TextView) rowView
					.findViewById(R.id.tvdatetime);
			viewHolder.distributionNoView = (TextView) rowView
					.findViewById(R.id.tvdistribution_no);
			viewHolder.locationView = (TextView) rowView
					.findViewById(R.id.tvlocation);
			rowView.setTag(viewHolder);
		}
		viewHolder = (OrderHistoryViewHolder) rowView.getTag();
		Customer order = PastOrderFragment.pastOrders.get(position);
		String dateTime = order.getTimedate();
		String distNo = order.getDistributionNo();
		String location = order.getDestination();
		
		viewHolder.dateTimeView.setText(dateTime);
		viewHolder.distributionNoView.setText(distNo);
		viewHolder.locationView.setText(location);
		return rowView;
	}
}
