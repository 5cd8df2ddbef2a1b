package com.bravalia.tvs.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Shows a message as a toast, white on green, for a success.
 */
public class CustomGreenToast {
    public void Show_Toast(Context context, View view, String message) {
        CustomToast.show(context, message, Color.rgb(46, 125, 50));
    }
}
