/*
 * Every setting goes through one default SharedPreferences for the context. The overload picked by
 * the value's type decides how it is stored and read back. Writes use apply, so later reads in the
 * same process see the new value at once while the disk write finishes in the background. The view
 * helpers below are independent of the stored settings.
 */
package com.dorretix.smartboxguide.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's settings in the default shared preferences, and small view helpers.
 */
public class PrefsUtil {

    /**
     * All readers and writers share this one file. A key must keep one type, since reading a key
     * stored as a String with the int getter throws ClassCastException.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void savePreferences(Context context, String key, String value) {
        // apply does not report failure. A caller that needs to know the write reached disk gets
        // no signal here.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void savePreferences(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void savePreferences(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getPreferences(Context context, String key, String defaultValue) {
        // The default comes back only when the key was never stored.
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean getPreferences(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static int getPreferences(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    /** Hides the soft keyboard when the given view is touched. */
    public static void hideKeyboard(View view, final Context context) {
        // The listener returns false, so the touch is not consumed and the view still handles it
        // as usual after the keyboard is hidden.
        view.setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return false;
        });
    }

    /** The MIME type of an attachment, from its URL's file extension. */
    public static String getMimeFromUri(Context context, String url) {
        // Only the URL's extension counts, not the content. For example, "file.JPG" gives "JPG",
        // lowered to "jpg", which maps to "image/jpeg".
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // An extension the map does not know gives null, so callers must cope with a null type.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * context must be an AppCompatActivity that has a support action bar; otherwise the cast or
     * the setTitle call fails.
     */
    public static void setFragmentTitle(Context context, String title) {
        ((AppCompatActivity) context).getSupportActionBar().setTitle(title);
    }
}
