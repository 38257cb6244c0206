/*
 * Formats an epoch-millisecond time as a date or a date-time string at the fixed GMT+7 offset, in
 * year-first or day-first order. Each of the four methods treats a value of exactly 0 as "now", so
 * the epoch instant itself can never be formatted.
 */
package vn.net.ixlelor.galaxyfs.lib_base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class cDateTime {

    public static String nowyh(long timemilis) {

        // A new SimpleDateFormat is built on every call because that class is not thread-safe, so
        // one instance is never shared between callers.
        Date currentDateTime = new Date(timemilis);

        if (timemilis == 0) {
            currentDateTime = new Date(System.currentTimeMillis());
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The zone is fixed rather than taken from the device, so the same instant prints the same
        // text whatever time zone the phone is set to.
        df.setTimeZone(TimeZone.getTimeZone("GMT+7"));
        String formattedDate = df.format(currentDateTime);
        return formattedDate;
    }
    public static String nowy(long timemilis) {

        Date currentDateTime = new Date(timemilis);
        if (timemilis == 0) {
            currentDateTime = new Date(System.currentTimeMillis());
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        df.setTimeZone(TimeZone.getTimeZone("GMT+7"));
        String formattedDate = df.format(currentDateTime);
        return formattedDate;
    }

    /**
     * Day-first counterpart of nowyh. nowy_vn is the same for nowy; apart from the pattern, each
     * behaves like its pair, including the 0-means-now rule.
     */
    public static String nowyh_vn(long timemilis) {

        Date currentDateTime = new Date(timemilis);

        if (timemilis == 0) {
            currentDateTime = new Date(System.currentTimeMillis());
        }
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+7"));
        String formattedDate = df.format(currentDateTime);
        return formattedDate;
    }
    public static String nowy_vn(long timemilis) {

        Date currentDateTime = new Date(timemilis);
        if (timemilis == 0) {
            currentDateTime = new Date(System.currentTimeMillis());
        }
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        df.setTimeZone(TimeZone.getTimeZone("GMT+7"));
        String formattedDate = df.format(currentDateTime);
        return formattedDate;
    }
}
