/*
 * Adapter that lists the fragment's order items as quantity and name rows, reusing recycled rows
 * through ShoppingDetailViewHolder4 tags.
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

class ShoppingDetailAdapter6 extends ArrayAdapter<String> {

    private final Context context;
    final PickupDetailFragment fragment;

    public ShoppingDetailAdapter6(PickupDetailFragment fragment1, Context context) {
        // No list is given to the superclass; the rows come only from fragment.orderItems, which
        // getCount and getView both read.
        super(context, R.layout.list_shopping_detail);
        this.fragment = fragment1;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count follows the fragment's list directly, so the list must not change between
        // getCount and the getView calls for those positions.
        return fragment.orderItems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShoppingDetailViewHolder4 holder;
        // A new row is inflated only when there is no view to recycle. Its two TextViews are
        // looked up once and stored in the tag, and a recycled view reuses them from its tag.
        if (convertView == null) {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater inflator = (LayoutInflater) getContext().getSystemService("layout_inflater");
            convertView = inflator.inflate(R.layout.list_shopping_detail, null);
            holder = new ShoppingDetailViewHolder4(this);
            holder.quantityView = ((TextView) convertView.findViewById(R.id.tvquantity));
            holder.nameView = ((TextView) convertView.findViewById(R.id.tvitemname));
            convertView.setTag(holder);
        } else {
            holder = (ShoppingDetailViewHolder4) convertView.getTag();
        }
        // Every order item must be a Coordinate, or this cast throws ClassCastException. getLangt
        // supplies the quantity text and getLongt the product name.
        Coordinate item = (Coordinate) fragment.orderItems.get(position);
        String quantity = item.getLangt();
        String productName = item.getLongt();
        holder.nameView.setText(productName);
        holder.quantityView.setText(quantity);
        return convertView;
    }
}
