package com.p.launcher;

/** Told when an alarm set on the workspace (e.g. the folder-creation delay) goes off. */
public interface OnAlarmListener {
    /**
     * Takes no arguments, so a single listener can't tell two alarms apart.
     */
    void onAlarm();
}
