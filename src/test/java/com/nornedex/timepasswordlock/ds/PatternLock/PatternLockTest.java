/*
 * Robolectric tests of the pattern lock: creating a pattern from Pattern_Activity through
 * Cerate_PatternActivity, the on/off switch with its preference flags and service, the overlay
 * window that Second_PatternLock_Service adds, and the forgot-password path. Patterns are drawn by
 * sending real touch events to desgin_LockView, with cells numbered 1 to 9 row by row, and the
 * saved pattern is read as that digit string from the "sp" preferences under "spPass". Overlay
 * views are found by scanning the root views that the shadow WindowManager recorded. setUp resets
 * AppState and allows overlays before every test, so the service can add its windows.
 */
package com.nornedex.timepasswordlock.ds.PatternLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.nornedex.timepasswordlock.ds.Activity.desgin_LockView;
import com.nornedex.timepasswordlock.ds.AppState;
import com.nornedex.timepasswordlock.ds.PatternLock.Activity.Cerate_PatternActivity;
import com.nornedex.timepasswordlock.ds.PatternLock.Activity.Pattern_Activity;
import com.nornedex.timepasswordlock.ds.PatternLock.Service.PatternLockReceiver;
import com.nornedex.timepasswordlock.ds.PatternLock.Service.Second_PatternLock_Service;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.other.PatternLock_SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
        // Overlay drawing is allowed, so services in these tests can add windows.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Pattern_Activity -> Cerate_PatternActivity: draw, NEXT, same redraw, CONFIRM saves and returns. */
    @Test
    public void createPattern() {
        Cerate_PatternActivity create = openCreate();
        draw(create, "1235");
        // After the first draw, NEXT turns the button into CONFIRM; a second, identical draw
        // followed by CONFIRM saves the pattern.
        click(create, R.id.liner_next);
        assertEquals("CONFIRM", text(create, R.id.text_next));
        draw(create, "1235");
        click(create, R.id.liner_next);
        assertEquals("Pattern Save", ShadowToast.getTextOfLatestToast());
        // The saved value is the sequence of cell numbers as a string.
        assertEquals("1235", sp().getString("spPass", ""));
        assertTrue(sp().getBoolean("title_Set", false));
        assertTrue(create.isFinishing());
        assertEquals(Pattern_Activity.class.getName(),
                shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Branches of creating a pattern: a mismatched redraw does not save, and a later one does not replace the confirmed
     * draw; with a pattern saved the current one comes first, on every visit; Redraw keeps the saved pattern.
     */
    @Test
    public void createPatternBranches() {
        Cerate_PatternActivity create = openCreate();
        draw(create, "1235");
        click(create, R.id.liner_next);
        draw(create, "1478");
        // A redraw that does not match shows "Draw Pattern", saves nothing and keeps the screen
        // open.
        click(create, R.id.liner_next);
        assertEquals("Draw Pattern", ShadowToast.getTextOfLatestToast());
        assertEquals("", sp().getString("spPass", ""));
        assertFalse(create.isFinishing());
        // Drawing 1235 and then 1478 before pressing NEXT still saves 1235, so the last draw does
        // not replace the one that matches.
        draw(create, "1235");
        draw(create, "1478");
        click(create, R.id.liner_next);
        assertEquals("1235", sp().getString("spPass", ""));

        // With a pattern saved and title_Set true, a new visit asks for the current pattern first.
        sp().edit().putString("spPass", "1235").putBoolean("title_Set", true).apply();
        create = openCreate();
        draw(create, "1478");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        // The "ll" area stays hidden until the current pattern is drawn correctly.
        assertEquals(View.GONE, create.findViewById(R.id.ll).getVisibility());
        draw(create, "1235");
        assertEquals(View.VISIBLE, create.findViewById(R.id.ll).getVisibility());
        assertTrue(sp().getBoolean("title_Set", false));
        draw(create, "3698");
        // Drawing a new pattern and pressing Redraw leaves the saved one at 1235.
        click(create, R.id.liner_redraw);
        assertEquals("1235", sp().getString("spPass", ""));
        // A new visit still asks for the old pattern and rejects 3698, which shows that it was
        // never saved.
        draw(openCreate(), "3698");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
    }

    /** The switch refuses without a pattern, turns the lock on (others off) and off; Preview shows the overlay. */
    @Test
    public void switchPatternLockOnAndOff() {
        MySharedPreference msp = MySharedPreference.getPreferences(app);
        Pattern_Activity screen = Robolectric.buildActivity(Pattern_Activity.class).setup().get();
        Switch sw = screen.findViewById(R.id.sw_Pattern_Lock);
        // Without a saved pattern the switch snaps back off and an explanatory dialog is shown.
        sw.performClick();
        assertFalse(sw.isChecked());
        assertEquals("In order to start Pattern Lock Service, you must first set a Pattern",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        sp().edit().putString("spPass", "1235").apply();
        // The PIN lock is switched on first, to show that turning the pattern lock on turns the
        // PIN lock off.
        msp.set_active_Pin_onoff(true);
        screen = Robolectric.buildActivity(Pattern_Activity.class).setup().get();
        sw = screen.findViewById(R.id.sw_Pattern_Lock);
        sw.performClick();
        assertTrue(sw.isChecked());
        assertTrue(msp.get_Pattern_active_onoff());
        assertTrue(msp.get_service_PatternLock());
        assertFalse(msp.get_active_Pin_onoff());
        assertTrue(PatternLock_SharedPreferences.get("PATTERNISLOCK"));
        assertEquals(Second_PatternLock_Service.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Clears the start from the switch, so the next queued start is the one from Preview.
        shadowOf(app).clearStartedServices();
        click(screen, R.id.liner_perview_pattern);
        // The preview's start intent is passed to the service, which then adds the overlay window.
        startOverlay(shadowOf(app).getNextStartedService());
        assertNotNull(overlay(R.id.pattern));

        sw.performClick();
        assertFalse(sw.isChecked());
        assertFalse(msp.get_Pattern_active_onoff());
        assertFalse(msp.get_service_PatternLock());
        assertFalse(PatternLock_SharedPreferences.get("PATTERNISLOCK"));
        assertEquals(Second_PatternLock_Service.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The vibrate checkbox sets its own flag and leaves the active flag alone.
        click(screen, R.id.checkbox_vibrate_pattern);
        assertTrue(msp.get_Pattern_checkbox_vibrate_onoff());
        assertFalse(msp.get_Pattern_active_onoff());
    }

    /** The overlay shows clock and wallpaper; a wrong pattern keeps it, the saved one removes it. */
    @Test
    public void overlayUnlocksWithSavedPatternOnly() {
        lockOn();
        // The receiver flag is set by hand; a correct unlock must clear it.
        PatternLockReceiver.checks = true;
        startOverlay(new Intent(app, Second_PatternLock_Service.class));
        View lock = overlay(R.id.rlMain);
        // The overlay background must have been created from wallpaper_1, and the clock frame must
        // contain at least one view.
        assertEquals(R.drawable.wallpaper_1, shadowOf(lock.getBackground()).getCreatedFromResId());
        assertTrue(((ViewGroup) lock.findViewById(R.id.frame_Clock)).getChildCount() > 0);

        draw(lock.findViewById(R.id.pattern), "1478");
        // A wrong pattern shows a toast and leaves the overlay in place.
        assertEquals("Wrong Pattern", ShadowToast.getTextOfLatestToast());
        assertNotNull(overlay(R.id.rlMain));

        draw(lock.findViewById(R.id.pattern), "1235");
        assertNull(overlay(R.id.rlMain));
        assertFalse(PatternLockReceiver.checks);
        // After an unlock, a screen-off broadcast is expected to start the service again.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Second_PatternLock_Service.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Forgot Password? with the saved question and answer removes the lock and opens Cerate_PatternActivity. */
    @Test
    public void forgotPatternOpensCreateScreen() {
        lockOn();
        // Stores the answer "Delhi" for question index 0, which the recovery window checks.
        app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putString("password", "Delhi").putInt("qindex", 0).apply();
        startOverlay(new Intent(app, Second_PatternLock_Service.class));
        overlay(R.id.ForgetPassword_pattern).performClick();
        // Idling lets the recovery window be added before its fields are used.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) overlay(R.id.editPassword)).setText("Delhi");
        overlay(R.id.save).performClick();
        assertEquals("Password Match", ShadowToast.getTextOfLatestToast());
        // A matching answer removes both the overlay and the recovery window, and clears
        // title_Set.
        assertNull(overlay(R.id.rlMain));
        assertNull(overlay(R.id.editPassword));
        assertFalse(sp().getBoolean("title_Set", true));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Cerate_PatternActivity.class.getName(), next.getComponent().getClassName());
        Cerate_PatternActivity create = Robolectric.buildActivity(Cerate_PatternActivity.class, next).setup().get();
        // With title_Set cleared, the create screen no longer asks for the old pattern: any first
        // draw shows "ll" at once.
        draw(create, "3698");
        assertEquals(View.VISIBLE, create.findViewById(R.id.ll).getVisibility());
    }

    private void lockOn() {
        // The saved pattern, the lock flag and the service flag together put the overlay in locked
        // mode.
        sp().edit().putString("spPass", "1235").putBoolean("title_Set", true).apply();
        PatternLock_SharedPreferences.setBoolean("PATTERNISLOCK", true);
        MySharedPreference.getPreferences(app).set_service_PatternLock(true);
    }

    private SharedPreferences sp() {
        return app.getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    private Cerate_PatternActivity openCreate() {
        Pattern_Activity screen = Robolectric.buildActivity(Pattern_Activity.class).setup().get();
        // The set-pattern row queues an intent, and the create screen is built from that intent.
        click(screen, R.id.liner_set_pattern_lock);
        return Robolectric.buildActivity(Cerate_PatternActivity.class, shadowOf(screen).getNextStartedActivity())
                .setup().get();
    }

    private void startOverlay(Intent intent) {
        // The service is created and then started with flags 0 and start id 1; idling then runs
        // the posted work that adds the windows.
        Robolectric.buildService(Second_PatternLock_Service.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id in the windows added through the WindowManager (overlays), or null. */
    private View overlay(int id) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The first recorded root that contains the id wins, so the result is null only when no
        // overlay has it.
        for (View root : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) {
            View view = root.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after every click, so the posted work a click triggers runs before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void draw(android.app.Activity activity, String cells) {
        draw(activity.findViewById(R.id.pattern_desgin), cells);
    }

    /** Drags a finger over the cells (1..9, row by row) on the real desgin_LockView. */
    private static void draw(desgin_LockView view, String cells) {
        // A view that has never been laid out has width 0 and is given an exact 300 by 300 layout,
        // so cell centres can be computed.
        if (view.getWidth() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
            view.measure(spec, spec);
            view.layout(0, 0, 300, 300);
        }
        // The view is split into 3 by 3 cells; at 300 px each cell is 100 px.
        float cell = view.getWidth() / 3f;
        // Every event uses the same timestamp, which is used as both the down time and the event
        // time.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            // Example: the character '5' gives n = 4, so the column is 1 and the row is 1, and the
            // touch lands at (150, 150).
            int n = cells.charAt(i) - '1';
            // Only the first cell gets ACTION_DOWN; every later cell is reached with ACTION_MOVE,
            // like a single drag.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(view, time, action, cell * (n % 3) + cell / 2, cell * (n / 3) + cell / 2);
        }
        int last = cells.charAt(cells.length() - 1) - '1';
        // ACTION_UP at the centre of the last cell ends the gesture, which is when the view
        // reports the pattern.
        touch(view, time, MotionEvent.ACTION_UP, cell * (last % 3) + cell / 2, cell * (last / 3) + cell / 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to the MotionEvent pool once it has been dispatched.
        event.recycle();
    }
}
