// Stand-in for DesignerToast: plain android.widget.Toast with the given text, gravity and
// duration instead of the styled toasts.
package com.vdx.designertoast;

import android.content.Context;
import android.widget.Toast;

public class DesignerToast {

    public static void Info(Context context, String text, int gravity, int duration) {
        show(context, text, gravity, duration);
    }

    public static void Error(Context context, String text, int gravity, int duration) {
        show(context, text, gravity, duration);
    }

    private static void show(Context context, String text, int gravity, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
