/*
 * Lists the upgrades available from BusinessManager in a dialog and rebuilds that list whenever a
 * purchase is reported. The fragment registers itself as an upgrade-bought listener in onCreate
 * and unregisters in onDestroy. Between those calls, each onBought runs updateAdapter, which
 * fetches the current list and installs a fresh adapter. It reuses the business-automator dialog
 * layout with its title relabelled. The analytics screen name is Upgrades while the fragment is
 * resumed and Home after it is destroyed.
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
import android.widget.TextView;

import com.calrebex.TopShelfAnalytics;
import com.calrebex.minecapitalist.adapter.UpgradeRecyclerViewAdapter;
import com.calrebex.minecapitalist.listeners.IBusinessAutomatorBoughtListener;
import com.calrebex.minecapitalist.model.Upgrade;

import java.util.List;

public class UpgradeDialogFragment extends DialogFragment implements IBusinessAutomatorBoughtListener, View.OnClickListener {

    private RecyclerView _RecyclerView;

    public UpgradeDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_dialog_business_automators, container, false);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView titleLabel = fragView.findViewById(R.id.title);
        titleLabel.setText("Upgrades");

        // Set the adapter
        _RecyclerView = fragView.findViewById(R.id.rv_managers);
        Context context = fragView.getContext();
        _RecyclerView.setLayoutManager(new LinearLayoutManager(context));

        updateAdapter();

        fragView.findViewById(R.id.btn_close).setOnClickListener(this);
        return fragView;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusinessManager.getInstance().addUpgradeBoughtListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the manager stops calling
        // back into a destroyed fragment.
        BusinessManager.getInstance().removeUpgradeBoughtListener(this);

        TopShelfAnalytics.setScreenName("Home");
    }

    @Override
    public void onResume() {
        super.onResume();
        TopShelfAnalytics.setScreenName("Upgrades");
    }

    @Override
    public void onBought() {
        updateAdapter();
    }

    /**
     * Needs _RecyclerView, which onCreateView sets. It replaces the adapter with a new one over
     * the latest list rather than notifying the old adapter.
     */
    void updateAdapter() {
        List<Upgrade> upgrades = BusinessManager.getInstance().getAvailableUpgrades();
        _RecyclerView.setAdapter(new UpgradeRecyclerViewAdapter(upgrades));
    }
}
