package model;

import java.io.Serializable;
import java.util.ArrayList;

/** A theme of the store, online or installed; handed to the detail screen as "theme_data". */
public class ThemeItem implements Serializable {
    /**
     * Every field must stay Serializable; a field that is not makes putting the item into an
     * Intent as "theme_data" throw.
     */
    public String name;
    public String packageName;
    public int themeId;
    public String category;
    public ArrayList<String> categories = new ArrayList<>();
    public String previewUrl;
    public ArrayList<String> previewList = new ArrayList<>();
    public String downloadUrl;
    /** Shown on the download button. */
    public String downloadInfo;
    public double zipSize;
    public String savePath;
    /** The APK (ApplicationInfo.sourceDir) of a theme or icon pack that is an installed app. */
    public String apkInfo;
    /** The folder of a theme unpacked from a file, for one that is not an app. */
    public String filePath;
    /** Where a theme without a download opens in the browser. */
    public String pageUrl;
    public int likeNum;
    /** Likes of an installed theme, counted on this device. */
    public int localLikeNum;
    public boolean isLike;
    public boolean isPrime;
    public int newHotTag;
    public int sortIndex;
    public boolean isOnline;
    /**
     * Set by ThemeDownloadTask once the extraction succeeds.
     */
    public boolean installed;
    public boolean applied;
    public boolean applying;
}
