/*
 * Binds a list of Upgrade items to rows built from the business-automator row layout and view
 * holder, filling title, description, price text and icon. The row's hire button buys the bound
 * upgrade through BusinessManager.onShouldBuyUpgrade.
 */
package com.calrebex.minecapitalist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrebex.minecapitalist.BusinessManager;
import com.calrebex.minecapitalist.R;
import com.calrebex.minecapitalist.model.Upgrade;
import com.calrebex.minecapitalist.viewholder.BusinessAutomatorViewHolder;

import java.util.List;

public class UpgradeRecyclerViewAdapter extends RecyclerView.Adapter<BusinessAutomatorViewHolder> {

    private final List<Upgrade> _Values;

    public UpgradeRecyclerViewAdapter(List<Upgrade> items) {
        _Values = items;
    }

    @Override
    public BusinessAutomatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares the automator row layout, so upgrade rows look like automator rows and use the
        // same holder fields.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_business_automator, parent, false);
        return new BusinessAutomatorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BusinessAutomatorViewHolder holder, int position) {
        final Upgrade item = _Values.get(position);
        holder.lbl_title.setText(item.Name);
        holder.lbl_description.setText(item.Description);
        holder.lbl_cost.setText(item.PriceString);
        holder.img_icon.setImageResource(item.Icon);
        // Set anew on each bind, so a recycled row's button always buys the upgrade it currently
        // shows.
        holder.btn_hire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessManager.getInstance().onShouldBuyUpgrade(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return _Values.size();
    }
}
