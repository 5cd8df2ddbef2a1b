/*
 * Builds a toast whose view is a padded TextView, white text on a given colour; Show_Toast uses
 * red, and CustomGreenToast calls the same package-private show with green.
 */
package com.bravalia.tvs.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows a message as a toast, white on red, for a fault.
 */
public class CustomToast {
    public void Show_Toast(Context context, View view, String message) {
        show(context, message, Color.rgb(198, 40, 40));
    }

    static void show(Context context, String message, int background) {
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(background);
        textView.setPadding(32, 24, 32, 24);
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // setView swaps the default toast look for the coloured TextView.
        toast.setView(textView);
        toast.show();
    }
}
