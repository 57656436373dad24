package com.p.launcher;

import android.os.Build;

/** Build flavour flags and platform version checks. */
public final class Utilities {
    /** This build is the P launcher flavour; the flags of the other flavours stay false. */
    public static final boolean IS_P_LAUNCHER = true;
    public static final boolean IS_O_LAUNCHER = false;
    public static final boolean IS_GN8_LAUNCHER = false;
    public static final boolean IS_GS8_LAUNCHER = false;
    public static final boolean IS_RR_LAUNCHER = false;
    public static final boolean IS_PARALLAX_LAUNCHER = false;

    /**
     * Fixed when the class loads, from the running device's SDK level.
     */
    public static final boolean ATLEAST_P = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    /**
     * API level 33 is Android 13.
     */
    public static final boolean ATLEAST_T = Build.VERSION.SDK_INT >= 33;
}
