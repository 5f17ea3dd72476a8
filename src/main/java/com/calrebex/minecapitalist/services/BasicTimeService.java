/*
 * Reports the device clock and bounds the local calendar day around it, which isMillisToday checks
 * inclusively at both ends.
 */
package com.calrebex.minecapitalist.services;

import java.util.Calendar;

/**
 * The device clock; a day runs from local midnight to the last millisecond before the next one.
 */
public class BasicTimeService implements ITimeService {
    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public boolean isMillisToday(long currentTimeMillis) {
        return currentTimeMillis >= startOfDayMillis() && currentTimeMillis <= endOfDayMillis();
    }

    @Override
    public long startOfDayMillis() {
        Calendar cal = Calendar.getInstance();
        // Starting from currentTimeMillis() rather than System directly means a subclass that
        // shifts the clock also shifts the day it reports.
        cal.setTimeInMillis(currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    @Override
    public long endOfDayMillis() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startOfDayMillis());
        cal.add(Calendar.DAY_OF_MONTH, 1);
        // Next local midnight minus one millisecond, so isMillisToday can compare with <= and both
        // bounds count as today.
        return cal.getTimeInMillis() - 1;
    }
}
