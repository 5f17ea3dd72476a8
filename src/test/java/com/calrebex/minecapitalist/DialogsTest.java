/*
 * Opens each dialog from its main-screen button and drives it through rows that GameHost builds
 * straight from the list's adapter. It covers hiring a manager, the rate-me alert that follows,
 * buying upgrades, the unlocks list, and the alert dialog's text, buttons and handlers. Each test
 * starts from the fixture's fresh launch, so the currency begins at zero.
 */
package com.calrebex.minecapitalist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.calrebex.minecapitalist.model.DialogDefinition;

import org.junit.Test;

import java.util.List;

/** The managers, upgrades and unlocks dialogs, and the alert dialog. */
public class DialogsTest extends MainScreenFixture {
    private DialogFragment open(int button, String tag) {
        main.findViewById(button).performClick();
        // The click only posts the fragment transaction; host.dialog idles the main looper before
        // looking the fragment up by tag.
        return host.dialog(tag);
    }

    @Test
    public void hiringAManagerTakesItsPriceAndRestartsItsBusiness() throws Exception {
        View alert = main.findViewById(R.id.img_manager_alert);
        // A few frames let the game loop refresh the alert icon before its visibility is read.
        host.run(50);
        assertEquals(View.INVISIBLE, alert.getVisibility());
        manager.PrimaryCurrency = 1000;
        host.run(50);
        // 1,000 blocks is the dirt manager's price, which turns the hire alert icon on.
        assertEquals(View.VISIBLE, alert.getVisibility());

        DialogFragment dialog = open(R.id.btn_managers, "managerDialog");
        List<View> rows = GameHost.rows(dialog);
        assertEquals(10, rows.size());
        assertEquals("Dirt Manager", GameHost.text(rows.get(0), R.id.lbl_title));
        assertEquals("Cost: 1,000 Blocks", GameHost.text(rows.get(0), R.id.lbl_cost));
        assertEquals("Restarts the business after each cycle", GameHost.text(rows.get(0), R.id.lbl_description));

        rows.get(1).findViewById(R.id.btn_hire).performClick();
        assertEquals("oak's manager costs more than 1,000", 1000, manager.PrimaryCurrency);
        rows.get(0).findViewById(R.id.btn_hire).performClick();
        assertEquals(0, manager.PrimaryCurrency);
        // A hired manager leaves the list, so the reopened dialog shows 9 rows with oak's at the
        // top.
        assertEquals(9, GameHost.rows(host.dialog("managerDialog")).size());
        // Reading the old dialog's rows again goes through its adapter, which already reflects the
        // hire.
        assertEquals("Oak Manager", GameHost.text(GameHost.rows(dialog).get(0), R.id.lbl_title));

        // The rate-me alert follows the hire; Yes ends it and opens the store page.
        MineCapAlertDialogFragment rateMe = host.dialog("MineCapAlertDialogFragment");
        assertEquals("Rate Me", GameHost.text(rateMe.getView(), R.id.lbl_title));
        rateMe.getView().findViewById(R.id.btn_ok).performClick();
        // Yes moves the stage straight to 2, the stage after which rateMeNoCountsUpUntilStageTwo
        // sees no further alert.
        assertEquals(2, manager.RateMeDialogStage);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent carries the app's package name as its id.
        assertTrue(store.getDataString().contains("id=com.calrebex.minecapitalist"));

        host.run(50);
        // With the currency spent, the alert icon goes off again.
        assertEquals(View.INVISIBLE, alert.getVisibility());
        host.row(0).findViewById(R.id.rl_icon).performClick();
        host.run(1500);
        // 1,500 ms covers two of dirt's 600 ms cycles, so with its manager one tap pays at least
        // twice.
        assertTrue("dirt ran again by itself", manager.PrimaryCurrency >= 2);
        assertFalse(manager.getBusinesses()[0].hasFinished());
    }

    @Test
    public void rateMeNoCountsUpUntilStageTwo() {
        // Three hires of the top row, priced 1,000, 15,000 and 100,000, spend it all.
        manager.PrimaryCurrency = 1000 + 15000 + 100000;
        DialogFragment dialog = open(R.id.btn_managers, "managerDialog");
        for (int stage = 1; stage <= 2; stage++) {
            // After each hire, row 0 of the same dialog holds the next unhired manager.
            GameHost.rows(dialog).get(0).findViewById(R.id.btn_hire).performClick();
            MineCapAlertDialogFragment rateMe = host.dialog("MineCapAlertDialogFragment");
            // No raises the stage by one each time and closes the alert.
            rateMe.getView().findViewById(R.id.btn_cancel).performClick();
            assertEquals(stage, manager.RateMeDialogStage);
            assertNull(host.dialog("MineCapAlertDialogFragment"));
        }
        GameHost.rows(dialog).get(0).findViewById(R.id.btn_hire).performClick();
        assertEquals(0, manager.PrimaryCurrency);
        // At stage 2 the third hire brings no alert.
        assertNull(host.dialog("MineCapAlertDialogFragment"));
    }

