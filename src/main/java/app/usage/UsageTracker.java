/*
 * Builds one day's per-app usage for the widget: load fetches the day's raw usage events and
 * aggregated UsageStats, keeps only foreground and background transitions, splits them into
 * consecutive same-package runs whose foreground-to-background spans are summed, then merges those
 * sums with the stats into AppUsageRecords and posts a WidgetEvent or WidgetProvider on the shared
 * EventBus. The steps hand data to each other through instance fields, so filterForegroundEvents,
 * computeSessionDurations, computeTotals and dispatchResult must run in that order after dayEvents
 * and dailyStats are set.
 */
package app.usage;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TimeZone;

import prefs.ResultWrapper;

import org.greenrobot.eventbus.EventBus;

import app.marker.UsageEventMarker;

import app.sort.UsageComparator;

import app.util.DisplayUtils;
import app.util.UsageStatsHelper;

import app.widget.WidgetEvent;
import app.widget.WidgetProvider;

public final class UsageTracker {

    /**
     * Created lazily by getInstance; later calls return it and ignore their context argument.
     */
    public static UsageTracker instance;
    /**
     * One PackageTimeEntry per same-package run; cleared only when computeSessionDurations starts
     * at index 0.
     */
    public final ArrayList sessionDurations = new ArrayList();
    /**
     * Filled by computeTotals, which clears it only when dailyStats is non-empty.
     */
    public final ArrayList appUsageList = new ArrayList();
    public final Context context;
    public ArrayList dailyStats;
    public ArrayList dayEvents;
    public ArrayList foregroundEvents;

    public UsageTracker(Context context) {
        this.context = context;
    }

    public static UsageTracker getInstance(Context context) {
        if (instance == null)
            instance = new UsageTracker(context);
        return instance;
    }

    /**
     * Scans adjacent pairs from the front, skipping each same-class foreground-then-background
     * pair whole; at the first position that is not such a pair the event there is removed and the
     * scan restarts by recursion, one removal per pass. For example [FG X, FG X, BG X] marks the
     * second FG, removes index 0 and leaves [FG X, BG X]; a pair with differing class names loses
     * its first event.
     */
    public static void collapseEvents(ArrayList foregroundEvents) {

        for (int i = 0; i < foregroundEvents.size() - 1; i++) {
            if (((UsageEvents.Event) foregroundEvents.get(i)).getClassName()
                    .equals(((UsageEvents.Event) foregroundEvents.get(i + 1)).getClassName())) {

                // Two foregrounds mark the later event, any other same-class pair marks the
                // earlier one; the removal below always takes index i.
                UsageEvents.Event collapsed;
                if (((UsageEvents.Event) foregroundEvents.get(i)).getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    if (((UsageEvents.Event) foregroundEvents.get(i + 1)).getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                        i++;
                        continue;
                    }
                    UsageEventMarker.markCollapsed((UsageEvents.Event) foregroundEvents.get(i + 1));
                    collapsed = (UsageEvents.Event) foregroundEvents.get(i + 1);
                } else {
                    UsageEventMarker.markCollapsed((UsageEvents.Event) foregroundEvents.get(i));
                    collapsed = (UsageEvents.Event) foregroundEvents.get(i);
                }
                // 格式化时间戳
                CharSequence time = DateUtils.formatSameDayTime(
                        collapsed.getTimeStamp(),
                        System.currentTimeMillis(),
                        DateFormat.MEDIUM,
                        DateFormat.MEDIUM);
                time.toString();
            }
            foregroundEvents.remove(i);
            collapseEvents(foregroundEvents);
            break;
        }

    }

    /**
     * Mode 0 spans local midnight to now; mode n spans the whole nth local day before today. With
     * now at 15:00 on day D and mode 2, endTime becomes 15:00 on D-1, floors to 00:00 on D-1, and
     * the window is 00:00 to 23:59:59.999 on D-2.
     */
    public ArrayList queryDayEvents(int mode) {
        long startTime;
        long endTime;

        if (mode == 0) {
            // 今天
            endTime = System.currentTimeMillis();
            SimpleDateFormat dayFormat = DisplayUtils.dateFormat;
            // Flooring the local time to a whole day gives the local midnight; in UTC+8, for
            // example, 00:30 local (16:30 UTC the day before) floors to 00:00 local.
            startTime = endTime - (endTime + TimeZone.getDefault().getOffset(endTime)) % DateUtils.DAY_IN_MILLIS;
        } else {
            // 往前第 mode 天
            endTime = System.currentTimeMillis() - (mode - 1) * DateUtils.DAY_IN_MILLIS;
            SimpleDateFormat dayFormat = DisplayUtils.dateFormat;
            endTime = endTime - (endTime + TimeZone.getDefault().getOffset(endTime)) % DateUtils.DAY_IN_MILLIS;
            startTime = endTime - DateUtils.DAY_IN_MILLIS;
            // Ending one millisecond before midnight keeps the next day's first instant out of the
            // window.
            endTime -= 1;
        }

        return UsageStatsHelper.queryUsageEvents(context, startTime, endTime);
    }

