package app.util;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public abstract class UsageStatsHelper {

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("M-d-yyyy HH:mm:ss");
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Returns yesterday in slot 0 and today in slot 1, each as yyyyMMdd digits parsed into an int,
     * so later days compare as larger numbers.
     */
    public static int[] getDayKeys(){
        //day will be a two elements int[] which keep two days, one for current,the other for last day
        int day[] = new int[2];

        Calendar cal = Calendar.getInstance();
        // Calendar rolls across month and year boundaries, so the first day of a month yields the
        // last day of the previous month.
        cal.add(Calendar.DATE, -1);

        Date currentDate = new Date();
        Date prevDate = cal.getTime();

        day[0] = Integer.valueOf(dayFormat.format(prevDate));
        day[1] = Integer.valueOf(dayFormat.format(currentDate));

       return day;
    }

    /**
     * @return A list of UsageEvent Entries.
     */
    public static ArrayList queryUsageEvents(Context c, long begin, long end) {

        //A list of usage even objects we generate
        ArrayList<UsageEvents.Event> useageEvents = new ArrayList<>();

        UsageStatsManager usageStatsManager = (UsageStatsManager) c.getSystemService(Context.USAGE_STATS_SERVICE);
        // Both bounds are epoch milliseconds. Only events in that window are returned.
        UsageEvents useageEvents_entries = usageStatsManager.queryEvents(begin, end);


        //ITERATING OVER ENTRIES, THEN ADDING THEM TO USEAGE EVENTS
        while (useageEvents_entries.hasNextEvent()) {
            // A fresh Event is needed for each call, because getNextEvent fills the object it is
            // given. Reusing one object would make every list entry the same event.
            UsageEvents.Event currentEvent = new UsageEvents.Event();
            useageEvents_entries.getNextEvent(currentEvent);

            // We only care about "fore" and "background" states.
            if(currentEvent.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND
                    || currentEvent.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {

                useageEvents.add(currentEvent);
            }
        }

        //return the collected usage events
        return useageEvents;

    }

}
