/*
 * List adapter that shows the fragment's orders list as one row per Coordinate, with a quantity
 * and an item name. Each row view is inflated once and then reused through an ItemViewHolder
 * stored in its tag.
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

class ItemListAdapter extends ArrayAdapter<String> {
    final DistributionDetailFragment2 fragment;
    private final Context context;

    public ItemListAdapter(DistributionDetailFragment2 fragment, Context c) {
        super(c, R.layout.list_shopping_detail);
        this.fragment = fragment;
        this.context = c;
    }

    @Override
    public int getCount() {
        // The count is read from the fragment's list rather than from items added to the
        // ArrayAdapter, so that list is the only data source for the rows.
        return fragment.orders.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ItemViewHolder viewHolder;
        // Only a fresh view is inflated and looked up; inflating with a null parent ignores the
        // layout root's params, and reused views go straight to the holder.
        if (vi == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.list_shopping_detail, null);

            viewHolder = new ItemViewHolder(this);
            viewHolder.quantityView = (TextView) vi.findViewById(R.id.tvquantity);
            viewHolder.itemNameView = (TextView) vi.findViewById(R.id.tvitemname);
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) vi.getTag();
        }

        Coordinate item = fragment.orders.get(position);

        // getLangt supplies the quantity text and getLongt supplies the item name.
        String quantity = item.getLangt();
        String itemName = item.getLongt();
        viewHolder.itemNameView.setText(itemName);
        viewHolder.quantityView.setText(quantity);

        return vi;
    }
}
