/*
 * Checks the rewarded-video flow on the main screen, using the host, main activity and manager set
 * up by MainScreenFixture. Clicking 2x Blocks shows Loading, then adds two hours to the
 * DoubleBlocksManager. It also stops the button's pulse, makes the first business's revenue 2 and
 * saves the end time in preferences. The rewards dialog hides its time and Watch views when no
 * bonus runs and watching is off, and each Watch click stacks another two hours. Closing the
 * dialog removes it.
 */
package com.calrebex.minecapitalist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.calrebex.minecapitalist.databinding.FragmentDialogVideosBinding;

import org.junit.Before;
import org.junit.Test;

/** The 2x Blocks button and the video rewards dialog. */
public class VideoRewardsTest extends MainScreenFixture {
    /**
     * 2 h in ms is 7,200,000; the checks allow up to 5 s to have passed since the reward.
     */
    private static final long TWO_HOURS = 2 * 60 * 60 * 1000;
    private DoubleBlocksManager doubleBlocks;

    @Before
    public void loaded() throws Exception {
        doubleBlocks = manager.doubleBlocksManager;
        // JUnit 4 runs the fixture's @Before first, so main and manager are set here; the 50 ms
        // lets the main screen settle before each test.
        host.run(50);
    }

    @Test
    public void aWatchedVideoGivesTwoHoursOfDoubleBlocks() throws Exception {
        Button video = main.findViewById(R.id.btn_video);
        assertEquals("2x Blocks", video.getText().toString());
        assertNotNull("pulsing", video.getAnimation());

        video.performClick();
        assertEquals("Loading", video.getText().toString());
        host.run(100);
        // A range rather than equality, because the countdown runs during the 100 ms just waited;
        // for example, 7,199,900 ms remaining passes.
        assertTrue(doubleBlocks.timeRemaining > TWO_HOURS - 5000 && doubleBlocks.timeRemaining <= TWO_HOURS);
        // Once any time has passed, under two hours shows as 01:59:ss, so the seconds are left
        // unchecked.
        assertTrue(video.getText().toString(), video.getText().toString().startsWith("2x Blocks\n01:59:"));
        assertNull("no longer pulsing", video.getAnimation());
        assertEquals(2, manager.getBusinesses()[0].calculateRevenue());
        // The empty default makes a missing key fail the contains check instead of giving null.
        String saved = GameHost.prefs().getString("doubleBlocksManager", "");
        assertTrue(saved, saved.contains("endTimeMillis"));
    }

    private FragmentDialogVideosBinding showDialog() throws Exception {
        new VideoRewardDialogFragment().show(main.getSupportFragmentManager(), "videos");
        host.run(100);
        // Reads the field named _Binding from the dialog found under the tag videos.
        return GameHost.get(host.dialog("videos"), "_Binding");
    }

    @Test
    public void theDialogHidesTimeAndWatchWhenNoBonusRunsAndNoVideoMayBeWatched() throws Exception {
        // Set before the dialog is shown, so the dialog's first layout already sees that no video
        // may be watched.
        doubleBlocks.canWatchVideo = false;
        FragmentDialogVideosBinding binding = showDialog();
        assertEquals(View.GONE, binding.lblBody2.getVisibility());
        assertEquals(View.GONE, binding.lblTime.getVisibility());
        assertEquals(View.GONE, binding.btnWatch.getVisibility());
        assertEquals(0, doubleBlocks.timeRemaining);
        binding.btnClose.performClick();
        assertNull(host.dialog("videos"));
    }

    @Test
    public void theDialogShowsTheBonusTimeAndWatchAddsAnotherVideo() throws Exception {
        FragmentDialogVideosBinding binding = showDialog();
        // Showing the dialog alone must not grant a reward.
        assertEquals("no video plays before Watch is clicked", 0, doubleBlocks.timeRemaining);
        assertEquals(View.VISIBLE, binding.btnWatch.getVisibility());
        assertEquals("Watch", binding.btnWatch.getText().toString());

        binding.btnWatch.performClick();
        host.run(100);
        assertTrue(doubleBlocks.timeRemaining > TWO_HOURS - 5000);
        assertEquals(View.VISIBLE, binding.lblBody2.getVisibility());
        assertEquals(View.VISIBLE, binding.lblTime.getVisibility());
        assertTrue(binding.lblTime.getText().toString(), binding.lblTime.getText().toString().startsWith("01:59:"));

        binding.btnWatch.performClick();
        host.run(100);
        // Rewards add up: the second video stacks onto the first, so about 14,400,000 ms remain,
        // less the few seconds allowed.
        assertTrue(doubleBlocks.timeRemaining > 2 * TWO_HOURS - 5000);
        assertTrue(binding.lblTime.getText().toString().startsWith("03:59:"));
        assertTrue(GameHost.hits().contains("{&cd=Video Rewards, &t=screenview, &tid=UA-00000000-0}"));
        binding.btnClose.performClick();
        assertNull(host.dialog("videos"));
        // The newest hit must not mention Video Rewards, so after closing, that screenview is no
        // longer the last thing reported.
        assertFalse(GameHost.hits().get(GameHost.hits().size() - 1).contains("Video Rewards"));
    }
}
