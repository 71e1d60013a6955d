/*
 * List adapter whose rows mirror the fragment's items list. getCount reads that list's size
 * directly, and getView binds each Coordinate's longt into the item name view and its langt into
 * the quantity view. Neither method reads the ArrayAdapter's own backing array.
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

class ShoppingDetailAdapter2 extends ArrayAdapter<String> {

    private final Context context;
    final OrderDetailFragment activity;

    public ShoppingDetailAdapter2(OrderDetailFragment activity, Context context) {
        super(context, R.layout.list_shopping_detail);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count follows the fragment's list live, so each position given to getView indexes
        // activity.items directly.
        return activity.items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        // A row is inflated only when no recycled view is supplied; the holder stored as its tag
        // spares repeated findViewById calls when the row is reused.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_shopping_detail, null);
            ShoppingDetailHolder holder = new ShoppingDetailHolder(this);
            holder.quantityView = (TextView) row.findViewById(R.id.tvquantity);
            holder.itemNameView = (TextView) row.findViewById(R.id.tvitemname);
            row.setTag(holder);
        }

        ShoppingDetailHolder holder = (ShoppingDetailHolder) row.getTag();

        // langt goes to the quantity view and longt to the item name view, the reverse of their
        // order in the code.
        Coordinate coordinate = activity.items.get(position);
        String langt = coordinate.getLangt();
        String longt = coordinate.getLongt();

        holder.itemNameView.setText(longt);
        holder.quantityView.setText(langt);

        return row;
    }

}
