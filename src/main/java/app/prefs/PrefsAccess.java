package app.prefs;

import app.anim.StringMathUtils;
import app.callbacks.ActionRunnable;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Serves two roles chosen by the constructor. Mode 0 caches SharedPreferences and editors and
 * writes through a background thread. Mode 1 only holds region coordinates. The fields of the
 * other role stay null, so calling across roles fails.
 */
public final class PrefsAccess {

    /**
     * 返回SharePreferences文件名称
     *
     * @param context 上下文
     */
    public static String getPrefsName(Context context) {
        // Example: package "a.b" gives "a.b_preferences", the file name used for the default
        // preferences.
        return context.getPackageName() + "_preferences";
    }

    public static PrefsAccess sPrefsAccess;
    // 0: SharedPreferences访问；1: 区域坐标换算
    public final int mode;
    public final Handler handler;
    public final Context context;
    // 定义缓存集合
    public final HashMap<String, SharedPreferences> preferencesCache;
    // 定义编辑器缓存集合
    public final HashMap<String, SharedPreferences.Editor> editorCache;
    // 记录正在保存的文件名
    public final HashMap<String, Integer> spfSaving;
    // 像素区域 (x, y, w, h)
    public int[] rect;
    // 纹理坐标 (u0, v0, u1, v1)
    public final float[] uv;
    // 相对区域，乘以scale得到像素区域
    public final float[] relativeRect;
    public final float[] scale;
    public final float[] extra;

    /**
     * 区域坐标换算对象
     */
    public PrefsAccess() {
        mode = 1;
        rect = new int[4];
        uv = new float[4];
        relativeRect = new float[4];
        scale = new float[2];
        extra = new float[2];
        handler = null;
        context = null;
        preferencesCache = null;
        editorCache = null;
        spfSaving = null;
    }

    /**
     * 返回PrefsAccess单例
     *
     * @param context 上下文
     */
    public static PrefsAccess getInstance(Context context) {
        // Created on first call; only the application context is kept, so no Activity is held.
        if (sPrefsAccess == null) {
            sPrefsAccess = new PrefsAccess(context.getApplicationContext());
        }
        return sPrefsAccess;
    }

    /**
     * 保存数据到sharePreferences
     *
     * @param key   键
     * @param value 值
     * @param spf   文件名称
     */
    public void saveInt(int value, String spf, String key) {
        SharedPreferences.Editor et = getEditor(spf);
        spfSaving.put(spf, 0);
        // Edits already staged in the cached editor for this file go out with this commit too.
        putAndCommit(et, key, value);
    }

    /**
     * 保存数据到sharePreferences
     *
     * @param key   键
     * @param value 值
     * @param spf   文件名称
     */
    public void saveBoolean(String spf, String key, boolean value) {
        SharedPreferences.Editor et = getEditor(spf);
        spfSaving.put(spf, 0);
        putAndCommit(et, key, value);
    }

    /**
     * 写入数据到默认sharePreferences的编辑器（不提交）
     *
     * @param key   键
     * @param value 值
     */
    public void setDefaultValue(String key, String value) {
        // Uses a fixed file name rather than getPrefsName. The value waits in the cached editor
        // until a later commit or apply on that name.
        SharedPreferences.Editor et = getEditor("com.welrovan.plauncher_preferences");
        putValue(et, key, value);
    }

    /**
     * 保存数据到sharePreferences
     *
     * @param key   键
     * @param value 值
     */
    public void saveLong(long value, String spf, String key) {
        SharedPreferences.Editor et = getEditor(spf);
        spfSaving.put(spf, 0);
        putAndCommit(et, key, value);
    }


    /**
     * 保存数据到sharePreferences
     *
     * @param key   键
     * @param value 值
     * @param spf   文件名称
     */
    public void saveString(String spf, String key, String value) {
        SharedPreferences.Editor et = getEditor(spf);
        spfSaving.put(spf, 0);
        putAndCommit(et, key, value);
    }

    /**
     * 保存数据到sharePreferences
     *
     * @param key   键
     * @param value 值
     * @param spf   文件名称
     */
    public void saveStringSet(String spf, String key, HashSet<String> value) {
        SharedPreferences.Editor et = getEditor(spf);
        spfSaving.put(spf, 0);
        putAndCommit(et, key, value);
    }

    /**
     * 获取保存的整数数据
     *
     * @param spf 文件名称
     * @param key 键
     */
    public synchronized int getInt(int def, String spf, String key) {
        // Each file's SharedPreferences is fetched once per name and then reused from the cache.
        SharedPreferences sp = preferencesCache.get(spf);
        if (sp == null) {
            sp = context.getSharedPreferences(spf, Context.MODE_PRIVATE);
            preferencesCache.put(spf, sp);
        }
        return sp.getInt(key, def);
    }

    /**
     * 获取保存的字符串数据
     *
     * @param spf 文件名称
     * @param key 键
     */
    public synchronized String getString(String spf, String key, String def) {
        SharedPreferences sp = preferencesCache.get(spf);
        if (sp == null) {
            sp = context.getSharedPreferences(spf, Context.MODE_PRIVATE);
            preferencesCache.put(spf, sp);
        }
        return sp.getString(key, def);
    }

    /**
     * 获取保存的布尔数据
     *
     * @param key 键
     * @param spf 文件名称
     */
    public synchronized boolean getBoolean(String spf, String key, boolean defaultvalue) {
        SharedPreferences sp = preferencesCache.get(spf);
        if (sp == null) {
            sp = context.getSharedPreferences(spf, Context.MODE_PRIVATE);
            preferencesCache.put(spf, sp);
        }
        return sp.getBoolean(key, defaultvalue);
    }

