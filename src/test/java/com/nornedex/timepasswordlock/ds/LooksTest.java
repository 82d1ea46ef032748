/*
 * Checks, for each of the four locks, that a look chosen in its settings reaches the overlay that
 * lock shows: clock style, wallpaper, clock text colour and vibration. LOCKS maps each lock index
 * to its settings activity and view ids, so one loop from TIME to GESTURE drives all four. choose
 * and pickColour work the settings and chooser screens. showOverlay puts a lock on, brings up its
 * overlay and finds the window. find and shape walk view trees to pick out and compare clock
 * views.
 */
package com.nornedex.timepasswordlock.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.timepasswordlock.ds.ClockCustomClass.ClockView;
import com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy.GST_SettingActivity;
import com.nornedex.timepasswordlock.ds.GestureLock.Service.GST_Second_Service;
import com.nornedex.timepasswordlock.ds.PatternLock.Activity.Pattern_Activity;
import com.nornedex.timepasswordlock.ds.PatternLock.Service.Second_PatternLock_Service;
import com.nornedex.timepasswordlock.ds.PinLock.Activity.First_PinLockActivity;
import com.nornedex.timepasswordlock.ds.PinLock.Activity.SetVoiceLockActivity;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.TimeLock.Activity.TimeLock_Activity;
import com.nornedex.timepasswordlock.ds.TimeLock.Activity.TimeLock_ClockSet_Activity;
import com.nornedex.timepasswordlock.ds.TimeLock.Service.Second_TimeLockscreen_Service;
import com.nornedex.timepasswordlock.ds.other.GestureLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.PatternLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.TimeLock_SharedPreferences;
import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Each lock's looks: clock style, wallpaper, clock colour and vibration, chosen in its settings. */
@RunWith(RobolectricTestRunner.class)
public class LooksTest {

    /**
     * Row indexes into LOCKS and bounds of every per-lock loop, so their order must match the rows
     * of LOCKS.
     */
    private static final int TIME = 0, PIN = 1, PATTERN = 2, GESTURE = 3;
    /** Per lock: settings screen, its clock / wallpaper / colour rows, vibrate box, clock and wallpaper Apply. */
    private static final Object[][] LOCKS = {
            {TimeLock_Activity.class, R.id.liner_setClock, R.id.liner_set_wallpaper, R.id.liner_Set_Clock_Color,
                    R.id.checkbox_vibrate, R.id.liner_clock_apply, R.id.liner_apply},
            {First_PinLockActivity.class, R.id.liner_set_pin_Clock, R.id.liner_set_pin_wallpaper,
                    R.id.liner_Set_pin_Clock_Color, R.id.checkbox_vibrate_pin, R.id.liner_clock_apply, R.id.liner_apply},
            {Pattern_Activity.class, R.id.liner_set_pattern_Clock, R.id.liner_set_pattern_wallpaper,
                    R.id.liner_Set_pattern_Clock_Color, R.id.checkbox_vibrate_pattern, R.id.liner_clock_apply_pattern,
                    R.id.liner_pattern_apply},
            {GST_SettingActivity.class, R.id.liner_setClock, R.id.liner_set_wallpaper, R.id.liner_Set_Clock_Color,
                    R.id.checkbox_vibrate, R.id.liner_clock_apply_gesture, R.id.liner_apply},
    };

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
        // Overlay permission is granted up front, since every test shows overlays.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Each lock's clock chooser lists the 12 styles; the one tapped and applied is on its overlay. */
    @Test
    public void chosenClockStyleShowsOnEachOverlay() throws Exception {
        List<String> styles = new ArrayList<>();
        // Inflates every clock layout the chooser offers, to compare against what each overlay
        // shows.
        for (int layout : TimeLock_ClockSet_Activity.layout_array) {
            styles.add(shape(LayoutInflater.from(app).inflate(layout, null)));
        }
        int[] chosen = {3, 8, 5, 10};   // clock_style4 and clock_style9 spell the time out in words
        for (int lock = TIME; lock <= GESTURE; lock++) {
            // 12 is the chooser's row count; img_check is the tick shown on the tapped row.
            assertEquals(12, choose(lock, 1, chosen[lock], R.id.img_check));
            assertEquals("Successful Apply Clock Style", ShadowToast.getTextOfLatestToast());
            String shown = shape(find(showOverlay(lock), ClockView.class));
            // The overlay clock's shape must match exactly one style: indexOf and lastIndexOf both
            // equal the chosen index, so no other style has the same shape.
            assertEquals(chosen[lock], styles.indexOf(shown));
            assertEquals(chosen[lock], styles.lastIndexOf(shown));
        }
        // The time lock uses index 3, a worded style, so its hour text must be lowercase words
        // separated by single spaces.
        String hour = clockText(TIME).getText().toString();
        assertTrue(hour, hour.matches("[a-z]+( [a-z]+)*"));
    }

