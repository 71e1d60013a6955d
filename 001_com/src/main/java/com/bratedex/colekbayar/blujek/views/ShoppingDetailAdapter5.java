/*
 * List adapter that renders the fragment's coordinates list, using the list_shopping_detail row
 * layout with two text fields per row. It bypasses ArrayAdapter's own storage: both getCount and
 * getView read fr.coordinates directly. Changes to that list must therefore be followed by a
 * notification to the adapter before the list view reflects them.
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

class ShoppingDetailAdapter5 extends ArrayAdapter<String> {
    final DistributionDetailFragment fr;
    private final Context context;

    public ShoppingDetailAdapter5(DistributionDetailFragment fragment, Context context) {
        super(context, R.layout.list_shopping_detail);
        this.fr = fragment;
        this.context = context;
    }

    public int getCount() {
        // getCount and getView read the same list, so positions stay in range as long as the list
        // does not change between notifications.
        return this.fr.coordinates.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ShoppingDetailViewHolder3 holder;
        // A row is inflated only when no recycled view is offered. A recycled row reuses the
        // holder stored in its tag, which avoids repeated findViewById lookups.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
            // Inflating with a null parent drops any layout parameters set on the row layout's
            // root.
            view = inflater.inflate(R.layout.list_shopping_detail, null);
            holder = new ShoppingDetailViewHolder3(this);
            holder.quantityView = ((TextView)view.findViewById(R.id.tvquantity));
            holder.nameView = ((TextView)view.findViewById(R.id.tvitemname));
            view.setTag(holder);
        } else {
            holder = (ShoppingDetailViewHolder3)convertView.getTag();
        }

        ShoppingDetailViewHolder3 tag = holder;
        Coordinate item = (Coordinate)this.fr.coordinates.get(position);
        // The Coordinate getters are used as they stand: getLangt fills the quantity field and
        // getLongt fills the item-name field.
        String quantity = item.getLangt();
        String itemName = item.getLongt();
        tag.nameView.setText(itemName);
        tag.quantityView.setText(quantity);
        return view;
    }
}
