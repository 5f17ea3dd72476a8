/*
 * Binds a list of BusinessAutomator items to rows of the listitem_business_automator layout,
 * showing each item's name, description, price text and icon. Each row's hire button forwards its
 * item to BusinessManager.onShouldHireAutomator, and the adapter changes nothing itself.
 */
package com.calrebex.minecapitalist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrebex.minecapitalist.BusinessManager;
import com.calrebex.minecapitalist.R;
import com.calrebex.minecapitalist.model.BusinessAutomator;
import com.calrebex.minecapitalist.viewholder.BusinessAutomatorViewHolder;

import java.util.List;

public class BusinessAutomatorRecyclerViewAdapter extends RecyclerView.Adapter<BusinessAutomatorViewHolder> {

    /**
     * Held by reference, not copied; positions and the item count come straight from this list.
     */
    private final List<BusinessAutomator> _Values;

    public BusinessAutomatorRecyclerViewAdapter(List<BusinessAutomator> items) {
        _Values = items;
    }

    @Override
    public BusinessAutomatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_business_automator, parent, false);
        return new BusinessAutomatorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BusinessAutomatorViewHolder holder, int position) {
        final BusinessAutomator item = _Values.get(position);
        holder.lbl_title.setText(item.name);
        holder.lbl_description.setText(item.description);
        holder.lbl_cost.setText(item.priceString);
        holder.img_icon.setImageResource(item.icon);
        // A new listener is set on each bind. It replaces the listener left by the item this
        // recycled row showed before, so a click acts on the item the row now shows.
        holder.btn_hire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessManager.getInstance().onShouldHireAutomator(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return _Values.size();
    }
}
