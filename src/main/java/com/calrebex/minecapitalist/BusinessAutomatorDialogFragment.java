/*
 * Dialog listing the automators currently available from BusinessManager, and rebuilding that list
 * after each purchase. It registers for purchase callbacks in onCreate and unregisters in
 * onDestroy. It reports its screen as Managers while resumed and as Home when destroyed, and may
 * show an interstitial on resume. A purchase can also trigger a rate-the-app prompt, whose answers
 * are tracked in BusinessManager.RateMeDialogStage.
 */
package com.calrebex.minecapitalist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrebex.TopShelfAnalytics;
import com.calrebex.minecapitalist.adapter.BusinessAutomatorRecyclerViewAdapter;
import com.calrebex.minecapitalist.listeners.IBusinessAutomatorBoughtListener;
import com.calrebex.minecapitalist.model.BusinessAutomator;
import com.calrebex.minecapitalist.model.DialogDefinition;

import java.util.List;

public class BusinessAutomatorDialogFragment extends DialogFragment implements  IBusinessAutomatorBoughtListener, View.OnClickListener
{
    private RecyclerView _RecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragView = inflater.inflate(R.layout.fragment_dialog_business_automators, container, false);

        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        _RecyclerView = fragView.findViewById(R.id.rv_managers);

        _RecyclerView.setLayoutManager(new LinearLayoutManager(fragView.getContext()));
        // Must run after _RecyclerView is assigned and given its layout manager, since
        // updateAdapter sets the adapter on it.
        updateAdapter();

        fragView.findViewById(R.id.btn_close).setOnClickListener(this);
        return fragView;
    }

    @Override
    public void onClick(View view)
    {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Paired with removeAutomatorBoughtListener in onDestroy, so the manager stops calling
        // into a destroyed fragment.
        BusinessManager.getInstance().addAutomatorBoughtListener(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        BusinessManager.getInstance().removeAutomatorBoughtListener(this);
        TopShelfAnalytics.setScreenName("Home");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        
        // Runs on every resume, so an interstitial may be shown each time the dialog comes back to
        // the front.
        InterstitialManager.getInstance().tryShowInterstitial();
        
        TopShelfAnalytics.setScreenName("Managers");
    }

    @Override
    public void onBought()
    {
        updateAdapter();
        // The prompt repeats on each purchase until the stage reaches 2: Yes sets it straight to
        // 2, and each No adds 1. Starting from 0, two No answers end it (0, then 1, then 2).
        if (BusinessManager.getInstance().RateMeDialogStage < 2)
        {
            DialogDefinition dlg = new DialogDefinition();
            dlg.title = "Rate Me";
            dlg.body = "Would you give this app 5 stars?";
            dlg.positiveButton = "Yes";
            dlg.negativeButton = "No";

            dlg.onPositiveButtonClick = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    BusinessManager.getInstance().RateMeDialogStage = 2;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.calrebex.minecapitalist&hl=en_GB"));
                    startActivity(browserIntent);
                }
            };

            dlg.onNegativeButtonClick = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    BusinessManager.getInstance().RateMeDialogStage += 1;
                }
            };

            MineCapAlertDialogFragment.createAndShow(getFragmentManager(), dlg);
        }
    }

    void updateAdapter()
    {
        List<BusinessAutomator> automators = BusinessManager.getInstance().getAvailableBusinessAutomators();
        // Each call creates a new adapter from a fresh list rather than updating the existing one.
        _RecyclerView.setAdapter(new BusinessAutomatorRecyclerViewAdapter(automators));
    }
}
