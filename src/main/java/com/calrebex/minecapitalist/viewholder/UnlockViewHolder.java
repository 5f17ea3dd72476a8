/*
 * Holds an unlock row's icon, title and description views. They are found once, when the holder is
 * created, so an adapter can rebind them directly.
 */
package com.calrebex.minecapitalist.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrebex.minecapitalist.R;

public class UnlockViewHolder extends RecyclerView.ViewHolder {
    public final ImageView img_icon;
    public final TextView lbl_title;
    public final TextView lbl_description;

    public UnlockViewHolder(View itemView) {
        super(itemView);
        // A missing id in the row layout leaves the matching field null.
        img_icon = itemView.findViewById(R.id.img_icon);
        lbl_title = itemView.findViewById(R.id.lbl_title);
        lbl_description = itemView.findViewById(R.id.lbl_description);
    }
}
