/*
 * Formats values for display: large counts become a scaled figure with a magnitude word, and
 * durations become zero-padded hours, minutes and seconds.
 */
package com.calrebex;

import android.annotation.SuppressLint;

import java.util.concurrent.TimeUnit;

public class TopShelfUtility
{
    private static final long ONE_BILLION = 1000000000;
    private static final long ONE_TRILLION = 1000000000000L;
    private static final long ONE_QUADRILLION = 1000000000000000L;
    private static final long ONE_QUINTILLION = 1000000000000000000L;
    private static final double ONE_SEXTILLION = 1000000000000000000000.0;
    private static final long ONE_MILLION = 1000000;
    
    
    /**
     * Checks units from largest to smallest and returns at the first one the value reaches,
     * dividing in float and keeping two decimals. For example, 2,500,000,000 gives 2.50 Billion
     * and 1,000,000 gives 1.00 Million. %.2f follows the default locale, so the decimal mark can
     * differ by device.
     */
    public static String formatLargeNumber(long largeNumber)
    {
        //Sextillion
        if (largeNumber >= ONE_SEXTILLION)
        {
            float num = (float)largeNumber / (float)ONE_SEXTILLION;
            return String.format("%.2f Sextillion", num);
        }
        
        //Quintillion
        if (largeNumber >= ONE_QUINTILLION)
        {
            float num = (float)largeNumber / (float)ONE_QUINTILLION;
            return String.format("%.2f Quintillion", num);
        }
    
        //Quadrillion
        if (largeNumber >= ONE_QUADRILLION)
        {
            float num = (float)largeNumber / (float)ONE_QUADRILLION;
            return String.format("%.2f Quadrillion", num);
        }

        if (largeNumber >= ONE_TRILLION)
        {
            float num = (float)largeNumber / (float)ONE_TRILLION;
            return String.format("%.2f Trillion", num);
        }

        if (largeNumber >= ONE_BILLION)
        {
            float num = (float)largeNumber / (float)ONE_BILLION;
            return String.format("%.2f Billion", num);
        }

        if (largeNumber >= ONE_MILLION)
        {
            float num = (float)largeNumber / (float)ONE_MILLION;
            return String.format("%.2f Million", num);
        }
        
        // Below one million the exact value is shown with grouping separators, so 950000 becomes
        // 950,000 Blocks.
        return String.format("%,d Blocks", largeNumber);
    }

    @SuppressLint("DefaultLocale")
    public static String formatHMS(long timeMillis)
    {
        // Each field subtracts the whole larger units already counted, and hours do not wrap at a
        // day. Example: 3,723,000 ms gives 1 h, 62 - 60 = 2 min and 3723 - 3720 = 3 s, so
        // 01:02:03, while 90,000,000 ms gives 25:00:00.
        return String.format("%02d:%02d:%02d", 
                TimeUnit.MILLISECONDS.toHours(timeMillis),
                TimeUnit.MILLISECONDS.toMinutes(timeMillis) - 
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMillis)), 
                TimeUnit.MILLISECONDS.toSeconds(timeMillis) - 
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMillis))
                );
    }   
}