    /**
     * Keeps only MOVE_TO_FOREGROUND and MOVE_TO_BACKGROUND events in their original order;
     * dayEvents must already be set.
     */
    public ArrayList filterForegroundEvents() {
        ArrayList events = new ArrayList();
        for (int i = 0; i < dayEvents.size(); i++)
            if (((UsageEvents.Event) dayEvents.get(i)).getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND ||
                    ((UsageEvents.Event) dayEvents.get(i)).getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                // 将满足条件的event存入events中
                events.add((UsageEvents.Event) dayEvents.get(i));
            }
        return events;
    }

    /**
     * Uses the same day window as queryDayEvents; the aggregated map is keyed by package name, so
     * each package appears at most once, and packages with no foreground time are dropped.
     */
    public ArrayList queryDailyStats(int mode) {
        long endTime;
        long startTime;
        if (mode == 0) {
            // 今天
            endTime = System.currentTimeMillis();
            SimpleDateFormat dayFormat = DisplayUtils.dateFormat;
            startTime = endTime - (endTime + TimeZone.getDefault().getOffset(endTime)) % DateUtils.DAY_IN_MILLIS;
        } else {
            // 往前第 mode 天
            endTime = System.currentTimeMillis() - (mode - 1) * DateUtils.DAY_IN_MILLIS;
            SimpleDateFormat dayFormat = DisplayUtils.dateFormat;
            endTime = endTime - (endTime + TimeZone.getDefault().getOffset(endTime)) % DateUtils.DAY_IN_MILLIS;
            startTime = endTime - DateUtils.DAY_IN_MILLIS;
            endTime -= 1;
        }

        UsageStatsHelper.timeFormat.format(startTime);
        UsageStatsHelper.timeFormat.format(endTime);

        ArrayList arrayList = new ArrayList();
        final UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

        Map<String, UsageStats> usageStatsMap = usageStatsManager
                .queryAndAggregateUsageStats(startTime, endTime);
        for (Map.Entry<String, UsageStats> entry : usageStatsMap.entrySet()) {
            UsageStats usageStats = entry.getValue();
            if (usageStats.getTotalTimeInForeground() > 0) {
                arrayList.add(usageStats);
                androidx.vectordrawable.graphics.drawable.a_2.t(usageStats);
                androidx.vectordrawable.graphics.drawable.a_2.C(usageStats);
            }
        }
        return arrayList;
    }

    /**
     * Sorts appUsageList in place and returns that same list.
     */
    public ArrayList sortedAppUsage() {
        ArrayList list = this.appUsageList;
        this.appUsageList.size();
        Collections.sort(list, new UsageComparator(1));
        this.appUsageList.size();
        return this.appUsageList;
    }


    /**
     * With no events a WidgetEvent(0) is posted, and a second one when the stats are also empty;
     * the bus is created on first use.
     */
    public void load(int mode) {
        this.dayEvents = this.queryDayEvents(mode);
        this.dailyStats = this.queryDailyStats(mode);

        if (this.dayEvents == null || this.dayEvents.size() == 0) {

            if (ResultWrapper.bus == null)
                ResultWrapper.bus = new EventBus();
            ResultWrapper.bus.post(new WidgetEvent(0));

            if (this.dailyStats == null || this.dailyStats.size() == 0) {

                if (ResultWrapper.bus == null)
                    ResultWrapper.bus = new EventBus();
                ResultWrapper.bus.post(new WidgetEvent(0));
            }
        } else {
            this.foregroundEvents = this.filterForegroundEvents();
            this.computeSessionDurations(0);
            this.computeTotals();
            this.dispatchResult();
        }

    }

