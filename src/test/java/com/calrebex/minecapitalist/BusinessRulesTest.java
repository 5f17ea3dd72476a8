/*
 * Checks the business numbers directly against fresh singletons: level prices, revenue with
 * upgrade and double-blocks multipliers, the cycle time by level, a tick's payouts with and
 * without a manager, offline earnings, the upgrade list and the number and time formats. tickAfter
 * backdates the manager's last update time and runs one update, so a tick of any length is tested
 * without waiting. leftAgo writes a departure time into the preferences and reloads them.
 */
package com.calrebex.minecapitalist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrebex.TopShelfUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the game loop rests on: prices, revenue, cycle times, ticks and offline earnings. */
@RunWith(RobolectricTestRunner.class)
public class BusinessRulesTest {
    private BusinessManager manager;
    private Business dirt;
    private Business oak;
    private Business stone;

    @Before
    public void start() throws Exception {
        new GameHost();
        ResManager.CurrentContext = GameHost.context();
        manager = BusinessManager.getInstance();
        dirt = manager.getBusinesses()[0];
        oak = manager.getBusinesses()[1];
        stone = manager.getBusinesses()[2];
    }

    private void tickAfter(long millis) throws Exception {
        GameHost.set(manager, "_LastUpdateTime", System.currentTimeMillis() - millis);
        manager.update();
    }

    private void leftAgo(long millis) {
        GameHost.leftAgo(millis);
        manager.loadLocalStorage(GameHost.context());
    }

    @Test
    public void pricesGrowByTheCoefficientAndRevenueByLevelUpgradesAndBonus() {
        assertEquals(4, dirt.calculateCost());
        dirt.level = 10;
        assertEquals(7, dirt.calculateCost()); // 4 * 1.07^10 = 7.87
        assertEquals(60, oak.calculateCost());
        oak.level = 1;
        assertEquals(69, oak.calculateCost());

        // Stone starts at level 0, so it earns nothing.
        assertEquals(0, stone.calculateRevenue());
        assertEquals(10, dirt.calculateRevenue());
        dirt.upgradeLevel = 2;
        // Revenue is the level tripled per bought upgrade: at level 10, two upgrades give 10 × 9 =
        // 90.
        assertEquals(90, dirt.calculateRevenue());
        dirt.upgradeLevel = 3;
        assertEquals("past the last upgrade no multiplier applies", 10, dirt.calculateRevenue());
        dirt.upgradeLevel = 1;
        manager.doubleBlocksManager.timeRemaining = 1;
        // One upgrade triples 10 to 30, and any remaining double-blocks time doubles that to 60.
        assertEquals(60, dirt.calculateRevenue());
    }

    @Test
    public void theCycleTimeHalvesAtEachLevelThreshold() {
        int[] levels = {24, 25, 49, 50, 100, 200, 300, 400, 1000};
        // Each threshold reached halves the time: 6000 up to 24, 3000 from 25, 1500 from 50, then
        // halves again at 100, 200, 300 and 400. Integer halving gives 187 and 93, and nothing
        // past 400 changes it.
        long[] millis = {6000, 3000, 3000, 1500, 750, 375, 187, 93, 93};
        for (int i = 0; i < levels.length; i++) {
            stone.level = levels[i];
            assertEquals("level " + levels[i], millis[i], stone.calculateTimeRemainingMillis());
        }
    }

    @Test
    public void aTickPastTheEndPaysOnceAndAManagerSpendsTheLeftoverOnNewCycles() throws Exception {
        manager.OnShouldActivateBusiness(dirt);
        // 1500 ms is longer than dirt's 600 ms cycle, yet without a manager only one cycle pays.
        tickAfter(1500);
        assertEquals(1, manager.PrimaryCurrency);
        assertTrue(dirt.hasFinished());

        dirt.automator.hasBought = true;
        manager.OnShouldActivateBusiness(dirt);
        tickAfter(1500);
        // 600 ms pays, 600 more pays, and 300 of the next cycle are spent.
        assertEquals(3, manager.PrimaryCurrency);
        // The low bound is loose because real time passes between backdating and the update.
        assertTrue("" + dirt.timeRemainingMillis, dirt.timeRemainingMillis > 250 && dirt.timeRemainingMillis <= 300);

        // An hour between two ticks: the running cycle and 5,999 more are paid, one block each.
        tickAfter(3600000);
        assertEquals(3 + 6000, manager.PrimaryCurrency);
    }

    @Test
    public void offlineEarningsNeedAMinuteAManagerAndArePaidOnce() {
        oak.level = 1;
        leftAgo(120000);
        assertEquals("no manager, no earnings", 0, manager.getSleepCurrencyToEarn());

        dirt.automator.hasBought = true;
        oak.automator.hasBought = true;
        // 59 s is under the minute, so nothing is owed even with both managers.
        leftAgo(59000);
        assertEquals(0, manager.getSleepCurrencyToEarn());
        leftAgo(120000);
        // dirt: 200 cycles of 1 block, oak: 40 cycles of 60 blocks; a tenth of 2,600.
        assertEquals(260, manager.getSleepCurrencyToEarn());
        manager.setSleepCurrencyHasEarned();
        assertEquals(0, manager.getSleepCurrencyToEarn());
        // A departure recorded just now owes nothing either.
        manager.setAppClosingForSleepCurrency();
        assertEquals(0, manager.getSleepCurrencyToEarn());
    }

    @Test
    public void theNextUpgradeOfEachBusinessIsTheFirstNotBought() {
        // One upgrade per business for the ten businesses; the first is dirt's at 250,000.
        assertEquals(10, manager.getAvailableUpgrades().size());
        assertEquals(250000L, manager.getAvailableUpgrades().get(0).Price);
        dirt.upgradeLevel = 1;
        assertEquals("Cost: 20 Trillion", manager.getAvailableUpgrades().get(0).PriceString);
        dirt.upgradeLevel = 2;
        // Once dirt's last upgrade is bought it drops out, and the list starts with business 002.
        assertEquals(9, manager.getAvailableUpgrades().size());
        assertEquals("002", manager.getAvailableUpgrades().get(0).AffectedBusinessId);
    }

    @Test
    public void numbersAndTimesAreFormattedForTheScreen() {
        assertEquals("0 Blocks", TopShelfUtility.formatLargeNumber(0));
        assertEquals("999,999 Blocks", TopShelfUtility.formatLargeNumber(999999));
        assertEquals("1.50 Million", TopShelfUtility.formatLargeNumber(1500000));
        assertEquals("2.00 Billion", TopShelfUtility.formatLargeNumber(2000000000L));
        assertEquals("3.00 Trillion", TopShelfUtility.formatLargeNumber(3000000000000L));
        assertEquals("4.00 Quadrillion", TopShelfUtility.formatLargeNumber(4000000000000000L));
        assertEquals("5.00 Quintillion", TopShelfUtility.formatLargeNumber(5000000000000000000L));
        // 7,199,000 ms is 1 h 59 min 59 s.
        assertEquals("01:59:59", TopShelfUtility.formatHMS(7199000));
        dirt.timeRemainingMillis = 65430;
        // 65,430 ms gives 01:05:43, so below an hour the string is minutes, seconds and
        // hundredths, while at three hours it is hours, minutes and seconds.
        assertEquals("01:05:43", dirt.calculateTimeRemainingString());
        dirt.timeRemainingMillis = 3 * 3600000 + 61000;
        assertEquals("03:01:01", dirt.calculateTimeRemainingString());
    }
}
