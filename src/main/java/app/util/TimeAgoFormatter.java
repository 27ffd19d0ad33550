/*
 * Turns a "yyyy-MM-dd" date into an English "ago" phrase in seconds, minutes, hours, days, weeks,
 * months or years. It returns null when the date cannot be parsed.
 */
package app.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeAgoFormatter {
    /**
     * These are unit lengths in milliseconds, largest first, counting a year as 365 days and a
     * month as 30. They pair by index with unitNames.
     */
    private static final List<Long> unitMillis = Arrays.asList(
            TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.SECONDS.toMillis(1)
    );
    private static final List<String> unitNames = Arrays.asList(
            "year",
            "month",
            "day",
            "hour",
            "minute",
            "second"
    );

    public static String timeAgo(String time){

        String ago=null;

        try{
            String dateFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
            // Only the date is read, so past is midnight local time. The seconds, minutes and
            // hours cases therefore apply only to today's date.
            Date past = sdf.parse(time);

            Date now = new Date();

            // A future date makes this value negative, which lands in the seconds case.
            long millis = now.getTime()-past.getTime();

            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
            long hours = TimeUnit.MILLISECONDS.toHours(millis);
            long days = TimeUnit.MILLISECONDS.toDays(millis);

            if(seconds < 60) {
                ago = seconds+" Seconds Ago";
            }
            else if(minutes < 60) {
                ago = minutes+" Minutes Ago";
            }
            else if(hours < 24) {
                ago = hours+" Hours Ago";
            }
            else if(days >= 7) {
                if(days>30) {
                    ago=(days/30)+" Months Ago";
                }
                if(days>360) {
                    ago=(days/360)+" Years Ago";
                } else if(days<=30){
                    ago=(days/7)+" Week Ago";
                }
            }

            // Ages of 1 to 6 days are handled here, outside the chain above.
            if(hours >= 24 && days<7){
                ago=days+" Days Ago";
            }
        }catch (ParseException e){
            e.printStackTrace();
            Log.e("ConvTimeE",e.getMessage());
        }

        return ago;
    }
}
