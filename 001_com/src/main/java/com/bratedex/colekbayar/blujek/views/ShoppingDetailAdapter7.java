/*
 * List adapter that shows the fragment's order items, one row per item, with a quantity and a
 * name. The item count comes straight from the fragment's orderItems list and not from the
 * ArrayAdapter's own storage. Each element there is cast to Coordinate.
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

class ShoppingDetailAdapter7 extends ArrayAdapter<String> {
    private final Context context;

    final DistributionFragment owner;

    public ShoppingDetailAdapter7(DistributionFragment owner, Context context) {
        // The layout id passed to super is unused by the overridden getView, which inflates its
        // own rows.
        super(context, R.layout.list_shopping_detail);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count follows the fragment's list directly, so changes there appear after
        // notifyDataSetChanged.
        return owner.orderItems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        DetailViewHolder2 holder = null;
        // A new row is inflated only when there is no view to recycle. Its holder is stored as the
        // tag.
        if (null == rowView) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_shopping_detail, null);
            holder = new DetailViewHolder2(this);
            holder.quantityText = (TextView) rowView.findViewById(R.id.tvquantity);
            holder.itemNameText = (TextView) rowView.findViewById(R.id.tvitemname);
            rowView.setTag(holder);
        }

        // The holder is always read back from the tag, which covers both new and recycled rows.
        holder = (DetailViewHolder2) rowView.getTag();
        Coordinate detail = (Coordinate) owner.orderItems.get(position);

        String langt = detail.getLangt();
        String longt = detail.getLongt();

        // getLongt fills the item-name field and getLangt fills the quantity field.
        holder.itemNameText.setText(longt);
        holder.quantityText.setText(langt);
        return rowView;
    }
}
