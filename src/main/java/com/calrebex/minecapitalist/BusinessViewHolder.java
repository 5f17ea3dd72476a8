/*
 * Binds one Business row: it caches the row's views, forwards icon taps and upgrade presses to
 * BusinessManager, and redraws labels, button and progress bar when the bound business calls back
 * through OnShouldUpdateUIListener. setBusinessModel must be called before any click or redraw,
 * since both use the bound business.
 */
package com.calrebex.minecapitalist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

/**
 * View holder class for Business items
 * (when recycling a view, the views are reused rather than recreated).
 */
class BusinessViewHolder implements View.OnClickListener, OnShouldUpdateUIListener
{

    private TextView _LevelLabel;
    private TextView _TimeRemainingLabel;
    private TextView _QuantityLabel;
    private Button _UpgradeButton;
    private RoundCornerProgressBar _ProgressBar;
    private ImageView _IconImage;
    private RelativeLayout rl_progress;
    private Business _Business;


    BusinessViewHolder(View convertView) {
        _LevelLabel = convertView.findViewById(R.id.lbl_level);
        _TimeRemainingLabel = convertView.findViewById(R.id.lbl_time);
        _QuantityLabel = convertView.findViewById(R.id.lbl_quantity);
        _UpgradeButton = convertView.findViewById(R.id.btn_upgrade);
        _ProgressBar = convertView.findViewById(R.id.progressBar);
        _IconImage = convertView.findViewById(R.id.img_business);
        rl_progress = convertView.findViewById(R.id.rl_progress);

        // Progress is expressed as a percentage from 0 to 100.
        _ProgressBar.setMax(100.0f);

        _UpgradeButton.setOnClickListener(this);
        convertView.findViewById(R.id.rl_icon).setOnClickListener(this);
    }

    void setBusinessModel(Business businessModel) {
        _Business = businessModel;
        _IconImage.setImageResource(businessModel.iconResourceId);
        // The business holds only one listener, so binding here replaces any listener it had
        // before; the immediate redraw fills the row at once.
        _Business.updateUIListener = this;
        onShouldUpdateUI();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.rl_icon)
            BusinessManager.getInstance().OnShouldActivateBusiness(_Business);
        else if (v.getId() == R.id.btn_upgrade)
            BusinessManager.getInstance().OnShouldUpgradeBusiness(_Business);
    }

    @Override
    public void onShouldUpdateUI()
    {
        ResManager.setString(_LevelLabel, R.string.business_level, _Business.level);
        ResManager.setString(_QuantityLabel, R.string.business_currency_earned, _Business.calculateRevenue());
        _TimeRemainingLabel.setText(_Business.calculateTimeRemainingString());

        // Level 0 means the business is not bought yet: the progress bar and timer are hidden, and
        // the button offers the set-up cost instead of the upgrade cost.
        if (_Business.level == 0)
        {
            rl_progress.setVisibility(View.GONE);
            _TimeRemainingLabel.setVisibility(View.GONE);
            ResManager.setString(_UpgradeButton, R.string.business_set_up, _Business.calculateCost());
        }
        else
        {
            rl_progress.setVisibility(View.VISIBLE);
            _TimeRemainingLabel.setVisibility(View.VISIBLE);
            ResManager.setString(_UpgradeButton, R.string.business_upgrade, _Business.calculateCost());
        }

        // The button is dimmed to half opacity when the cost exceeds the player's PrimaryCurrency;
        // the click is forwarded either way.
        if (_Business.calculateCost() > BusinessManager.getInstance().PrimaryCurrency)
            _UpgradeButton.setAlpha(0.5f);
        else
            _UpgradeButton.setAlpha(1.0F);

        if (_Business.level == 0 || _Business.hasFinished())
            _ProgressBar.setProgress(0);
        else
        {
            // Cycles of 150 ms or less show a full bar, which also keeps the division below away
            // from a zero duration.
            if (_Business.calculateTimeRemainingMillis() <= 150)
                _ProgressBar.setProgress(100);
            else
            {
                // Progress is the elapsed share of the cycle: with a 4,000 ms cycle and 1,000 ms
                // left, 100 / 4000 × 1000 = 25, so the bar shows 75.
                double perc = 100.0 / _Business.calculateTimeRemainingMillis() * _Business.timeRemainingMillis;
                perc = 100.0 - perc;
                _ProgressBar.setProgress((int)perc);
            }
        }
    }
}
