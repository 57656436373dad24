package com.p.launcher.dynamicui;

import android.app.job.JobService;

/**
 * The job that extracts the wallpaper's colours for the launcher's dynamic UI; it ends through
 * CompatUtils.finishJob.
 */
public abstract class ColorExtractionService extends JobService {
}
