/*
 * Creates long-duration snackbars for two error messages. The string resources are parsed as HTML
 * so any markup in them renders. The no-internet snackbar gets a red background and the sign-in
 * one a white background. Both are returned unshown, so callers must call show().
 */
package com.dorretix.smartboxguide.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.dorretix.smartboxguide.R;

public class SnackbarFactory {

    public static Snackbar createNoInternetErrorSnack(View view, Context context) {
        Snackbar snackbar = Snackbar.make(view,
                Html.fromHtml(context.getResources().getString(R.string.no_internet)),
                Snackbar.LENGTH_LONG);
        // The leading 0xff sets full opacity; without an alpha byte the colour would be
        // transparent.
        snackbar.getView().setBackgroundColor(0xfff44336); //hex colour #f44336
        return snackbar;
    }

    public static Snackbar createSignInErrorSnack(View view, Context context) {
        Snackbar snackbar = Snackbar.make(view,
                Html.fromHtml(context.getResources().getString(R.string.incorrect_credentials)),
                Snackbar.LENGTH_LONG);
        // A white background means the message text colour must contrast with white to stay
        // readable.
        snackbar.getView().setBackgroundColor(Color.WHITE);
        return snackbar;
    }
}
