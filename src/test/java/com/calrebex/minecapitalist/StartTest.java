/*
 * Checks the launch path. Starting SplashActivity sets the Calligraphy default font and sends one
 * Splash screenview hit. It also schedules a weekly wake-up alarm for the coming Monday at 11:00,
 * then starts MainActivityScroll and finishes itself after one MobileAds initialisation. A second
 * test drives the splash through lifecycle callbacks: the hand-over happens exactly once after a
 * pause and resume, and not at all after the user backs out.
 */
package com.calrebex.minecapitalist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/** The launcher starts the splash, which sets up the game and hands over to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theSplashSetsUpTheGameThenOpensTheMainScreen() throws Exception {
        GameHost host = new GameHost();
        SplashActivity splash = host.startSplash(null);
        assertEquals("fonts/Montserrat-Bold.ttf", CalligraphyConfig.get().getFontPath());
        // Comparing the whole list's text requires exactly one hit so far, the screenview, whose
        // keys print in sorted TreeMap order.
        assertEquals(GameHost.hits().toString(), "[{&cd=Splash, &t=screenview, &tid=UA-00000000-0}]");

        AlarmManager alarms = (AlarmManager) GameHost.context().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, one week, so the alarm repeats weekly.
        assertEquals(7L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(11, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The first trigger must lie in the future but no more than one interval ahead. For
        // example, on a Monday at 12:00 the next trigger is six days and 23 hours away, still
        // within the week.
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= alarm.getIntervalMs());

        Intent next = host.awaitHandOver();
        assertEquals(MainActivityScroll.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The MobileAds stub logs one line under its own tag for each initialize call, so this
        // counts initialisations.
        assertEquals(1, ShadowLog.getLogsForTag("MobileAds").size());
    }

    @Test
    public void leavingTheSplashCancelsItsHandOverAndComingBackStartsOne() throws Exception {
        GameHost host = new GameHost();
        host.startSplash(null);
        // Cycles the splash through pause, stop, restart, start and resume before any hand-over;
        // exactly one start of the main screen is still expected.
        host.splash.pause().stop().restart().start().resume();
        assertEquals(MainActivityScroll.class.getName(), host.awaitHandOver().getComponent().getClassName());
        // The sleep and idle give any second hand-over a chance to be posted and run before
        // checking that none was started.
        Thread.sleep(300);
        GameHost.idle();
        assertNull("the main screen opens once", shadowOf(host.splash.get()).getNextStartedActivity());

        SplashActivity splash = host.startSplash(null);
        splash.onBackPressed();
        host.splash.pause().stop().destroy();
        // Sleeping 2.5 s and then idling lets any delayed hand-over that survived the back press
        // run, so the null check below shows it was cancelled.
        Thread.sleep(2500);
        GameHost.idle();
        assertNull("backed out of", shadowOf(splash).getNextStartedActivity());
    }
}
