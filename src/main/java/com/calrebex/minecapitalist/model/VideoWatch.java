package com.calrebex.minecapitalist.model;

public class VideoWatch {
    public long activationTimeMillis; // time when the video watch was activated
    /**
     * Millisecond timestamp, like the two fields around it.
     */
    public long startTimeMillis;
    public long endTimeMillis; // time when the video watch ends

}