    @Test
    public void buyingAnUpgradeTriplesRevenueAndOffersTheNextOne() {
        DialogFragment dialog = open(R.id.btn_upgrades, "UpgradeDialogFragment");
        assertEquals("Upgrades", GameHost.text(dialog.getView(), R.id.title));
        List<View> rows = GameHost.rows(dialog);
        assertEquals(10, rows.size());
        assertEquals("Dirt Block Upgrade", GameHost.text(rows.get(0), R.id.lbl_title));
        assertEquals("Cost: 250,000 Blocks", GameHost.text(rows.get(0), R.id.lbl_cost));

        manager.PrimaryCurrency = 249999;
        rows.get(0).findViewById(R.id.btn_hire).performClick();
        // One block short: the purchase is refused and revenue stays 1.
        assertEquals(249999, manager.PrimaryCurrency);
        assertEquals(1, manager.getBusinesses()[0].calculateRevenue());

        manager.PrimaryCurrency = 250000;
        rows.get(0).findViewById(R.id.btn_hire).performClick();
        assertEquals(0, manager.PrimaryCurrency);
        assertEquals(3, manager.getBusinesses()[0].calculateRevenue());
        // In a freshly opened list, the next dirt upgrade replaces the bought one.
        assertEquals("Cost: 20 Trillion", GameHost.text(GameHost.rows(host.dialog("UpgradeDialogFragment")).get(0), R.id.lbl_cost));

        manager.PrimaryCurrency = 500000;
        rows.get(0).findViewById(R.id.btn_hire).performClick();
        assertEquals("a second tap on the bought upgrade's old row", 500000, manager.PrimaryCurrency);
        // The stale row still names the bought upgrade, yet the level stays at 1.
        assertEquals(1, manager.getBusinesses()[0].upgradeLevel);
    }

    @Test
    public void unlocksListSpeedBoostsAtThresholdsAndBoughtUpgrades() {
        DialogFragment dialog = open(R.id.btn_unlocks, "UnlockDialogFragment");
        // Nothing is unlocked at the start, so the list is empty.
        assertEquals(0, GameHost.rows(dialog).size());
        dialog.getView().findViewById(R.id.btn_close).performClick();

        Business oak = manager.getBusinesses()[1];
        oak.level = 50;
        oak.upgradeLevel = 1;
        List<View> rows = GameHost.rows(open(R.id.btn_unlocks, "UnlockDialogFragment"));
        // Level 50 passes the 25 and 50 thresholds, giving two speed boosts, plus one row for the
        // bought upgrade.
        assertEquals(3, rows.size());
        assertEquals("Oak Block Speed Boost", GameHost.text(rows.get(0), R.id.lbl_title));
        assertEquals("Oak Block Upgrade", GameHost.text(rows.get(2), R.id.lbl_title));
        // A bought upgrade is listed as its triple-profit entry.
        assertEquals("Oak Block profit x3.0", GameHost.text(rows.get(2), R.id.lbl_description));

        oak.level = 399;
        assertEquals(5 + 1, manager.getAvailableUnlocks().size());
        oak.level = 400;
        // The sixth boost appears between 399 and 400, at the last of the thresholds 25, 50, 100,
        // 200, 300 and 400; the + 1 is the upgrade.
        assertEquals(6 + 1, manager.getAvailableUnlocks().size());
    }

    @Test
    public void alertShowsItsTextHidesUnlabelledButtonsAndRunsTheHandlerBeforeDismissing() {
        final android.support.v4.app.FragmentManager fm = main.getSupportFragmentManager();
        MineCapAlertDialogFragment.createAndShow(fm, "Body one");
        MineCapAlertDialogFragment alert = host.dialog("MineCapAlertDialogFragment");
        assertEquals("Mine Capitalist", GameHost.text(alert.getView(), R.id.lbl_title));
        assertEquals("Body one", GameHost.text(alert.getView(), R.id.lbl_body));
        assertEquals("Ok", GameHost.text(alert.getView(), R.id.btn_ok));
        // The one-argument form uses the default title and an Ok button, and hides cancel.
        assertEquals(View.GONE, alert.getView().findViewById(R.id.btn_cancel).getVisibility());
        alert.getView().findViewById(R.id.btn_ok).performClick();
        assertNull(host.dialog("MineCapAlertDialogFragment"));

        MineCapAlertDialogFragment.createAndShow(fm, "Title two", "Body two");
        alert = host.dialog("MineCapAlertDialogFragment");
        assertEquals("Title two", GameHost.text(alert.getView(), R.id.lbl_title));
        alert.getView().findViewById(R.id.btn_ok).performClick();

        final List<String> clicks = new java.util.ArrayList<>();
        DialogDefinition definition = new DialogDefinition();
        definition.title = "Three";
        definition.body = "Body three";
        // An empty label hides its button, as the ok button's GONE shows below.
        definition.positiveButton = "";
        definition.negativeButton = "Cancel";
        definition.onNegativeButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is looked up by tag at click time, so this records whether
                // dismissal came before or after the handler.
                clicks.add(fm.findFragmentByTag("MineCapAlertDialogFragment").isVisible() ? "shown" : "gone");
            }
        };
        MineCapAlertDialogFragment.createAndShow(fm, definition);
        alert = host.dialog("MineCapAlertDialogFragment");
        assertEquals(View.GONE, alert.getView().findViewById(R.id.btn_ok).getVisibility());
        alert.getView().findViewById(R.id.btn_cancel).performClick();
        assertEquals("the handler ran while the dialog was up", java.util.Arrays.asList("shown"), clicks);
        assertNull(host.dialog("MineCapAlertDialogFragment"));

        // Turning the device rebuilds the screen; the alert, its handlers lost, closes.
        MineCapAlertDialogFragment.createAndShow(fm, "Body four");
        host.dialog("MineCapAlertDialogFragment");
        host.main.recreate();
        assertNull(host.dialog("MineCapAlertDialogFragment"));
    }
}
