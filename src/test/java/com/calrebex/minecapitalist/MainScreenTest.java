/*
 * Plays the launched game on the main screen: the business rows, the currency label, the ad and
 * music, tapping and buying, coming back after time away, the tutorial cards and saving on pause.
 * The game loop runs on real time, so host.run sleeps and idles the main looper to let its ticks
 * and view updates through, and the checks allow for a few milliseconds of drift. tutorial reads
 * the card's title after such a wait, or gives null when the card is hidden.
 */
package com.calrebex.minecapitalist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The main screen and the game loop, played from the start. */
public class MainScreenTest extends MainScreenFixture {
    private String tutorial() throws InterruptedException {
        host.run(60);
        View card = main.findViewById(R.id.TutorialWindowView);
        return card.getVisibility() == View.VISIBLE ? GameHost.text(card, R.id.TutorialTitleLabel) : null;
    }

    @Test
    public void mainScreenShowsEveryBusinessTheCurrencyTheAdAndMusic() throws Exception {
        host.run(50);
        LinearLayout list = main.findViewById(R.id.list_business);
        // There are ten businesses: dirt is owned at level 1 from the start, and the rest are at 0
        // and show their set-up prices.
        assertEquals(10, list.getChildCount());
        assertEquals("Level 1", GameHost.text(host.row(0), R.id.lbl_level));
        assertEquals("Upgrade: 4 Blocks", GameHost.text(host.row(0), R.id.btn_upgrade));
        assertEquals("Level 0", GameHost.text(host.row(1), R.id.lbl_level));
        assertEquals("Set Up: 60 Blocks", GameHost.text(host.row(1), R.id.btn_upgrade));
        assertEquals("Set Up: 720 Blocks", GameHost.text(host.row(2), R.id.btn_upgrade));
        // Row buttons print the full number with separators, unlike the scaled form of the
        // currency label.
        assertEquals("Set Up: 25,798,901,760 Blocks", GameHost.text(host.row(9), R.id.btn_upgrade));
        // A business not yet set up shows no progress bar.
        assertEquals(View.GONE, host.row(1).findViewById(R.id.rl_progress).getVisibility());
        assertEquals("0 Blocks", GameHost.text(main.getWindow().getDecorView(), R.id.lbl_currency));
        assertEquals("Welcome To Mine Capitalist", tutorial());
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        MediaPlayer music = GameHost.get(main, "_MediaPlayer");
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        // Sound ids above zero show both sounds were loaded.
        assertTrue(SoundManager.UpgradeSoundId > 0 && SoundManager.AchievementJingle > 0);
        assertTrue(GameHost.hits().contains("{&cd=Home, &t=screenview, &tid=UA-00000000-0}"));

        manager.PrimaryCurrency = 1500000;
        host.run(50);
        // Within a frame or two the label follows the currency, scaled to millions above 999,999.
        assertEquals("1.50 Million", GameHost.text(main.getWindow().getDecorView(), R.id.lbl_currency));
    }

    @Test
    public void tappingABusinessRunsOneCycleAndPaysItsRevenue() throws Exception {
        Business dirt = manager.getBusinesses()[0];
        Business oak = manager.getBusinesses()[1];
        host.row(1).findViewById(R.id.rl_icon).performClick();
        // Tapping a level-0 business starts nothing.
        assertTrue("oak is not set up", oak.hasFinished());

        host.row(0).findViewById(R.id.rl_icon).performClick();
        // Dirt's cycle at level 1 is 600 ms.
        assertEquals(600, dirt.timeRemainingMillis);
        host.run(300);
        host.row(0).findViewById(R.id.rl_icon).performClick();
        assertTrue("a running business does not restart", dirt.timeRemainingMillis < 600);
        float progress = ((RoundCornerProgressBar) host.row(0).findViewById(R.id.progressBar)).getProgress();
        assertTrue(progress > 0 && progress < 100);
        // The label is minutes, seconds and hundredths, so the remaining milliseconds over ten
        // give the last field; 300 ms, for example, shows 00:00:30.
        assertEquals("00:00:" + String.format("%02d", dirt.timeRemainingMillis / 10),
                GameHost.text(host.row(0), R.id.lbl_time));

        host.run(500);
        // 800 ms in all covers the 600 ms cycle, which pays one block without a manager.
        assertEquals(1, manager.PrimaryCurrency);
        assertTrue(dirt.hasFinished());
        assertEquals("1 Blocks", GameHost.text(main.getWindow().getDecorView(), R.id.lbl_currency));
    }

    @Test
    public void theRowButtonBuysALevelOnlyWhenItCanBePaidFor() throws Exception {
        View dirtButton = host.row(0).findViewById(R.id.btn_upgrade);
        manager.PrimaryCurrency = 3;
        host.run(50);
        // Three blocks is under dirt's price of 4, so the button is dimmed to half and the tap
        // buys nothing.
        assertEquals(0.5f, dirtButton.getAlpha(), 0);
        dirtButton.performClick();
        assertEquals(1, manager.getBusinesses()[0].level);
        assertEquals(3, manager.PrimaryCurrency);

        manager.PrimaryCurrency = 4;
        host.run(50);
        assertEquals(1f, dirtButton.getAlpha(), 0);
        dirtButton.performClick();
        assertEquals(2, manager.getBusinesses()[0].level);
        assertEquals(0, manager.PrimaryCurrency);
        assertEquals("Level 2", GameHost.text(host.row(0), R.id.lbl_level));
        // Buying saves the level at once, under the business id 001 followed by level.
        assertEquals(2, GameHost.prefs().getInt("001level", 0));

        manager.PrimaryCurrency = 60;
        host.row(1).findViewById(R.id.btn_upgrade).performClick();
        assertEquals(1, manager.getBusinesses()[1].level);
        assertEquals(0, manager.PrimaryCurrency);
        // Setting up oak shows its progress bar.
        assertEquals(View.VISIBLE, host.row(1).findViewById(R.id.rl_progress).getVisibility());
    }

