/*
 * Stand-in for the image/video chooser library (com.kbeanie.imagechooser.api), which no registry
 * here serves: its preferences, which name the folder the chosen files are kept in.
 */
package com.kbeanie.imagechooser.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class BChooserPreferences {

    private final SharedPreferences preferences;

    public BChooserPreferences(Context context) {
        preferences = preferences(context);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("bchooser_preferences", Context.MODE_PRIVATE);
    }

    public void setFolderName(String folderName) {
        preferences.edit().putString("folder_name", folderName).apply();
    }

    /** The folder in the app's external files where picked and captured files go. */
    static File folder(Context context) {
        File folder = new File(context.getExternalFilesDir(null), preferences(context).getString("folder_name", "bichooser"));
        folder.mkdirs();
        return folder;
    }
}
