/*
 * Shows the unlocks currently available from the BusinessManager singleton as a list inside a
 * dialog. The list is read once, when the view is built, and is not refreshed while the dialog
 * stays open. The close button dismisses the dialog. While the fragment is resumed the analytics
 * screen name is the unlocks page, and it goes back to the home name when the fragment is
 * destroyed.
 */
package com.calrebex.minecapitalist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrebex.TopShelfAnalytics;
import com.calrebex.minecapitalist.adapter.UnlockRecyclerViewAdapter;

public class UnlockDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String ANALYTICS_PAGE_NAME = "Unlocks";

    BusinessManager _BusinessManagerService = BusinessManager.getInstance();

    public UnlockDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_dialog_unlocks, container, false);
        // Clearing the window background lets the layout's own drawing show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set the adapter
        RecyclerView recyclerView = fragView.findViewById(R.id.rv_managers);
        Context context = fragView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new UnlockRecyclerViewAdapter(_BusinessManagerService.getAvailableUnlocks()));

        fragView.findViewById(R.id.btn_close).setOnClickListener(this);
        return fragView;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TopShelfAnalytics.setScreenName("Home");
    }

    @Override
    public void onResume() {
        super.onResume();
        TopShelfAnalytics.setScreenName(ANALYTICS_PAGE_NAME);
    }
}
