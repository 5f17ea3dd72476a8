package com.calrebex.minecapitalist;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrebex.TopShelfAnalytics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part, as Android's launcher would: starts SplashActivity from the launcher
 * intent, lets its hand-over run, then starts the activity it asked for. The game keeps its state
 * in process-wide singletons, so each start begins from fresh ones.
 */
class GameHost {
    ActivityController<SplashActivity> splash;
    ActivityController<MainActivityScroll> main;

    GameHost() throws Exception {
        for (Class<?> c : new Class<?>[]{BusinessManager.class, InterstitialManager.class})
            setStatic(c, "_Instance", null);
        setStatic(MainActivityScroll.class, "_MediaPlayer", null);
        setStatic(MainActivityScroll.class, "_SoundManager", null);
        setStatic(TopShelfAnalytics.class, "mCurrentScreenName", null);
        setStatic(TopShelfAnalytics.class, "context", null);
        // Robolectric knows no media unless told; MediaPlayer.create returns null without this.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    static <T> T get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        @SuppressWarnings("unchecked") T value = (T) f.get(o);
        return value;
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("GamePrefs", Context.MODE_PRIVATE);
    }

    /** Saves the time of leaving the game as the given time ago. */
    static void leftAgo(long millis) {
        prefs().edit().putLong("TimeOfPreviousSleep", System.currentTimeMillis() - millis).commit();
    }

    /** Starts the splash from the given intent, or from the launcher's when it is null. */
    SplashActivity startSplash(Intent intent) {
        if (intent == null)
            intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return splash.get();
    }

    /** Waits, in real time, for the splash's 2-second hand-over and returns what it started. */
    Intent awaitHandOver() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            idle();
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        return next;
    }

    MainActivityScroll launch() throws Exception {
        startSplash(null);
        main = Robolectric.buildActivity(MainActivityScroll.class, awaitHandOver()).setup();
        return main.get();
    }

    /** Lets the game thread tick for the given real time, running its ticks on the main looper. */
    void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(20);
            idle();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs what the main looper has due, frame callbacks included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    <T extends DialogFragment> T dialog(String tag) {
        idle();
        @SuppressWarnings("unchecked") T fragment = (T) main.get().getSupportFragmentManager().findFragmentByTag(tag);
        return fragment;
    }

    /** Every row of a dialog's list, each made and bound by the list's adapter. */
    static List<View> rows(DialogFragment dialog) {
        RecyclerView list = dialog.getView().findViewById(R.id.rv_managers);
        @SuppressWarnings("unchecked") RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    void stop() {
        if (main != null && !main.get().isDestroyed())
            main.pause().stop().destroy();
    }

    LinearLayout row(int index) {
        return (LinearLayout) ((LinearLayout) main.get().findViewById(R.id.list_business)).getChildAt(index);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The hits the analytics stand-in logged. */
    static List<String> hits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker"))
            hits.add(item.msg);
        return hits;
    }
}
