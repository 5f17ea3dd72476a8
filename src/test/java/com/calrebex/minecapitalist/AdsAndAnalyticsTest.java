/*
 * Drives the launched game through its managers, upgrades and unlocks buttons and checks what
 * reaches the log tags. It covers the interstitial, shown only once 90 seconds have passed since
 * the last reset, the screen-view and event hits, and screen views sent only when the name
 * changes. resetAgo moves the interstitial timer back by writing its private reset time, and
 * screens pulls the screen names out of the logged hits in order.
 */
package com.calrebex.minecapitalist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;

import com.calrebex.TopShelfAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Screen views and events reach the tracker; interstitials wait 90 s. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndAnalyticsTest {
    private static void resetAgo(InterstitialManager interstitials, long millis) throws Exception {
        // Backdating the reset time instead of waiting lets 89 s and 90 s bracket the threshold at
        // once.
        GameHost.set(interstitials, "_TimeAtReset", System.currentTimeMillis() - millis);
    }

    private static List<String> screens() {
        List<String> screens = new ArrayList<>();
        // The regex keeps what follows &cd= up to the next comma, so a hit holding &cd=Home,
        // yields Home.
        for (String hit : GameHost.hits())
            if (hit.contains("&t=screenview"))
                screens.add(hit.replaceAll(".*&cd=([^,]*),.*", "$1"));
        return screens;
    }

    @Test
    public void theManagersDialogShowsAnInterstitialOnlyNinetySecondsAfterTheLastReset() throws Exception {
        GameHost host = new GameHost();
        MainActivityScroll main = host.launch();
        InterstitialManager interstitials = InterstitialManager.getInstance();
        main.findViewById(R.id.btn_managers).performClick();
        host.<DialogFragment>dialog("managerDialog").dismiss();
        // The first opening of the dialog logs nothing under InterstitialAd, since 90 s have not
        // yet passed.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        resetAgo(interstitials, 89000);
        assertFalse(interstitials.canShowInterstitial());
        resetAgo(interstitials, 90000);
        assertTrue(interstitials.canShowInterstitial());
        main.findViewById(R.id.btn_managers).performClick();
        host.dialog("managerDialog");
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(1).msg.startsWith("show"));
        assertFalse("closing it resets the timer", interstitials.canShowInterstitial());
        host.stop();
    }

    @Test
    public void screenViewsAndEventsReachTheTracker() throws Exception {
        GameHost host = new GameHost();
        MainActivityScroll main = host.launch();
        String[] tags = {"managerDialog", "UpgradeDialogFragment", "UnlockDialogFragment"};
        int[] buttons = {R.id.btn_managers, R.id.btn_upgrades, R.id.btn_unlocks};
        for (int i = 0; i < tags.length; i++) {
            main.findViewById(buttons[i]).performClick();
            host.<DialogFragment>dialog(tags[i]).dismiss();
            host.dialog(tags[i]);
        }
        // After Splash and the first Home, each dialog's open and dismiss adds its own screen name
        // and then Home again.
        assertEquals("[Splash, Home, Managers, Home, Upgrades, Home, Unlocks, Home]", screens().toString());
        assertTrue(GameHost.hits().contains("{&cd=Home, &ea=Upgrades, &ec=Button Press, &t=event, &tid=UA-00000000-0}"));

        // Four blocks is dirt's price at level 1, enough for exactly one press of its row button.
        BusinessManager.getInstance().PrimaryCurrency = 4;
        host.row(0).findViewById(R.id.btn_upgrade).performClick();
        assertTrue(GameHost.hits().contains("{&cd=Home, &ea=Dirt Block, &ec=Upgrade Business, &t=event, &tid=UA-00000000-0}"));
        host.stop();
    }

    @Test
    public void aScreenViewIsSentOnlyWhenTheNameChanges() throws Exception {
        new GameHost();
        TopShelfAnalytics.context = GameHost.context();
        // The repeated Home is dropped, but going back to Home after Upgrades counts again.
        TopShelfAnalytics.setScreenName("Home");
        TopShelfAnalytics.setScreenName("Home");
        TopShelfAnalytics.setScreenName("Upgrades");
        TopShelfAnalytics.setScreenName("Home");
        assertEquals("[Home, Upgrades, Home]", screens().toString());
    }
}