    /** Each lock's wallpaper chooser lists the 20 wallpapers; the applied one is its overlay's background. */
    @Test
    public void chosenWallpaperShowsOnEachOverlay() throws Exception {
        int[] chosen = {4, 11, 7, 16};
        for (int lock = TIME; lock <= GESTURE; lock++) {
            // 20 is the wallpaper chooser's row count; selectTheme is the mark on the tapped row.
            assertEquals(20, choose(lock, 2, chosen[lock], R.id.selectTheme));
            assertEquals("Successful Apply Wallpaper", ShadowToast.getTextOfLatestToast());
            // The PIN overlay's root is bg_main; the other three use rlMain.
            View main = showOverlay(lock).findViewById(lock == PIN ? R.id.bg_main : R.id.rlMain);
            // Row n maps to drawable wallpaper_(n+1); for example, the time lock's 4 expects
            // wallpaper_5.
            assertEquals(app.getResources().getIdentifier("wallpaper_" + (chosen[lock] + 1), "drawable",
                    app.getPackageName()), shadowOf(main.getBackground()).getCreatedFromResId());
        }
    }

    /** The colour picked in each lock's settings colours that lock's overlay clock; Cancel keeps it. */
    @Test
    public void pickedColourColoursEachOverlayClock() throws Exception {
        int[] colours = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00};
        // Cancel is tried first on the time lock, and its clock stays black.
        pickColour(TIME, colours[TIME], DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.BLACK, clockText(TIME).getCurrentTextColor());
        for (int lock = TIME; lock <= GESTURE; lock++) {
            // Each lock gets its own colour, checked on its overlay right after OK.
            pickColour(lock, colours[lock], DialogInterface.BUTTON_POSITIVE);
            assertEquals(colours[lock], clockText(lock).getCurrentTextColor());
        }
    }

    /** Each lock's vibrate box decides whether its overlay vibrates on a key or an unlock, and no other's. */
    @Test
    public void vibrateBoxDecidesWhetherItsOverlayVibrates() {
        for (int lock = TIME; lock <= GESTURE; lock++) {
            // Column 4 of LOCKS is the vibrate checkbox.
            View box = settings(lock).findViewById((Integer) LOCKS[lock][4]);
            // Ticks the box; the second click below unticks it, so the next lock starts with its
            // box off.
            box.performClick();
            for (int other = TIME; other <= GESTURE; other++) {
                // Only the overlay of the lock whose box is ticked may vibrate; on failure the
                // message names both indexes.
                assertEquals("box " + lock + ", overlay " + other, lock == other, vibratesOnUse(other));
            }
            box.performClick();
        }
    }

    /** Shows the lock's overlay, uses it (a key, or the right PIN / pattern / gesture), says if it vibrated. */
    private boolean vibratesOnUse(int lock) {
        // Clears the vibrator record so only this use counts.
        ShadowVibrator.reset();
        View overlay = showOverlay(lock);
        if (lock == TIME) {
            // Any keypad button on the time overlay counts as a use.
            overlay.findViewById(R.id.btn_n1).performClick();
        } else if (lock == PIN) {
            ViewGroup keypad = overlay.findViewById(R.id.pin_lock_view);
            // Taps the keys tagged 1, 2, 3 and 4 in order, which is the PIN 1234 that showOverlay
            // stores; the tag is compared as an Integer.
            for (int digit = 1; digit <= 4; digit++) {
                for (int i = 0; i < keypad.getChildCount(); i++) {
                    View key = keypad.getChildAt(i).findViewById(R.id.button);
                    if (key != null && key.getTag().equals(digit)) {
                        key.performClick();
                    }
                }
            }
        } else {
            View pad = overlay.findViewById(lock == PATTERN ? R.id.pattern : R.id.gestureViewLockSreen);
            // A finger along the top row: pattern cells 1-2-3, and the stroke saved as the gesture.
            long time = SystemClock.uptimeMillis();
            // x runs from 50 to 250 in steps of 10 at y 50. Each event's time is the down time
            // plus x, and the up follows at 260 ms.
            for (int x = 50; x <= 250; x += 10) {
                int action = x == 50 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
                pad.dispatchTouchEvent(MotionEvent.obtain(time, time + x, action, x, 50, 0));
            }
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 260, MotionEvent.ACTION_UP, 250, 50, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the gesture view reports after its fade
        // Only a 200 ms vibration counts as the overlay vibrating.
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() == 200;
    }

    /** Puts the lock on (PIN 1234, pattern 1-2-3, or a top-row gesture saved), starts its overlay and returns it. */
    private View showOverlay(int lock) {
        // The time lock's service is the default; pattern and gesture replace it below.
        Class<? extends Service> service = Second_TimeLockscreen_Service.class;
        if (lock == TIME) {
            TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", true);
        } else if (lock == PIN) {
            // No service is built for PIN below; building SetVoiceLockActivity with the PIN stored
            // is the step that brings up its overlay.
            MySharedPreference.getPreferences(app).setPinLockData("1234");
            Robolectric.buildActivity(SetVoiceLockActivity.class).setup();
        } else if (lock == PATTERN) {
            // "123" in the sp file is the pattern through cells 1-2-3, the top row the use stroke
            // crosses.
            app.getSharedPreferences("sp", Context.MODE_PRIVATE).edit().putString("spPass", "123").commit();
            PatternLock_SharedPreferences.setBoolean("PATTERNISLOCK", true);
            service = Second_PatternLock_Service.class;
        } else if (lock == GESTURE) {
            File dir = new File(app.getFilesDir(), "gesturelockscreen");
            dir.mkdirs();
            // Saves a gesture named "password" at the draw screen's path, built from the same
            // top-row points the use stroke follows.
            GestureLibrary library = GestureLibraries.fromFile(new File(dir, "gesture.lock"));
            ArrayList<GesturePoint> points = new ArrayList<>();
            for (int x = 50; x <= 250; x += 10) {
                points.add(new GesturePoint(x, 50, x));
            }
            Gesture gesture = new Gesture();
            gesture.addStroke(new GestureStroke(points));
            library.addGesture("password", gesture);
            library.save();
            GestureLock_SharedPreferences.setBoolean("SIGISLOCK", true);
            service = GST_Second_Service.class;
        }
        if (lock != PIN) {
            Robolectric.buildService(service, new Intent(app, service)).create().startCommand(0, 1);
        }
        idle();
        View overlay = null;
        // Scans every window and keeps the last one holding the lock's root view, so a newer
        // overlay wins over one left from an earlier pass; returns null if none matches.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE)))
                .getViews()) {
            if (window.findViewById(lock == PIN ? R.id.bg_main : R.id.rlMain) != null) {
                overlay = window;
            }
        }
        return overlay;
    }

    private Activity settings(int lock) {
        // Column 0 of LOCKS is the settings activity class.
        Activity settings = Robolectric.buildActivity(((Class<?>) LOCKS[lock][0]).asSubclass(Activity.class))
                .setup().get();
        idle();
        return settings;
    }

    /** Settings row (column 1: clock, 2: wallpaper), then in its chooser: row, mark shown, Apply. Returns rows. */
    private int choose(int lock, int rowColumn, int position, int markId) throws Exception {
        // Column 1 or 2 picks the clock or wallpaper row; the chooser's Apply id is four columns
        // on, at 5 or 6.
        settings(lock).findViewById((Integer) LOCKS[lock][rowColumn]).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The chooser is built from the recorded intent, whatever class the row launched.
        Activity chooser = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        RecyclerView list = find(chooser.getWindow().getDecorView(), RecyclerView.class);
        // row scrolls first because a RecyclerView binds only rows near the visible range; the row
        // is fetched again after the click to read its mark.
        row(list, position).performClick();
        assertEquals(View.VISIBLE, row(list, position).findViewById(markId).getVisibility());
        chooser.findViewById((Integer) LOCKS[lock][rowColumn + 4]).performClick();
        return list.getAdapter().getItemCount();
    }

    /** Opens the lock's colour picker, selects the colour and presses the button. */
    private void pickColour(int lock, int colour, int button) throws Exception {
        // Column 3 is the colour row, which opens an AlertDialog holding a ColorPickerView.
        settings(lock).findViewById((Integer) LOCKS[lock][3]).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // Moves the picker to the colour; the assert checks that the picker reports the same ARGB
        // value back.
        picker.selectByHsvColor(colour);
        idle();
        assertEquals(colour, picker.getColor());
        dialog.getButton(button).performClick();
        idle();
    }

    private TextView clockText(int lock) {
        // The hour text is looked up inside the overlay's first ClockView.
        return find(showOverlay(lock), ClockView.class).findViewById(R.id.txt_clock_hour);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A view tree's make-up (kinds, date-format tags, text sizes), which tells the clock styles apart. */
    private static String shape(View view) {
        // Class name, tag and text size for each view, children in parentheses, depth first. For
        // example, a TextView with no tag and size 40 gives "TextViewnull40.0".
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName()).append(view.getTag());
        if (view instanceof TextView) {
            out.append(((TextView) view).getTextSize());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append('(').append(shape(((ViewGroup) view).getChildAt(i))).append(')');
        }
        return out.toString();
    }

    /** The first view of this kind in the tree, or null. */
    private static <T> T find(View view, Class<T> kind) {
        // Depth first with children in index order, so the first match in that order wins.
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle() {
        // Runs the main looper's due tasks without moving the clock; vibratesOnUse advances two
        // seconds where delayed work must run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