    /** Leaves the screen and comes back as if the given time had passed since leaving. */
    private void comeBackAfter(long millis) {
        // Setting the departure between pause and resume makes resume see exactly the chosen time
        // away.
        host.main.pause();
        GameHost.leftAgo(millis);
        host.main.resume();
    }

    @Test
    public void comingBackAMinuteLaterPaysATenthOfTheManagersEarningsOnce() throws Exception {
        manager.PrimaryCurrency = 1000;
        // Spends the 1,000 blocks on dirt's manager, leaving 0, so the later sums are only offline
        // earnings.
        manager.onShouldHireAutomator(manager.getBusinesses()[0].automator);

        comeBackAfter(59000);
        assertNull("under a minute", host.dialog("WelcomeBackDialogFragment"));
        comeBackAfter(120000);
        // 120 s of 0.6 s cycles at 1 block each is 200 blocks; a tenth of it is paid.
        assertEquals(20, manager.PrimaryCurrency);
        WelcomeBackDialogFragment dialog = host.dialog("WelcomeBackDialogFragment");
        assertEquals("You earned 20 Blocks while you were away", GameHost.text(dialog.getView(), R.id.lbl_value));
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        assertNull(host.dialog("WelcomeBackDialogFragment"));
        // Ok settles the payout: what is still owed plus what was paid stays 20, so nothing is
        // paid twice.
        assertEquals(20, manager.getSleepCurrencyToEarn() + manager.PrimaryCurrency);
    }

    @Test
    public void comingBackInTheSameProcessPaysTheTimeAwayOnlyThroughTheWelcomeBack() throws Exception {
        manager.PrimaryCurrency = 1000;
        manager.onShouldHireAutomator(manager.getBusinesses()[0].automator);
        host.row(0).findViewById(R.id.rl_icon).performClick();

        host.main.pause();
        long before = manager.PrimaryCurrency;
        GameHost.leftAgo(3600000);
        // Without a guard, a tick spanning the same hour would pay about 6,000 more, as
        // BusinessRulesTest shows; the upper bound of 601 shows it does not.
        GameHost.set(manager, "_LastUpdateTime", System.currentTimeMillis() - 3600000);
        host.main.resume();
        host.run(50);
        // An hour of 0.6 s cycles at 1 block each is 6,000 blocks; the tenth is 600.
        long rose = manager.PrimaryCurrency - before;
        // The one extra block allows for a cycle finishing during the 50 ms run.
        assertTrue("rose by " + rose, rose >= 600 && rose <= 601);
    }

    @Test
    public void theTutorialStepsThroughItsFiveCardsThenHides() throws Exception {
        assertEquals("Welcome To Mine Capitalist", tutorial());
        host.row(0).findViewById(R.id.rl_icon).performClick();
        // 700 ms lets dirt's 600 ms cycle finish and pay, which moves the tutorial on.
        host.run(700);
        assertEquals("Earning More Blocks", tutorial());
        manager.PrimaryCurrency = 4;
        assertEquals("Upgrades", tutorial());
        host.row(0).findViewById(R.id.btn_upgrade).performClick();
        assertNull("no card while oak cannot be paid for", tutorial());
        manager.PrimaryCurrency = 60;
        assertEquals("Buying a New Business", tutorial());
        host.row(1).findViewById(R.id.btn_upgrade).performClick();
        assertNull(tutorial());
        manager.PrimaryCurrency = 1000;
        assertEquals("Hiring a Manager", tutorial());
        manager.onShouldHireAutomator(manager.getBusinesses()[0].automator);
        // Hiring the first manager is the fifth and last card; after it none shows.
        assertNull(tutorial());
    }

    @Test
    public void whatThePlayerOwnsIsSavedOnPauseAndLoadedByTheNextScreen() throws Exception {
        // This is enough for dirt's manager and first upgrade, leaving 77 to find in the saved
        // preferences.
        manager.PrimaryCurrency = 1000 + 250000 + 77;
        manager.onShouldHireAutomator(manager.getBusinesses()[0].automator);
        manager.onShouldBuyUpgrade(manager.getAvailableUpgrades().get(0));
        manager.RateMeDialogStage = 1;
        manager.doubleBlocksManager.onVideoWatched();
        host.row(0).findViewById(R.id.rl_icon).performClick();
        host.run(100);
        // Stopping the screen passes through pause, which writes everything to the preferences.
        host.stop();
        assertEquals(77, GameHost.prefs().getLong("PrimaryCurrency", 0));
        assertTrue(GameHost.prefs().getString("doubleBlocksManager", "").contains("endTimeMillis"));

        // A fresh GameHost clears the singletons, so everything below is read back from the
        // preferences.
        host = new GameHost();
        main = host.launch();
        BusinessManager loaded = BusinessManager.getInstance();
        assertTrue(loaded != manager);
        Business dirt = loaded.getBusinesses()[0];
        // At least 77, since dirt's manager may have paid more cycles after loading.
        assertTrue(loaded.PrimaryCurrency >= 77);
        assertEquals(1, loaded.RateMeDialogStage);
        assertEquals(1, dirt.upgradeLevel);
        assertTrue(dirt.automator.hasBought);
        assertTrue(dirt.timeRemainingMillis > 0);
        assertTrue(loaded.doubleBlocksManager.timeRemaining > 0);
        // The loaded tutorial level matches what was saved.
        assertEquals(GameHost.prefs().getInt("tutorialLevel", -1), (int) GameHost.<Integer>get(loaded, "tutorialLevel"));
    }
}
