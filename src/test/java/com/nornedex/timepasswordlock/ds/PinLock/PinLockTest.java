/*
 * Robolectric tests of the PIN lock: setting and changing the PIN through First_PinLockActivity
 * and PinLockActivity, the switch that starts and stops LockService, the overlay that
 * SetVoiceLockActivity adds, and recovery through the security question. A PIN is typed by
 * clicking the keypad buttons whose label matches each digit inside the pin_lock_view, and
 * progress is read from the title text and from how many indicator dots use the filled drawable.
 * The stored PIN is compared with Utils.sha256 of the digits. The app's queue of started
 * activities drives navigation: openNext builds whatever the app started next.
 */
package com.nornedex.timepasswordlock.ds.PinLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.nornedex.timepasswordlock.ds.AppState;
import com.nornedex.timepasswordlock.ds.PinLock.Activity.First_PinLockActivity;
import com.nornedex.timepasswordlock.ds.PinLock.Activity.PinLockActivity;
import com.nornedex.timepasswordlock.ds.PinLock.Activity.SetVoiceLockActivity;
import com.nornedex.timepasswordlock.ds.PinLock.Activity.Utils;
import com.nornedex.timepasswordlock.ds.PinLock.Receiver.LockReceiver;
import com.nornedex.timepasswordlock.ds.PinLock.Service.LockService;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.other.PinLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.TimeLock_SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** The PIN lock: set/change the PIN, the on/off switch, the PIN overlay and its "forgot PIN" path. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

    private Application app;
    private MySharedPreference store;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
        // Overlay drawing is allowed, so the lock screen can add its window.
        ShadowSettings.setCanDrawOverlays(true);
        // Tests write PIN data and flags through this same preference object and then check what
        // the app reads from it.
        store = MySharedPreference.getPreferences(app);
    }

    @Test
    public void setThenChangePin() {
        First_PinLockActivity settings = Robolectric.buildActivity(First_PinLockActivity.class).setup().get();
        settings.findViewById(R.id.liner_set_pin_lock).performClick();
        Activity pinScreen = openNext();
        View root = pinScreen.getWindow().getDecorView();
        assertEquals(app.getString(R.string.pinlock_settitle), title(root));
        // Two digits fill two dots out of the four.
        type(root, "12");
        assertEquals(2, filledDots(root));
        // The fourth digit completes the first entry: the title moves to the second-entry prompt
        // and the dots are reset.
        type(root, "34");
        assertEquals(app.getString(R.string.pinlock_secondPin), title(root));
        assertEquals(0, filledDots(root));
        type(root, "1234");
        // The saved value is the SHA-256 of the PIN, not its digits.
        assertEquals(Utils.sha256("1234"), store.getPinLockData());
        assertTrue(pinScreen.isFinishing());
        assertEquals(First_PinLockActivity.class, openNext().getClass());

        // A stored PIN must be entered first; then the screen comes back in set mode.
        settings.findViewById(R.id.liner_set_pin_lock).performClick();
        // With a PIN stored, the old PIN is entered first, and then a screen in set mode opens for
        // the new PIN entered twice.
        root = openNext().getWindow().getDecorView();
        type(root, "1234");
        root = openNext().getWindow().getDecorView();
        type(root, "5678");
        type(root, "5678");
        assertEquals(Utils.sha256("5678"), store.getPinLockData());
    }

    @Test
    public void mismatchedEntriesAndWrongOldPinAreRefused() {
        View root = Robolectric.buildActivity(PinLockActivity.class).setup().get().getWindow().getDecorView();
        type(root, "1234");
        // A second entry that differs gives the try-again title and saves nothing.
        type(root, "1243");
        assertEquals(app.getString(R.string.pinlock_tryagain), title(root));
        assertEquals("", store.getPinLockData());
        type(root, "5678");   // both entries were cleared: this is a new first entry
        assertEquals(app.getString(R.string.pinlock_secondPin), title(root));

        // The plain digits are passed in here, and the store then holds their SHA-256, as the
        // check below shows.
        store.setPinLockData("1234");
        Activity verify = Robolectric.buildActivity(PinLockActivity.class).setup().get();
        root = verify.getWindow().getDecorView();
        type(root, "4321");
        // A wrong PIN shows the wrong-PIN title, keeps the stored hash and keeps the screen open.
        assertEquals(app.getString(R.string.pinlock_wrongpin), title(root));
        assertEquals(Utils.sha256("1234"), store.getPinLockData());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void switchTurnsPinLockOnAndOff() {
        store.setPinLockData("1234");
        // The time lock is turned on first, to show that enabling the PIN lock turns it off.
        store.set_active_time_onoff(true);
        TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", true);
        First_PinLockActivity settings = Robolectric.buildActivity(First_PinLockActivity.class).setup().get();
        View toggle = settings.findViewById(R.id.sw_Pin_Lock);

        toggle.performClick();
        assertTrue(PinLock_SharedPreferences.get("PINISLOCK"));
        assertTrue(store.get_active_Pin_onoff() && store.get_service_PinLock());
        assertFalse(store.get_active_time_onoff() || TimeLock_SharedPreferences.get("DIALERISLOCK"));
        // Switching on starts LockService and at once opens SetVoiceLockActivity with its overlay
        // window.
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(SetVoiceLockActivity.class, openNext().getClass());
        assertNotNull(window(R.id.pin_lock_view));
        settings.findViewById(R.id.liner_perview_Pin).performClick();
        assertEquals(SetVoiceLockActivity.class.getName(), nextActivity().getComponent().getClassName());

        // Earlier stops are drained, so the check below sees only the stops caused by switching
        // off.
        drainStoppedServices();
        toggle.performClick();
        assertFalse(PinLock_SharedPreferences.get("PINISLOCK"));
        assertFalse(store.get_active_Pin_onoff() || store.get_service_PinLock());
        assertTrue(drainStoppedServices().contains(LockService.class.getName()));
        settings.findViewById(R.id.liner_perview_Pin).performClick();
        assertEquals("Please Enable Lock Service Switch", dialogMessage());
        // With the service off, Preview shows a dialog and starts no activity.
        assertNull(nextActivity());
    }

    @Test
    public void switchOnWithoutPinIsTurnedBackWithAReason() {
        First_PinLockActivity settings = Robolectric.buildActivity(First_PinLockActivity.class).setup().get();
        Switch toggle = settings.findViewById(R.id.sw_Pin_Lock);
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertFalse(PinLock_SharedPreferences.get("PINISLOCK"));
        assertEquals("In order to start Pin Lock Service, you must first set a PIN", dialogMessage());
        // Turning the switch on without a PIN starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void screenOffShowsOverlayAndSavedPinRemovesIt() {
        store.setPinLockData("1234");
        store.set_service_PinLock(true);
        PinLock_SharedPreferences.setBoolean("PINISLOCK", true);
        // The vibration preference is turned on, so the unlock below vibrates for 200 ms.
        Pref.setBooleanValue(app, "Pinlock_CheckBox_Virbration", true);
        LockService service = Robolectric.buildService(LockService.class).create().get();
        // A null intent is passed here, as in a system restart of the service, and the screen-off
        // receiver must still be registered.
        service.onStartCommand(null, 0, 1); // as the system restarts the sticky service
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());
        service.onStartCommand(new Intent(app, LockService.class), 0, 2);
        // A second start must not register another screen-off receiver: the count stays at 1.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());
        Notification running = shadowOf(service).getLastForegroundNotification();
        assertEquals("Pin Lock Service Running...", running.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Activity lock = openNext();
        assertEquals(SetVoiceLockActivity.class, lock.getClass());
        View overlay = window(R.id.pin_lock_view);
        // The clock frame holds exactly one view, and the background comes from wallpaper_1.
        assertEquals(1, ((ViewGroup) overlay.findViewById(R.id.frame_clock_pin)).getChildCount());
        assertEquals(R.drawable.wallpaper_1, shadowOf(overlay.findViewById(R.id.bg_main).getBackground()).getCreatedFromResId());

        // Typing the saved PIN removes the overlay, finishes the activity and clears
        // LockReceiver.checks.
        type(overlay, "1234");
        assertNull(window(R.id.pin_lock_view));
        assertTrue(lock.isFinishing());
        assertFalse(LockReceiver.checks);
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void overlayRefusesWrongPinAndWrongAnswer() {
        store.setPinLockData("1234");
        // Stores "Rex" as the answer for question index 1; the test below answers "Max".
        app.getSharedPreferences("mypref", 0).edit().putString("password", "Rex").putInt("qindex", 1).commit();
        Activity lock = Robolectric.buildActivity(SetVoiceLockActivity.class).setup().get();
        View overlay = window(R.id.pin_lock_view);
        type(overlay, "4321");
        assertEquals(app.getString(R.string.pinlock_wrongpin), title(overlay));
        assertEquals(0, filledDots(overlay));
        assertNotNull(window(R.id.pin_lock_view));

        View forgot = openForgot(overlay, "Max");
        forgot.findViewById(R.id.save).performClick();
        // A wrong answer shows the toast, keeps the PIN hash and leaves both the overlay and the
        // activity in place.
        assertEquals("No Match Found", ShadowToast.getTextOfLatestToast());
        assertEquals(Utils.sha256("1234"), store.getPinLockData());
        assertNotNull(window(R.id.pin_lock_view));
        assertFalse(lock.isFinishing());
    }

    @Test
    public void forgotPinWithSavedAnswerClearsItAndOpensSetMode() {
        store.setPinLockData("1234");
        app.getSharedPreferences("mypref", 0).edit().putString("password", "Rex").putInt("qindex", 1).commit();
        Activity lock = Robolectric.buildActivity(SetVoiceLockActivity.class).setup().get();
        View forgot = openForgot(window(R.id.pin_lock_view), "Rex");
        forgot.findViewById(R.id.save).performClick();
        assertEquals("", store.getPinLockData());
        // The right answer clears the PIN and removes both the overlay and the recovery window;
        // the next screen opens in set mode.
        assertNull(window(R.id.pin_lock_view));
        assertNull(window(R.id.editPassword));
        assertTrue(lock.isFinishing());
        View root = openNext().getWindow().getDecorView();
        assertEquals(app.getString(R.string.pinlock_settitle), title(root));
    }

    /** Taps "Forgot", picks the saved question (index 1) and types the answer. */
    private View openForgot(View overlay, String answer) {
        overlay.findViewById(R.id.ForgetPassword).performClick();
        // Idling lets the recovery window be added before it is searched for.
        idle();
        View forgot = window(R.id.editPassword);
        ((Spinner) forgot.findViewById(R.id.RecoveryPassword)).setSelection(1);
        // Idling after setSelection lets the spinner report its selection before the answer is
        // typed.
        idle();
        ((EditText) forgot.findViewById(R.id.editPassword)).setText(answer);
        return forgot;
    }

    /** Taps the digits on the keypad of the PinLockView inside root. */
    private static void type(View root, String digits) {
        ViewGroup keypad = root.findViewById(R.id.pin_lock_view);
        for (char digit : digits.toCharArray()) {
            boolean found = false;
            // For each digit the keypad children are searched until a button with that label is
            // clicked; the assertion fails the test if no key matches.
            for (int i = 0; i < keypad.getChildCount() && !found; i++) {
                Button key = keypad.getChildAt(i).findViewById(R.id.button);
                if (key != null && key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                    found = true;
                }
            }
            assertTrue("no key " + digit, found);
        }
        idle();
    }

    private static int filledDots(View root) {
        ViewGroup dots = root.findViewById(R.id.indicator_dots);
        int filled = 0;
        for (int i = 0; i < dots.getChildCount(); i++) {
            // A dot counts as filled only when its background was created from dot_filled.
            if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.dot_filled) {
                filled++;
            }
        }
        return filled;
    }

    private static String title(View root) {
        return ((TextView) root.findViewById(R.id.textView)).getText().toString();
    }

    /** The window the app added (activity or overlay) that holds the view with this id, or null. */
    private View window(int id) {
        // Idles first, so windows added by posted work are already recorded.
        idle();
        // Shadow.extract gives the shadow WindowManager, whose getViews lists every root view the
        // app added.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }

    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Builds the activity the app started last-in-queue and shows it. */
    private Activity openNext() {
        Intent intent = nextActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // The checked exception is rethrown as an AssertionError, so a missing class fails the
            // test directly.
            throw new AssertionError(e);
        }
    }

    private List<String> drainStoppedServices() {
        List<String> names = new ArrayList<>();
        // Pops stopped-service intents until the queue is empty and returns their class names in
        // order.
        for (Intent i = shadowOf(app).getNextStoppedService(); i != null; i = shadowOf(app).getNextStoppedService()) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
