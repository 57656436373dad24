package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import common.ArgumentUtils;
import model.WallpaperData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * App helpers: toasts, small settings, the theme and wallpaper folders under
 * <external storage>/.ThemePlay/, the online wallpaper list and the purchase signature check.
 */
public final class AppUtils {
    /**
     * Built once at class load from the primary external storage; every path below starts from it.
     */
    private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/.ThemePlay/";
    /** Holds one folder per theme, named after the theme. */
    public static String themeDir = ROOT + "theme/";
    /** Saved wallpapers: <name>.jpg/.png/.jpeg; thumbnails <name>.png in thumb/. */
    private static final String wallpaperDir = ROOT + "wallpaper/";
    /** The online wallpaper list as last fetched (a JSON array, see parseWallpapers). */
    public static final String wallpaperJsonPath = wallpaperDir + "wallpapers.json";
    /**
     * The licence key that purchase signatures are checked against. The maker's key is not part
     * of this code, so no purchase passes the check.
     */
    private static final String BASE64_PUBLIC_KEY = "";

    public static long lastRateTime;

    /** Called before an activity's onCreate so the theme folder exists. */
    public static void init() {
        // The result is ignored; it is false when the folder already exists.
        new File(themeDir).mkdirs();
    }

    public static Toast makeToast(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    /**
     * The argument order differs from the resource overload: duration comes before the text.
     */
    public static Toast makeToast(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk later, but a read in this process right after already sees the
        // value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /** Read back by the prime screen through PrefsAccess (the same default preferences file). */
    public static void saveYearSubPrice(Context context, String price) {
        saveString(context, "pref_year_sub_price", price);
    }

    public static void logEventWithValue(Context context, String event, String value) {
        ArgumentUtils.logEvent(context, event, value);
    }

    /** The video that the video live wallpaper plays. */
    public static void saveVideoPath(Context context, String path) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("video_wallpaper_path", path).apply();
    }

    public static void saveWallpaperName(Context context, String name) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("video_wallpaper_name", name).apply();
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    public static void deleteFile(String path) {
        // The result is ignored, so a missing file is not an error.
        new File(path).delete();
    }

    public static void deleteWallpaper(String fileName) {
        // fileName carries its extension, unlike the names getWallpaperList returns.
        new File(wallpaperDir, fileName).delete();
    }

    public static void deleteThumbnail(String fileName) {
        new File(wallpaperDir + "thumb", fileName).delete();
    }

    /** Names (without extension) of the saved wallpapers. */
    public static ArrayList<String> getWallpaperList() {
        ArrayList<String> names = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, which yields an empty
        // list.
        File[] files = new File(wallpaperDir).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // dot > 0 skips names that start with a dot and names with no extension.
                int dot = name.lastIndexOf('.');
                // The match is case-sensitive, so "a.JPG" is left out; "a.jpg" and "a.png"
                // together give the single name "a".
                if (file.isFile() && dot > 0 && name.substring(dot).matches("\\.(jpg|png|jpeg)")
                        && !names.contains(name.substring(0, dot))) {
                    names.add(name.substring(0, dot));
                }
            }
        }
        return names;
    }

    /** The cached online wallpaper list, or null before it was first fetched. */
    public static String loadWallpaperJson() {
        // Any read failure, not only a missing file, reads as "not fetched yet".
        try (InputStream in = new FileInputStream(wallpaperJsonPath)) {
            return read(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Parses [{"name": ..., "image_url": ..., "category_name": ...}, ...]; each wallpaper is saved
     * as <name>.jpg in the wallpaper folder.
     */
    public static ArrayList<WallpaperData> parseWallpapers(String json) {
        ArrayList<WallpaperData> wallpapers = new ArrayList<>();
        try {
            // A malformed array or a non-object element stops the parse; the entries read before
            // it are still returned.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                WallpaperData data = new WallpaperData();
                // Missing keys do not stop the parse, because optString returns an empty string
                // for them.
                data.imageUrl = object.optString("image_url");
                data.category = object.optString("category_name");
                // E.g. name "Sunset" gives <external storage>/.ThemePlay/wallpaper/Sunset.jpg.
                data.path = wallpaperDir + object.optString("name") + ".jpg";
                wallpapers.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wallpapers;
    }

    public static void applyBitmap(Bitmap bitmap, View view) {
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    /** GET url with the params as query parameters; returns the response body. */
    public static String request(String url, Bundle params) throws IOException {
        // Any query already in url is kept, and the params are appended after it.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            // The builder URL-encodes each value; a null value is sent as the text "null".
            builder.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        // Blocking network I/O, so this cannot run on the main thread.
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
        // Each timeout is separate: 15 s to connect and 15 s per read, not 15 s in all.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Only 200 counts; any other status, 204 included, throws without reading the error
            // body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            return read(connection.getInputStream());
        } finally {
            // Runs after read has consumed the whole body.
            connection.disconnect();
        }
    }

    /** Checks a purchase's JSON against its SHA1withRSA signature and the licence key. */
    public static boolean verifyPurchase(String signedData, String signature) throws IOException {
        // Empty input gives false, not an exception.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(BASE64_PUBLIC_KEY)) {
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT))));
            // getBytes uses the platform charset, UTF-8 on Android; the bytes have to match the
            // ones that were signed.
            verifier.update(signedData.getBytes());
            // Malformed Base64 in the signature raises IllegalArgumentException, which is turned
            // into IOException below.
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // A bad key or badly formed signature becomes an error, while a well-formed wrong
            // signature returns false.
            throw new IOException("Invalid purchase signature or key", e);
        }
    }

    /**
     * Reads to the end of the stream but does not close it; the caller owns the stream.
     */
    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Decodes as UTF-8, whatever charset the response declares.
        return out.toString("UTF-8");
    }
}
