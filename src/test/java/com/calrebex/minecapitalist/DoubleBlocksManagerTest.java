/*
 * Tests DoubleBlocksManager against a clock that the test can move. Seven videos watched in one
 * day must save as six, each starting where the one before ends, and further watching is then
 * refused. After a reload three hours later, today's videos still count; a day later they no
 * longer do. A second test loads hand-written JSON holding one video from an earlier day and one
 * running now, then malformed JSON, which must leave an empty state.
 */
package com.calrebex.minecapitalist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrebex.minecapitalist.services.BasicTimeService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The double-blocks rules: stacking, the daily limit by the time service's day, saving and loading. */
@RunWith(RobolectricTestRunner.class)
public class DoubleBlocksManagerTest {
    /**
     * One hour in milliseconds, 3,600,000; being long, products such as 24 * HOUR cannot overflow.
     */
    private static final long HOUR = 60 * 60 * 1000;

    /** The device clock, moved by hand; the day is the clock's local day. */
    static class MovableTime extends BasicTimeService {
        /**
         * Added to the real clock. The test sets it so the day's position stays the same whatever
         * the real time is.
         */
        long offset;

        @Override
        public long currentTimeMillis() {
            return System.currentTimeMillis() + offset;
        }
    }

    private final MovableTime time = new MovableTime();
    private final DoubleBlocksManager manager = new DoubleBlocksManager(time);

    @Test
    public void videosStackEndToEndAndTheSeventhInADayIsRefused() throws Exception {
        // Both bounds count as today and one millisecond past the end does not, so endOfDayMillis
        // is the day's last millisecond.
        assertTrue(time.isMillisToday(time.startOfDayMillis()) && time.isMillisToday(time.endOfDayMillis()));
        assertFalse(time.isMillisToday(time.endOfDayMillis() + 1));
        // Sets the clock to one hour after today's start. For example, at a real 15:00 the offset
        // becomes minus 14 hours.
        time.offset = time.startOfDayMillis() + HOUR - System.currentTimeMillis();
        for (int i = 0; i < 7; i++)
            manager.onVideoWatched();
        JSONObject saved = new JSONObject(manager.saveToJson());
        assertEquals(6, saved.getJSONArray("videos").length());
        for (int i = 1; i < 6; i++)
            assertEquals(saved.getJSONArray("videos").getJSONObject(i - 1).getLong("endTimeMillis"),
                    saved.getJSONArray("videos").getJSONObject(i).getLong("startTimeMillis"));
        assertFalse(manager.canWatchVideo);
        // The clock now reads 4 hours into the same day, and the JSON round trip rebuilds the
        // state at that time.
        time.offset += 3 * HOUR;
        manager.loadFromJson(manager.saveToJson());
        manager.onVideoWatched();
        JSONArray videos = new JSONObject(manager.saveToJson()).getJSONArray("videos");
        assertEquals("a video of today that has run out still counts", saved.getJSONArray("videos").getJSONObject(5).getLong("endTimeMillis"),
                videos.getJSONObject(videos.length() - 1).getLong("endTimeMillis"));

        // The clock now reads 4 hours into the next day.
        time.offset += 24 * HOUR;
        manager.loadFromJson(manager.saveToJson());
        assertTrue("yesterday's videos do not count", manager.canWatchVideo);
    }

    @Test
    public void loadingDropsExpiredVideosOfEarlierDaysAndSurvivesBadJson() throws Exception {
        long now = System.currentTimeMillis();
        // The first video ran from 26 to 24 hours ago, so it ended on an earlier day. The second
        // runs from now until 2 hours ahead.
        manager.loadFromJson("{\"videos\":[{\"activationTimeMillis\":" + (now - 26 * HOUR) + ",\"startTimeMillis\":" + (now - 26 * HOUR)
                + ",\"endTimeMillis\":" + (now - 24 * HOUR) + "},{\"activationTimeMillis\":" + now + ",\"startTimeMillis\":" + now
                + ",\"endTimeMillis\":" + (now + 2 * HOUR) + "}]}");
        assertEquals(1, new JSONObject(manager.saveToJson()).getJSONArray("videos").length());
        // The 5-second allowance covers the time that passes between building the JSON and loading
        // it.
        assertTrue(manager.timeRemaining > 2 * HOUR - 5000 && manager.timeRemaining <= 2 * HOUR);

        manager.loadFromJson("{videos:");
        assertEquals(0, manager.timeRemaining);
        assertTrue(manager.canWatchVideo);
        assertEquals("{\"videos\":[]}", manager.saveToJson());
    }
}
