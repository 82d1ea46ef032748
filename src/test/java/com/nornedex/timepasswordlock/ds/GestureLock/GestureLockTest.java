/*
 * Drives the gesture lock end to end under Robolectric: the draw screen that records and confirms
 * a gesture, the settings switch and preview, the overlay window the service shows, and the
 * forgot-answer dialog. Gestures are fed as synthetic touch strokes by draw, which walks through
 * corner points and then advances the looper so the gesture view can report the finished stroke.
 * setUp resets the app's statics through AppState and makes AsyncTasks run inline. startOverlay
 * builds on saveGesture to put a lock window on screen, and openForgot builds on startOverlay, so
 * tests read windows() by index: index 0 is the lock window and index 1 is the forgot dialog.
 */
package com.nornedex.timepasswordlock.ds.GestureLock;

import static android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.nornedex.timepasswordlock.ds.AppState;
import com.nornedex.timepasswordlock.ds.ClockCustomClass.ClockView;
import com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy.GST_DreawActivity;
import com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy.GST_SettingActivity;
import com.nornedex.timepasswordlock.ds.GestureLock.Service.GST_LockReceiver;
import com.nornedex.timepasswordlock.ds.GestureLock.Service.GST_Second_Service;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.other.GestureLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.PatternLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.PinLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.TimeLock_SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Gesture lock (JOBS A22-A24): gestures are drawn as touch strokes on the app's own GestureOverlayViews. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    /**
     * Corner points as x, y pairs. ZIG traces a Z (top edge, diagonal back, bottom edge) and ELL
     * an L (down, then right); the mismatch tests rely on the app telling them apart.
     */
    private static final int[] ZIG = {100, 100, 400, 100, 100, 400, 400, 400};
    private static final int[] ELL = {100, 100, 100, 400, 400, 400};

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Must run first so the lock stores and singletons are bound to this test's Application
        // rather than an earlier test's.
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
        // GST_DreawActivity finds its temp file in an AsyncTask: run it on the spot.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // FirstFragment's "set gesture" row opens the draw screen; two matching drawings save the gesture.
    @Test
    public void drawingTheSameGestureTwiceSavesIt() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the click.
        Activity settings = Robolectric.buildActivity(GST_SettingActivity.class).setup().get();
        settings.findViewById(R.id.liner_set_time_lock).performClick();
        // In Robolectric the click only records the intent; the test builds the draw activity from
        // it by hand.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("NEW_GESTURE", false));
        Activity draw = Robolectric.buildActivity(GST_DreawActivity.class, open).setup().get();
        TextView title = draw.findViewById(R.id.txtTitle);
        assertEquals("Create Gesture Lock", title.getText().toString());

        // After the first stroke the screen asks for confirmation instead of saving.
        draw(draw.findViewById(R.id.myGestureView), ZIG);
        assertEquals("Confirm Gesture Lock", title.getText().toString());
        draw(draw.findViewById(R.id.myGestureView), ZIG);

        // The gesture file is written to internal storage, and the same path is stored under the
        // passwrodpath preference.
        File saved = new File(app.getFilesDir(), "gesturelockscreen/gesture.lock");
        assertTrue(saved.length() > 0);
        assertEquals(saved.getPath(), savedPath());
        // Counts regular files anywhere under external storage, so a copy written there would fail
        // the test.
        assertEquals(0, Files.walk(app.getExternalFilesDir(null).toPath()).filter(Files::isRegularFile).count());
        assertEquals(GST_SettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(draw.isFinishing());
    }

    @Test
    public void secondDrawingThatDoesNotMatchSavesNothing() {
        // Built directly with the extra the settings row sets, which skips the settings screen.
        Intent open = new Intent(app, GST_DreawActivity.class).putExtra("NEW_GESTURE", true);
        Activity draw = Robolectric.buildActivity(GST_DreawActivity.class, open).setup().get();
        draw(draw.findViewById(R.id.myGestureView), ZIG);
        // ELL differs from the first ZIG stroke, so the screen stays on the confirm step and
        // nothing is written.
        draw(draw.findViewById(R.id.myGestureView), ELL);

        assertEquals("Confirm Gesture Lock", ((TextView) draw.findViewById(R.id.txtTitle)).getText().toString());
        // savedPath falls back to an empty string when the preference was never written.
        assertEquals("", savedPath());
        assertFalse(new File(app.getFilesDir(), "gesturelockscreen/gesture.lock").exists());
        assertFalse(draw.isFinishing());
    }

    // The switch turns the gesture lock on (other locks off, overlay service started), preview, then off.
    @Test
    public void switchTurnsGestureLockOnAndOff() {
        // The three other locks are switched on first, so the test can see that turning the
        // gesture lock on switches them off.
        saveGesture();
        TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", true);
        PatternLock_SharedPreferences.setBoolean("PATTERNISLOCK", true);
        PinLock_SharedPreferences.setBoolean("PINISLOCK", true);
        Activity settings = Robolectric.buildActivity(GST_SettingActivity.class).setup().get();
        Switch lockSwitch = settings.findViewById(R.id.sw_Gesture_Lock);

        // performClick toggles the Switch and fires its listener, as a tap would.
        lockSwitch.performClick();
        assertTrue(lockSwitch.isChecked());
        assertTrue(GestureLock_SharedPreferences.get("SIGISLOCK"));
        MySharedPreference msp = MySharedPreference.getPreferences(app);
        assertTrue(msp.get_Switch_Gesture_onoff() && msp.get_service_GestureLock());
        assertFalse(TimeLock_SharedPreferences.get("DIALERISLOCK") || PatternLock_SharedPreferences.get("PATTERNISLOCK")
                || PinLock_SharedPreferences.get("PINISLOCK"));
        assertEquals(GST_Second_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Reading drains the stopped-service queue, so each batch of stops can be read only once.
        List<String> stopped = stoppedServices();
        assertTrue(stopped.toString(), stopped.contains("Second_TimeLockscreen_Service")
                && stopped.contains("Second_PatternLock_Service") && stopped.contains("LockService"));

        // Drops the start recorded when the switch went on, so the next read sees only the
        // preview's start.
        shadowOf(app).clearStartedServices();
        settings.findViewById(R.id.liner_perview).performClick();
        assertEquals(GST_Second_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        lockSwitch.performClick();
        assertFalse(lockSwitch.isChecked());
        assertFalse(GestureLock_SharedPreferences.get("SIGISLOCK") || msp.get_service_GestureLock());
        assertTrue(stoppedServices().contains("GST_Second_Service"));
    }

    @Test
    public void switchingOnWithoutGestureRevertsAndExplains() {
        Activity settings = Robolectric.buildActivity(GST_SettingActivity.class).setup().get();
        Switch lockSwitch = settings.findViewById(R.id.sw_Gesture_Lock);
        // No gesture has been saved, so the listener must put the switch back and show the dialog.
        lockSwitch.performClick();

        assertFalse(lockSwitch.isChecked());
        assertFalse(GestureLock_SharedPreferences.get("SIGISLOCK"));
        assertEquals("In order to start Gesture Lock Service, you must first set a Gesture",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Nothing is queued, so the overlay service never started.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    // The overlay shows clock and wallpaper, the saved gesture hides it, SCREEN_OFF locks again.
    @Test
    public void savedGestureUnlocksOverlayAndScreenOffLocksAgain() {
        // The overlay window holds a ClockView in its clock container and a wallpaper background
        // on rlMain.
        View lock = startOverlay();
        ViewGroup clock = lock.findViewById(R.id.sin_frame_clock_container);
        assertTrue(clock.getChildAt(0) instanceof ClockView);
        assertNotNull(lock.findViewById(R.id.rlMain).getBackground());

        // Drawing the saved ZIG on the lock window's own gesture view hides the window and clears
        // the receiver's checks latch.
        draw(lock.findViewById(R.id.gestureViewLockSreen), ZIG);
        assertEquals(View.GONE, lock.getVisibility());
        assertFalse(GST_LockReceiver.checks);

        // A screen-off broadcast restarts the overlay service and sets the latch again; idle lets
        // the receiver run.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(GST_Second_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(GST_LockReceiver.checks);
    }

    @Test
    public void wrongGestureKeepsOverlay() {
        View lock = startOverlay();
        // A wrong stroke shows a toast and leaves the single overlay window visible.
        draw(lock.findViewById(R.id.gestureViewLockSreen), ELL);
        assertEquals("Wrong Gesture", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(1, windows().size());
    }

    // "Forgot" with the saved question and answer removes the lock and opens the draw screen.
    @Test
    public void forgotGestureWithRightAnswerOpensDrawScreen() {
        View forget = openForgot();
        // Question index 1 and "blue" are the values openForgot stored.
        answer(forget, 1, "blue");

        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(GST_DreawActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("NEW_GESTURE", false));
        // Both the lock window and the forgot window are gone.
        assertEquals(0, windows().size());
        assertFalse(GST_LockReceiver.checks);
    }

    @Test
    public void forgotGestureRejectsWrongQuestionOrAnswer() {
        View forget = openForgot();
        // Index 2 differs from the stored 1, which the dialog reports as a question mismatch.
        answer(forget, 2, "blue");
        assertEquals("Question No Match,Please select valid question", ShadowToast.getTextOfLatestToast());
        // The right question with the wrong answer.
        answer(forget, 1, "red");
        assertEquals("Password is not match", ShadowToast.getTextOfLatestToast());
        // After both failures the lock window and the forgot window are still up, and no activity
        // was launched.
        assertEquals(2, windows().size());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Saves ZIG as the gesture the way the draw screen does, and returns the lock overlay the service shows. */
    private View startOverlay() {
        // Sets the lock flag, the service flag and overlay permission, then drives the service
        // through onCreate and onStartCommand by hand.
        saveGesture();
        GestureLock_SharedPreferences.setBoolean("SIGISLOCK", true);
        MySharedPreference.getPreferences(app).set_service_GestureLock(true);
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(GST_Second_Service.class, new Intent(app, GST_Second_Service.class))
                .create().startCommand(0, 1);
        // Idle so any posted work has added the window before the count.
        idle();
        assertEquals(1, windows().size());
        return windows().get(0);
    }

    private View openForgot() {
        // Stores the recovery question index and answer in the mypref file; the forgot tests
        // answer against these values.
        app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putString("password", "blue").putInt("qindex", 1).commit();
        startOverlay().findViewById(R.id.Forget_signature_lock).performClick();
        idle();
        assertEquals(2, windows().size());
        // The forgot dialog is added as a second overlay window, after the lock window.
        return windows().get(1);
    }

    private void answer(View forget, int question, String text) {
        ((Spinner) forget.findViewById(R.id.RecoveryPassword)).setSelection(question);
        // Idle so the spinner's selection is handled before the answer is typed and saved.
        idle();
        ((EditText) forget.findViewById(R.id.editPassword)).setText(text);
        forget.findViewById(R.id.save).performClick();
        idle();
    }

    /**
     * Uses the real draw screen with ZIG twice, so the file and its stored path are what the app
     * itself writes.
     */
    private void saveGesture() {
        Intent open = new Intent(app, GST_DreawActivity.class).putExtra("NEW_GESTURE", true);
        Activity draw = Robolectric.buildActivity(GST_DreawActivity.class, open).setup().get();
        draw(draw.findViewById(R.id.myGestureView), ZIG);
        draw(draw.findViewById(R.id.myGestureView), ZIG);
        assertTrue(draw.isFinishing());
        // Clears the recorded launch back to settings, so callers see only the activities they
        // start themselves.
        shadowOf(app).clearNextStartedActivities();
    }

    private String savedPath() {
        // The key is a string resource read from the app, so the test uses the same key the app
        // writes under.
        return PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.passwrodpath), "");
    }

    /** The overlay windows on screen (activity windows left out). */
    private List<View> windows() {
        // The shadow window manager keeps every added view. Only windows of overlay type are kept
        // here, which leaves out activity windows.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> overlays = new ArrayList<>();
        for (View view : wm.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    private List<String> stoppedServices() {
        List<String> names = new ArrayList<>();
        // Each call removes one stop from the queue; the loop ends at null.
        for (Intent i = shadowOf(app).getNextStoppedService(); i != null; i = shadowOf(app).getNextStoppedService()) {
            // Keeps only the simple class name: the regex removes everything up to the last dot,
            // so ".PinLock.Service.LockService" becomes "LockService".
            names.add(i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        return names;
    }

    /** Draws one stroke through the corner points (x, y pairs) on the overlay, then lets it report the gesture. */
    private static void draw(GestureOverlayView overlay, int[] corners) {
        // Every event carries the same down time, as one touch sequence must.
        long down = SystemClock.uptimeMillis();
        long time = down;
        overlay.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, corners[0], corners[1], 0));
        // Each leg from one corner to the next is split into 10 moves, 10 ms apart. For example,
        // ZIG's first leg steps x through 130, 160 and on to 400 at y 100.
        for (int i = 2; i < corners.length; i += 2) {
            for (int step = 1; step <= 10; step++) {
                float x = corners[i - 2] + (corners[i] - corners[i - 2]) * step / 10f;
                float y = corners[i - 1] + (corners[i + 1] - corners[i - 1]) * step / 10f;
                time += 10;
                overlay.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        // The up event at the last corner ends the stroke.
        overlay.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP,
                corners[corners.length - 2], corners[corners.length - 1], 0));
        // The gesture view reports a stroke only after its fade, so the looper must advance before
        // the stroke has any effect.
        idle();
    }

    private static void idle() {
        // Two seconds of looper time lets delayed posts run, such as the gesture view's fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
