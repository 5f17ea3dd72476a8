/*
 * Tracks a double-revenue bonus earned by watching videos: each watch adds a two-hour window,
 * queued after any window still running, up to six watches per day. update recomputes
 * timeRemaining from the latest window end, and Business.calculateRevenue reads it to double
 * revenue. canWatchVideo reports whether today's limit has been reached. Watches are saved and
 * restored as JSON, and the time service decides what counts as now and as today.
 */
package com.calrebex.minecapitalist;

import android.util.Log;

import com.calrebex.minecapitalist.model.VideoWatch;
import com.calrebex.minecapitalist.services.ITimeService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoubleBlocksManager
{
    private static final String TAG = "DoubleBlocksManager";
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours of bonus per video.
     */
    private static final long EARNED_TIME_MILLIS = 2 * 60 * 60 * 1000;
    private static final int MAX_VIDEOS_PER_DAY = 6;
    private final ITimeService _TimeService;
    public boolean canWatchVideo;
    public long timeRemaining;

    private ArrayList<VideoWatch> videoWatches = new ArrayList<>();

    @SuppressWarnings("WeakerAccess")
    DoubleBlocksManager(ITimeService timeService)
    {
        _TimeService = timeService;
    }

    @SuppressWarnings("unused")
    public void onVideoWatched()
    {
        Log.v(TAG, "onVideoWatched");

        // At the daily limit the watch is only logged and grants nothing.
        if (getNumVideosWatchedToday() >= MAX_VIDEOS_PER_DAY)
            Log.v(TAG, "onVideoWatched max videos watched");
        else
        {
            VideoWatch vw = new VideoWatch();
            vw.activationTimeMillis = _TimeService.currentTimeMillis();

            long mostDistantEndTime = getMostDistantEndTime();
            // When no window is still running, or none exists and the end is 0, the new window
            // starts now; otherwise it starts when the last one ends. Example: a watch at 10:00
            // while a window ends at 11:30 queues 11:30 to 13:30.
            if (mostDistantEndTime < _TimeService.currentTimeMillis())
                vw.startTimeMillis = _TimeService.currentTimeMillis();
            else
                vw.startTimeMillis = mostDistantEndTime;

            vw.endTimeMillis = vw.startTimeMillis + EARNED_TIME_MILLIS;
            videoWatches.add(vw);

            onVideoWatchAddedToList();
        }
    }

    private void onVideoWatchAddedToList()
    {
        // Counted before pruning, but pruning keeps every watch activated today, so the count
        // would be the same either way.
        this.canWatchVideo = getNumVideosWatchedToday() < MAX_VIDEOS_PER_DAY;
        removeExpiredVideoWatches();

        Log.v(TAG, "There are " + videoWatches.size() + " videos in the queue");
        Log.v(TAG, "canWatchVideo: " + this.canWatchVideo);
    }

    void update()
    {
        // Remaining bonus time runs until the latest queued video ends
        long mostDistantEndTime = getMostDistantEndTime();
        // When no watch is queued the end is 0, which gives a negative value that the next line
        // clamps to 0.
        timeRemaining = mostDistantEndTime - System.currentTimeMillis();

        timeRemaining = Math.max(timeRemaining, 0);
    }

    private long getMostDistantEndTime()
    {
        // Starts at 0, so an empty list returns 0, which callers treat as already ended.
        long mostDistantTime = 0;
        for (VideoWatch vw: videoWatches)
            mostDistantTime = Math.max(mostDistantTime, vw.endTimeMillis);

        return mostDistantTime;
    }

    private int getNumVideosWatchedToday()
    {
        int numVideos = 0;

        for (VideoWatch vw: videoWatches)
        {
            if (_TimeService.isMillisToday(vw.activationTimeMillis))
                numVideos += 1;
        }

        return numVideos;
    }

    private void removeExpiredVideoWatches()
    {
        // Walks backward so that removing an element does not shift the next index still to be
        // visited.
        for (int i = videoWatches.size() - 1; i >= 0; i--)
        {
            // Watches activated today stay, so they keep counting toward the daily limit.
            if (videoWatches.get(i).endTimeMillis < _TimeService.currentTimeMillis()
                    && !_TimeService.isMillisToday(videoWatches.get(i).activationTimeMillis))
                videoWatches.remove(i);
        }

    }

    //Save load
    void loadFromJson(String jsonString)
    {
        Log.v(TAG, "loadFromJson: " + jsonString);
        // The list is replaced before parsing; if the JSON is malformed, the watches parsed before
        // the error are kept and the rest are dropped.
        videoWatches = new ArrayList<>();

        try
        {
            JSONObject json = new JSONObject(jsonString);
            JSONArray videoArr = json.getJSONArray("videos");

            for (int i = 0; i < videoArr.length(); i++)
            {
                JSONObject video = videoArr.getJSONObject(i);
                VideoWatch vw = new VideoWatch();
                vw.activationTimeMillis = video.getLong("activationTimeMillis");
                vw.startTimeMillis = video.getLong("startTimeMillis");
                vw.endTimeMillis = video.getLong("endTimeMillis");
                videoWatches.add(vw);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        // Remaining time and canWatchVideo are recomputed from the loaded watches, and expired
        // ones from earlier days are dropped.
        update();
        onVideoWatchAddedToList();
    }

    /**
     * Writes an object whose videos array holds the three timestamps of each watch, the same shape
     * that loadFromJson reads back.
     */
    String saveToJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            JSONArray array = new JSONArray();
            for (VideoWatch vw: videoWatches)
            {
                JSONObject videoObj = new JSONObject();
                videoObj.put("activationTimeMillis", vw.activationTimeMillis);
                videoObj.put("startTimeMillis", vw.startTimeMillis);
                videoObj.put("endTimeMillis", vw.endTimeMillis);

                array.put(videoObj);
            }
            json.put("videos", array);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        Log.v(TAG, "saveToJson: " + json);
        return json.toString();
    }
}
