/*
 * List adapter that shows the fragment's orders as rows of quantity and item name. It reads that
 * list live from the fragment instead of from ArrayAdapter's own item storage. Each row is
 * inflated once and reused through a view holder kept in its tag.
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

class DetailListAdapter extends ArrayAdapter<String> {
    final OrderDetailFragment2 fragment;
    private final Context context;

    public DetailListAdapter(OrderDetailFragment2 fragment, Context context) {
        super(context, R.layout.list_shopping_detail);
        this.fragment=fragment;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from the fragment's list, not from ArrayAdapter storage, so items are
        // never added to this adapter itself.
        return fragment.orders.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Only a fresh row is inflated and given a holder; a recycled convertView already carries
        // its holder in its tag, which the cast below relies on.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_shopping_detail, null);
            DetailViewHolder viewHolder = new DetailViewHolder(this);
            viewHolder.quantityView = (TextView) rowView.findViewById(R.id.tvquantity);
            viewHolder.nameView = (TextView) rowView.findViewById(R.id.tvitemname);
            rowView.setTag(viewHolder);
        }

        DetailViewHolder holder = (DetailViewHolder) rowView.getTag();

        // Each entry must be a Coordinate, or the cast throws ClassCastException; getLangt fills
        // the quantity text and getLongt the item name.
        Coordinate o = (Coordinate)fragment.orders.get(position);

        String quantity = o.getLangt();
        String itemName = o.getLongt();
        holder.nameView.setText(itemName);
        holder.quantityView.setText(quantity);

        return rowView;
    }
}
