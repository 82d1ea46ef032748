package com.nornedex.timepasswordlock.ds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here: the launcher activity that the manifest names, the splash run to
 * its end on the looper, then the screen it opens. Prints that screen and the ids and texts of the views it shows.
 * Run: mvn -B -q test -Dtest=StartApp [-Doverlay=allowed]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Launches the app from its launcher intent and returns the screen the splash leads to, set up. */
    static Activity launch(boolean overlayAllowed) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(overlayAllowed);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ComponentName screen = next.getComponent();
        return Robolectric.buildActivity(Class.forName(screen.getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch("allowed".equals(System.getProperty("overlay")));
        System.out.println("Screen reached: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String line = indent + view.getClass().getSimpleName() + " @id/"
                    + view.getResources().getResourceEntryName(view.getId());
            if (view instanceof TextView) {
                line += " \"" + ((TextView) view).getText() + "\"";
            }
            System.out.println(line);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
