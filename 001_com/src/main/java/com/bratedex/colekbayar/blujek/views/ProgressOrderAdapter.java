/*
 * Binds the in-progress order list to list rows, showing each order's date, number and
 * destination. getCount and getView read ProgressOrderFragment.progressOrders directly, so that
 * static list is the only source of rows. The superclass's own array is never filled.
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

class ProgressOrderAdapter extends ArrayAdapter<String> {
    final ProgressOrderFragment fragment;
    private final Context context;

    public ProgressOrderAdapter(ProgressOrderFragment fragment, Context context) {
        super(context, R.layout.list_order_history);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is the static list's size at the moment the list view asks for it.
        return fragment.progressOrders.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OrderViewHolder holder = null;

        // A recycled row carries its holder in its tag, so findViewById runs only when a new row
        // is inflated.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout params on the row's XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.list_order_history, null);
            holder = new OrderViewHolder(this);
            holder.dateTimeView = (TextView) convertView
                    .findViewById(R.id.tvdatetime);

            holder.distributionNoView = (TextView) convertView
                    .findViewById(R.id.tvdistribution_no);

            holder.locationView = (TextView) convertView
                    .findViewById(R.id.tvlocation);

            convertView.setTag(holder);

        } else
            holder = (OrderViewHolder) convertView.getTag();

        // position stays valid only while the list does not shrink between getCount and this bind.
        Customer customer = fragment.progressOrders.get(position);

        String dateTime = customer.getTimedate();
        String distributionNo = customer.getDistributionNo();
        String location = customer.getDestination();

        holder.dateTimeView.setText(dateTime);
        holder.distributionNoView.setText(distributionNo);
        holder.locationView.setText(location);

        return convertView;
    }

}