    // 计算Foreground事件时间总和，
    public void computeSessionDurations(int mode) {
        // The mode argument is the index where this run starts. The loop gathers events while the
        // package matches the first one and records where the next package begins, or the last
        // index if the run reaches the end. Recursion continues while that index is below size-1,
        // so each call starts further on and depth equals the number of runs; [A, A, B] yields an
        // entry for A only.
        long sum = 0L;

        //如果mode为0，说明是第一次执行，则清空sessionDurations
        if (mode == 0 && sessionDurations != null) {
            sessionDurations.clear();
        }
        ArrayList curEvents = new ArrayList();
        int nextSessionStart = 0;
        String prevPackageName = null;

        //从第一次执行开始，遍历foregroundEvents，寻找一段session，并且结尾处应该是当前package的结束
        for (int i = mode; i < foregroundEvents.size(); i++) {
            if (i == mode) {
                // session 的第一个事件
                UsageEventMarker.markSessionStart((UsageEvents.Event) foregroundEvents.get(i));
                prevPackageName = ((UsageEvents.Event) foregroundEvents.get(i)).getPackageName();
                curEvents.add((UsageEvents.Event) foregroundEvents.get(i));
            } else {
                if (prevPackageName == null) {
                    continue;
                }

                if (prevPackageName.equals(((UsageEvents.Event) foregroundEvents.get(i)).getPackageName())) {
                    curEvents.add((UsageEvents.Event) foregroundEvents.get(i));
                    // 最后一个事件
                    if (i == foregroundEvents.size() - 1) {
                        nextSessionStart = i;
                    }

                } else {
                    // 下一个package的事件
                    nextSessionStart = i;
                    break;
                }
            }
        }

        curEvents.size();
        collapseEvents(curEvents);
        curEvents.size();

        //上面找到只属于同一个package的事件 ， 现在我们需要对其中Activity的事件进行时间总和计算
        for (int i = 1; i < curEvents.size(); i += 2) {
            // Pairs are read at (0,1), (2,3) and so on, and only foreground-then-background pairs
            // count: FG at 10:00:00 and BG at 10:05:00 add 300000 ms.
            if (((UsageEvents.Event) curEvents.get(i)).getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND &&
                    ((UsageEvents.Event) curEvents.get(i - 1)).getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {

                sum += ((UsageEvents.Event) curEvents.get(i)).getTimeStamp() -
                        ((UsageEvents.Event) curEvents.get(i - 1)).getTimeStamp(); // 计算时间总和
            }
        }
        // A package seen in several separate runs gets several entries here.
        sessionDurations.add(new PackageTimeEntry(prevPackageName, sum));

        if (nextSessionStart < foregroundEvents.size() - 1) {
            computeSessionDurations(nextSessionStart);
        }

    }


    /**
     * For each stats package, totalTime is the sum of all its run entries and launchCount the
     * number of them; entries (A, 300000), (B, 5000), (A, 120000) give A 420000 ms and two
     * launches. Packages with runs but no stats entry get no record.
     */
    public void computeTotals() {
        ArrayList usageStats = this.dailyStats;
        ArrayList durations = this.sessionDurations;
        ArrayList appUsages = this.appUsageList;

        //将统计数据中的信息提取出来，并赋予给appUsageList
        if (usageStats != null && !usageStats.isEmpty()) {
            this.appUsageList.clear();

            for (int i = 0; i < this.dailyStats.size(); i++) {
                String packageName = ((UsageStats) this.dailyStats.get(i)).getPackageName();
                long totalTimeUsed = 0L;

                for (int j = 0; j < durations.size(); j++) {
                    if (((PackageTimeEntry) durations.get(j)).packageName.equals(packageName)) {
                        totalTimeUsed += ((PackageTimeEntry) durations.get(j)).totalTime;
                    }
                }

                String dayPackageName = ((UsageStats) this.dailyStats.get(i)).getPackageName();
                //打包成appUsageList
                appUsages.add(new AppUsageRecord(0, totalTimeUsed, dayPackageName));
            }
        }

        //遍历appUsageList，如果对应的package在sessionDurations出现，则++
        for (int i = 0; i < appUsages.size(); i++) {
            String packageName = ((AppUsageRecord) appUsages.get(i)).packageName;

            for (int j = 0; j < durations.size(); j++) {
                if (TextUtils.equals(packageName, ((PackageTimeEntry) durations.get(j)).packageName)) {
                    ((AppUsageRecord) appUsages.get(i)).launchCount++;
                }
            }

        }

    }

    /**
     * Marks the first and last foreground events (the same event when there is only one), then
     * posts a WidgetProvider(0).
     */
    public void dispatchResult() {
        WidgetProvider result = new WidgetProvider(0);

        if (this.foregroundEvents != null && this.foregroundEvents.size() > 0) {
            //标记foregroundEvents中最早和最晚的event
            UsageEventMarker.markBoundary((UsageEvents.Event) this.foregroundEvents.get(0));
            ArrayList events = this.foregroundEvents;
            UsageEvents.Event lastEvent = (UsageEvents.Event) this.foregroundEvents.get(events.size() - 1);
            UsageEventMarker.markBoundary(lastEvent);
        }

        EventBus bus = ResultWrapper.bus;
        if (bus == null) {
            ResultWrapper.bus = new EventBus();
        }

        // Re-read because the local copy is still null when the bus was just created.
        bus = ResultWrapper.bus;
        bus.post(result);
    }
}
