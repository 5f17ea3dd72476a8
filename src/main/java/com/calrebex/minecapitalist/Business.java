/*
 * Holds one business's state as public fields and derives its figures from them. Cost grows
 * geometrically with level, revenue is multiplied by applied upgrades and the double-revenue
 * bonus, and cycle duration halves at level milestones. timeRemainingMillis is the countdown that
 * hasFinished and the countdown string read. Changes reach the screen through a single
 * updateUIListener, which the view holder bound to this business installs.
 */
package com.calrebex.minecapitalist;

import com.calrebex.minecapitalist.model.BusinessAutomator;
import com.calrebex.minecapitalist.model.Upgrade;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Business {


    // Fields:
    public String name;
    public long currencyQuantity;
    public int level;
    public long upgradeCost;
    public boolean canUpgrade;
    public String id;
    public double initialTime;
    public int iconResourceId;
    /**
     * Countdown for the current cycle; zero or below counts as finished.
     */
    public long timeRemainingMillis;
    public long timeMaxMillis;
    public double coefficient;
    public long initialCost;
    public long initialRevenue;
    /**
     * Number of leading entries in upgrades whose multipliers apply to revenue.
     */
    public int upgradeLevel;
    public long baseUpgradeCost;
    public List<Upgrade> upgrades = new ArrayList<>();
    public OnShouldUpdateUIListener updateUIListener;
    public BusinessAutomator automator;
    public double timeModifier;

    //Number calculations
    public long calculateCost()
    {
        // Example: initialCost 4, coefficient 1.07 and level 2 give 4 × 1.1449 = 4.58, which the
        // cast truncates to 4.
        return (long)(initialCost * Math.pow(coefficient, level));
    }

    public long calculateRevenue()
    {
        float multiplier = 1.0f;

        for (int i = 0; i < upgradeLevel; i++)
        {
            // If upgradeLevel exceeds the list size, the base revenue is returned without any
            // upgrade multiplier or bonus.
            if (i >= upgrades.size())
                return initialRevenue * level;
            multiplier *= upgrades.get(i).BusinessMultiplier;
        }

        // Revenue doubles while the double-blocks bonus has time left. Example: initialRevenue 10,
        // level 3, applied multipliers 3 and 2 and an active bonus give 10 × 3 × 12 = 360.
        boolean bonusActive = BusinessManager.getInstance().doubleBlocksManager.timeRemaining > 0;
        if (bonusActive)
            multiplier *= 2;

        return (long)(initialRevenue * level * multiplier);
    }

    public double calculateTimeRemainingSeconds()
    {
        // Gives the per-cycle duration, not the current countdown: initialTime is halved once for
        // each milestone reached (25, 50, 100, 200, 300, 400). Example: 60 s at level 120 passes
        // three milestones, giving 7.5 s.
        double returnInitialTime = initialTime;
        if (level >= 25)
            returnInitialTime /= 2;
        if (level >= 50)
            returnInitialTime /= 2;
        if (level >= 100)
            returnInitialTime /= 2;
        if (level >= 200)
            returnInitialTime /= 2;
        if (level >= 300)
            returnInitialTime /= 2;
        if (level >= 400)
            returnInitialTime /= 2;

        return returnInitialTime;
    }

    public long calculateTimeRemainingMillis()
    {
        return (long)(calculateTimeRemainingSeconds() * 1000.0);
    }

    public String calculateTimeRemainingString()
    {
        // Two whole hours or more show hours:minutes:seconds; anything shorter shows total
        // minutes, seconds and hundredths. Example: 65,430 ms gives 1 min, 65 - 60 = 5 s and
        // (65430 - 65000) / 10 = 43, so 01:05:43.
        if (TimeUnit.MILLISECONDS.toHours(timeRemainingMillis) > 1)
        {
            return String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(timeRemainingMillis),
                    TimeUnit.MILLISECONDS.toMinutes(timeRemainingMillis) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeRemainingMillis)),
                    TimeUnit.MILLISECONDS.toSeconds(timeRemainingMillis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeRemainingMillis))
            );
        }
        else
        {
            return String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(timeRemainingMillis),
                    TimeUnit.MILLISECONDS.toSeconds(timeRemainingMillis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeRemainingMillis)),
                    (TimeUnit.MILLISECONDS.toMillis(timeRemainingMillis) -
                            TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(timeRemainingMillis)))/10
            );
        }
    }

    public boolean hasFinished()
    {
        return timeRemainingMillis <= 0;
    }

    public void setCanUpgrade(boolean canUpgrade)
    {
        // Notifies only on an actual change, so repeated calls with the same value do not trigger
        // a redraw.
        if (this.canUpgrade != canUpgrade)
        {
            this.canUpgrade = canUpgrade;
            notifyDataChanged();
        }
    }

    public void notifyDataChanged()
    {
        if (updateUIListener != null)
            updateUIListener.onShouldUpdateUI();
    }

    public long getModifiedTimeMaxMillis()
    {
        // Example: a timeMaxMillis of 10,000 with a timeModifier of 0.5 gives 5,000.
        return (long)(timeMaxMillis * timeModifier);
    }
}
