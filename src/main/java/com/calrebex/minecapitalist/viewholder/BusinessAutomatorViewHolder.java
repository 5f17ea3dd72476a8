/*
 * Holds the views of one automator list row for a RecyclerView adapter. Each view is looked up
 * once, in the constructor, so rebinding the row needs no further findViewById calls.
 */
package com.calrebex.minecapitalist.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrebex.minecapitalist.R;

public class BusinessAutomatorViewHolder extends RecyclerView.ViewHolder {
    public final ImageView img_icon;
    public final ImageButton btn_hire;
    public final TextView lbl_description;
    public final TextView lbl_cost;
    public final TextView lbl_title;

    public BusinessAutomatorViewHolder(View itemView) {
        super(itemView);
        // The row layout must contain all five ids; findViewById returns null for a missing one,
        // and the field then keeps that null.
        img_icon = itemView.findViewById(R.id.img_icon);
        btn_hire = itemView.findViewById(R.id.btn_hire);
        lbl_title = itemView.findViewById(R.id.lbl_title);
        lbl_description = itemView.findViewById(R.id.lbl_description);
        lbl_cost = itemView.findViewById(R.id.lbl_cost);
    }
}
