/*
 * Clock abstraction giving the current time and today's start and end in milliseconds.
 */
package com.calrebex.minecapitalist.services;

public interface ITimeService {
    long currentTimeMillis();

    boolean isMillisToday(long currentTimeMillis);

    long startOfDayMillis();

    long endOfDayMillis();
}
