package com.calrebex.minecapitalist;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.calrebex.TopShelfActivity;
import com.calrebex.TopShelfAnalytics;
import com.calrebex.TopShelfNotifications;

import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Entry screen: sets the default font, schedules the weekly reminder, then opens
 * MainActivityScroll after a background delay.
 */
public class SplashActivity extends TopShelfActivity {

    /**
     * The hand-over of the latest onStart; onStop cancels it and clears this.
     */
    private Thread _InitThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView so the splash layout's text already uses the default font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Montserrat-Bold.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        setContentView(R.layout.activity_splash);

        TopShelfAnalytics.setScreenName("Splash");
    }

    @Override
    protected void onStart() {
        super.onStart();

        boolean isNotification = getIntent().getBooleanExtra("IsNotification", false);
        if (isNotification) {
            // trackEvent needs a context; this one is used only if nothing has set it yet.
            if (TopShelfAnalytics.context == null)
                TopShelfAnalytics.context = this;

            TopShelfAnalytics.trackEvent("Notifications", "Opened From Notification");
        }

        Notification notification =
                TopShelfNotifications.createNotification(
                        this,
                        "Mine Capitalist",
                        "Get Your Blocks Mined NOW!!",
                        R.drawable.ic_stat_ic_business_01,
                        SplashActivity.class
                );

        // Schedule the reminder for the next Monday at 11:00
        Calendar calNextMon = Calendar.getInstance();
        // Start from today at 11:00:00. Milliseconds are not cleared and keep the current value.
        calNextMon.setTimeInMillis(System.currentTimeMillis());
        calNextMon.set(Calendar.HOUR_OF_DAY, 11);
        calNextMon.set(Calendar.MINUTE, 00);
        calNextMon.set(Calendar.SECOND, 00);

        // Steps forward a day at a time until Monday. On a Monday no days are added.
        while (calNextMon.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            calNextMon.add(Calendar.DAY_OF_MONTH, 1);
        }
        // On a Monday after 11:00 the time is already past, so move it a week on. Example: Monday
        // 14:00 gives the following Monday 11:00.
        if (calNextMon.before(Calendar.getInstance()))
            calNextMon.add(Calendar.DAY_OF_MONTH, 7);

        TopShelfNotifications.scheduleNotification(this, notification, calNextMon.getTimeInMillis());

        // Get a new thread going for initializing services and the initialization screen
        _InitThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread so the 2-second wait does not block drawing. The activity
                // switch goes back to the main thread.
                final Thread initThread = Thread.currentThread();
                try {
                    // Init Google services
                    initServices();

                    // Keep the splash screen up for 2 seconds
                    Thread.sleep(2000);

                    // initialize is complete, so now we can close this activity
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a hand-over that is neither stopped nor replaced opens the game
                            if (_InitThread == initThread)
                                loadGameActivity();
                        }
                    });
                } catch (Exception ex) {

                }
            }
        });

        // Start the thread
        _InitThread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancel the hand-over; the next onStart begins a new one
        _InitThread.interrupt();
        _InitThread = null;
    }

    private void initServices() {

        // Init AdMob
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
    }

    /**
     * finish() removes the splash from the back stack, so Back does not return to it.
     */
    private void loadGameActivity() {
        startActivity(new Intent(this, MainActivityScroll.class));
        finish();
    }
}
