/*
 * Binds a list of Unlock items to rows of the listitem_unlock layout, showing each item's name,
 * description and icon; the rows have no click handling.
 */
package com.calrebex.minecapitalist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrebex.minecapitalist.R;
import com.calrebex.minecapitalist.model.Unlock;
import com.calrebex.minecapitalist.viewholder.UnlockViewHolder;

import java.util.List;

public class UnlockRecyclerViewAdapter extends RecyclerView.Adapter<UnlockViewHolder> {

    /**
     * Held by reference; getItemCount and onBindViewHolder read this list directly, so an empty
     * list gives no rows.
     */
    private final List<Unlock> _Values;

    public UnlockRecyclerViewAdapter(List<Unlock> items) {
        _Values = items;
    }

    @Override
    public UnlockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_unlock, parent, false);
        return new UnlockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UnlockViewHolder holder, int position) {
        final Unlock item = _Values.get(position);
        holder.lbl_title.setText(item.Name);
        holder.lbl_description.setText(item.Description);
        // Icon is used as a drawable resource id.
        holder.img_icon.setImageResource(item.Icon);
    }

    @Override
    public int getItemCount() {
        return _Values.size();
    }
}