    /**
     * 写入整数数据到编辑器（不提交）
     *
     * @param spf 文件名称
     * @param key 键
     */
    public void setInt(int value, String spf, String key) {
        SharedPreferences.Editor et = getEditor(spf);
        putValue(et, key, value);
    }

    /**
     * 从编辑器中删除键
     *
     * @param spf 文件名
     * @param key 键
     */
    public void remove(String spf, String key) {
        SharedPreferences.Editor et = getEditor(spf);
        // Only staged; it takes effect with the next commit or apply for spf.
        et.remove(key);
    }

    /**
     * 将编辑器交给后台线程处理
     *
     * @param spf 文件名
     * @param key 键
     */
    public void removeAndCommit(String spf, String key) {
        SharedPreferences.Editor et = getEditor(spf);
        spfSaving.put(spf, 0);
        // Handed to the prefs thread, which removes the key and commits, so nothing is written on
        // the caller's thread.
        handler.post(() -> et.remove(key).commit());
    }

    /**
     * 提交SharedPreferences编辑器，主线程上交给后台线程处理
     *
     * @param spf 文件名
     */
    public void apply(String spf) {
        SharedPreferences.Editor et = getEditor(spf);
        // Off the main thread the commit is synchronous. On the main thread the disk write is
        // posted to the prefs thread so the UI is not blocked.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            et.commit();
        } else {
            handler.post(new ActionRunnable(et, 7));
        }
    }

    /**
     * 按类型写入值到编辑器
     *
     * @param et    提交器
     * @param key   键
     * @param value 值
     */
    public static void putValue(SharedPreferences.Editor et, String key, Object value) {

        // Only these six types are written; null or any other type is silently ignored. A Set must
        // hold only strings.
        if (value instanceof Integer) {
            et.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            et.putString(key, (String) value);
        } else if (value instanceof Long) {
            et.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            et.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            et.putStringSet(key, (Set<String>) value);
        } else if (value instanceof Boolean) {
            et.putBoolean(key, (Boolean) value);
        }
    }

    /**
     * 添加并确认SharedPreferences
     *
     * @param et    提交器
     * @param key   键
     * @param value 值
     */
    public void putAndCommit(SharedPreferences.Editor et, String key, Object value) {

        if (value instanceof Integer) {
            et.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            et.putString(key, (String) value);
        } else if (value instanceof Long) {
            et.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            et.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            et.putStringSet(key, (Set<String>) value);
        } else if (value instanceof Boolean) {
            et.putBoolean(key, (Boolean) value);
        }

        // Exceptions from a synchronous commit are discarded, so the caller gets no failure
        // signal.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            try {
                et.commit();
            } catch (Exception e) {
            }
        } else {
            handler.post(new ActionRunnable(et, 7));
        }
    }

    /**
     * 获取SharedPreferences编辑器
     *
     * @param spf 文件名
     */
    public synchronized SharedPreferences.Editor getEditor(String spf) {
        // One editor per file is kept and reused. Edits staged by setInt, remove and
        // setDefaultValue therefore pile up until a commit.
        SharedPreferences.Editor et = editorCache.get(spf);
        if (et == null) {
            SharedPreferences sp = preferencesCache.get(spf);
            if (sp == null) {
                sp = context.getSharedPreferences(spf, Context.MODE_PRIVATE);
                preferencesCache.put(spf, sp);
            }
            et = sp.edit();
            editorCache.put(spf, et);
        }
        return et;
    }

    /**
     * 由相对区域和缩放计算像素区域
     */
    public int[] getPixelRect() {
        // Indices 0 and 2 use the x scale, and 1 and 3 the y scale. Example: relative (0.5, 0.25,
        // 0.25, 0.5) with scale (200, 100) gives (100, 25, 50, 50).
        rect[0] = Math.round(relativeRect[0] * scale[0]);
        rect[1] = Math.round(relativeRect[1] * scale[1]);
        rect[2] = Math.round(relativeRect[2] * scale[0]);
        rect[3] = Math.round(relativeRect[3] * scale[1]);
        // The same array is returned and overwritten on every call.
        return rect;
    }

    @Override
    public String toString() {
        // Only region objects print coordinates; preference objects fall back to Object.toString.
        switch (mode) {
            case 1: {
                StringBuilder builder = new StringBuilder("\r\n(x, y, w, h) = (");
                rect = getPixelRect();
                builder.append(rect[0]).append(", ").append(rect[1]).append(", ")
                        .append(rect[2]).append(", ").append(rect[3])
                        .append(")\r\n(u0, v0, u1, v1) = (");
                return StringMathUtils.appendFloatTo(
                        builder.append(uv[0]).append(", ").append(uv[1]).append(", ").append(uv[2]).append(", "),
                        uv[3], ")\r\n");
            }
            default:
                return super.toString();
        }
    }

    public PrefsAccess(Context ctx) {
        mode = 0;
        preferencesCache = new HashMap<>();
        editorCache = new HashMap<>();
        spfSaving = new HashMap<>();
        uv = null;
        relativeRect = null;
        scale = null;
        extra = null;
        context = ctx.getApplicationContext();
        // One worker thread runs posted writes one at a time, in posting order.
        HandlerThread thread = new HandlerThread("prefs_thread");
        thread.start();
        handler = new PrefsWorkerHandler(thread.getLooper());
    }
}
