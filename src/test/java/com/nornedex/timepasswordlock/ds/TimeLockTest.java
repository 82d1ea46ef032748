/*
 * Exercises the time lock: the home screen's service control, the time settings that write the
 * "sp12", "sp24" and "spDate" mode preferences, the lock screen's switch and preview, and the lock
 * overlay that Second_TimeLockscreen_Service adds to the window manager. The overlay unlocks when
 * the keypad types the current time in the active mode's format, which now() produces, and
 * unlocking sets it to GONE. Tests fake the clock by moving the JVM's default time zone with
 * setClock, and one changes the default locale; tearDown restores both. The service controller is
 * kept in a field, so startLock, runStartedService and the per-mode loop all work on one instance.
 * lockView always takes the newest window, the overlay or a form opened above it.
 */
package com.nornedex.timepasswordlock.ds;

import static com.nornedex.timepasswordlock.ds.SecurityQuestionTest.fill;
import static com.nornedex.timepasswordlock.ds.SecurityQuestionTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.nornedex.timepasswordlock.ds.Activity.HomePage_Actitivty;
import com.nornedex.timepasswordlock.ds.ClockCustomClass.ClockView;
import com.nornedex.timepasswordlock.ds.PinLock.Service.LockService;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.TimeLock.Activity.TimeLock_Activity;
import com.nornedex.timepasswordlock.ds.TimeLock.Activity.TimeSettingActivity;
import com.nornedex.timepasswordlock.ds.TimeLock.Service.Second_TimeLockscreen_Service;
import com.nornedex.timepasswordlock.ds.other.PinLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.TimeLock_SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Switch the time lock on, choose its PIN mode, lock and unlock with the time PIN. */
@RunWith(RobolectricTestRunner.class)
public class TimeLockTest {

    /**
     * Indexed by digit, so KEYS[7] is the 7 key; type relies on this 0-to-9 order.
     */
    private static final int[] KEYS = {R.id.btn_n0, R.id.btn_n1, R.id.btn_n2, R.id.btn_n3, R.id.btn_n4,
            R.id.btn_n5, R.id.btn_n6, R.id.btn_n7, R.id.btn_n8, R.id.btn_n9};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any test changes them, so tearDown can
     * restore them.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();
    private MySharedPreference store;
    private ServiceController<Second_TimeLockscreen_Service> service;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        store = MySharedPreference.getPreferences(app);
        // Waits until at least five seconds of the current minute remain, giving a test time to
        // finish its typing within one minute.
        while (LocalTime.now().getSecond() >= 55) {
            Thread.sleep(200); // a PIN typed at a minute's end would be checked against the next minute
        }
    }

    @After
    public void tearDown() {
        // setClock and the locale test change JVM-wide defaults, which would otherwise leak into
        // later tests.
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void homeServiceControlSwitchesTheTimeLockOnAndOff() {
        store.setSecurityCheckClick(true);
        HomePage_Actitivty home = Robolectric.buildActivity(HomePage_Actitivty.class).setup().get();
        TextView label = home.findViewById(R.id.text_Disabled);
        home.findViewById(R.id.liner_serviceOn).performClick();
        // The first tap opens an information dialog whose OK is refused until its checkbox is
        // ticked.
        Dialog info = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.liner_okk).performClick();
        assertEquals("Please check", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.checkbox).performClick();
        info.findViewById(R.id.liner_okk).performClick();
        assertEquals("SERVICE ON", label.getText().toString());
        // Turning the lock on starts the lock service, which shows its overlay.
        assertEquals(View.VISIBLE, runStartedService().getVisibility());

        home.findViewById(R.id.liner_serviceOn).performClick();
        // Turning off asks for confirmation through ok_btn.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals("SERVICE OFF", label.getText().toString());
        assertFalse(TimeLock_SharedPreferences.get("DIALERISLOCK") || store.get_active_time_onoff());
        // Set so the next step can show that turning the time lock on clears the PIN lock flag.
        PinLock_SharedPreferences.setBoolean("PINISLOCK", true);
        // Drains earlier stopped-service intents so the search below sees only stops caused by the
        // next tap.
        while (shadowOf(app).getNextStoppedService() != null) {
        }
        home.findViewById(R.id.liner_serviceOn).performClick();
        assertEquals("SERVICE ON", label.getText().toString());
        assertTrue(TimeLock_SharedPreferences.get("DIALERISLOCK") && store.get_active_time_onoff());
        assertFalse(PinLock_SharedPreferences.get("PINISLOCK"));
        // Scans the stop intents until it finds one for LockService; null means none was stopped.
        Intent stopped;
        while ((stopped = shadowOf(app).getNextStoppedService()) != null
                && !LockService.class.getName().equals(stopped.getComponent().getClassName())) {
        }
        assertNotNull(stopped);

        // With every time PIN mode off the lock cannot go on: the control says so.
        home.findViewById(R.id.liner_serviceOn).performClick();
        // Confirms turning the lock off; then all three mode preferences are written false before
        // tapping again.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        for (String mode : new String[]{"sp12", "sp24", "spDate"}) {
            app.getSharedPreferences(mode, 0).edit().putBoolean(mode, false).commit();
        }
        home.findViewById(R.id.liner_serviceOn).performClick();
        assertEquals("SERVICE OFF", label.getText().toString());
        assertFalse(TimeLock_SharedPreferences.get("DIALERISLOCK") || store.get_active_time_onoff());
        assertEquals(1, store.get_service_Click()); // the next tap turns it on again, not off
    }

    @Test
    public void timeSettingsWriteTheChosenPinMode() {
        // The set-time-lock row starts TimeSettingActivity, which is built here from that started
        // intent.
        TimeLock_Activity settings = Robolectric.buildActivity(TimeLock_Activity.class).setup().get();
        settings.findViewById(R.id.liner_set_time_lock).performClick();
        TimeSettingActivity screen = Robolectric.buildActivity(TimeSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The 12-hour switch starts checked.
        assertTrue(((Switch) screen.findViewById(R.id.switch_12)).isChecked());
        // Each confirm flips one switch and presses yes; assertModes then checks that exactly that
        // mode is saved as on.
        confirm(screen, R.id.switch_24, R.id.btn_yes);
        assertModes(false, true, false);
        confirm(screen, R.id.switch_Date, R.id.btn_yes);
        assertModes(false, false, true);
        confirm(screen, R.id.switch_12, R.id.btn_yes);
        assertModes(true, false, false);
    }

    @Test
    public void timeLockSwitchAndPreview() {
        TimeLock_Activity screen = Robolectric.buildActivity(TimeLock_Activity.class).setup().get();
        Switch lock = screen.findViewById(R.id.img_service);
        // The switch starts off, so preview shows an alert and starts no service.
        assertFalse(lock.isChecked());
        screen.findViewById(R.id.liner_perview).performClick();
        assertEquals("Please Enable Lock Service Switch",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(app).getNextStartedService());

        // Switching on sets both flags and resets the service click count to 0.
        lock.performClick();
        assertTrue(store.get_active_time_onoff() && store.get_service_TimeLock());
        assertEquals(0, store.get_service_Click());
        // Drops the start intents from switching on, so the next started service is the one
        // preview sends.
        shadowOf(app).clearStartedServices();
        screen.findViewById(R.id.liner_perview).performClick();
        assertEquals(View.VISIBLE, runStartedService().getVisibility());

        // Switching off clears the flags and sets the click count to 1.
        lock.performClick();
        assertFalse(store.get_active_time_onoff() || TimeLock_SharedPreferences.get("DIALERISLOCK"));
        assertEquals(1, store.get_service_Click());
    }

    @Test
    public void overlayUnlocksWithTheCurrentTimeAndLocksAgainOnScreenOff() {
        store.set_service_TimeLock(true);
        View lock = startLock();
        // The clock is the first child of the clock frame, and its hour text shows the current
        // time as hh:mm.
        View clock = ((FrameLayout) lock.findViewById(R.id.frame_clock_set)).getChildAt(0);
        assertTrue(clock instanceof ClockView);
        assertEquals(now("hh:mm"), ((TextView) clock.findViewById(R.id.txt_clock_hour)).getText().toString());
        // The overlay's background is the wallpaper_1 drawable.
        assertEquals(R.drawable.wallpaper_1, shadowOf(lock.findViewById(R.id.rlMain).getBackground()).getCreatedFromResId());
        // The current time in 12-hour form, e.g. 15:45 typed as 0345, hides the overlay.
        type(lock, now("hhmm"));
        assertEquals(View.GONE, lock.getVisibility());

        // A screen-off broadcast makes the app start the lock service again; runStartedService
        // reuses the same controller.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(View.VISIBLE, runStartedService().getVisibility());
    }

    @Test
    public void wrongPinShakesTheDotsAndAfterItTheCurrentTimeUnlocks() {
        setClock(15, 45);
        View lock = startLock();
        setClock(16, 50); // the clock moves on while the lock is shown
        // "1650" is 16:50 in 24-hour form; with the 12-hour default the PIN is 0450, so this is
        // refused.
        for (String digit : "1650".split("")) {
            lock.findViewById(KEYS[Integer.parseInt(digit)]).performClick();
        }
        ImageView dot = lock.findViewById(R.id.dot_one);
        // The refused PIN turns the first dot into the error circle.
        assertEquals(R.drawable.filled_circle_error, shadowOf(dot.getDrawable()).getCreatedFromResId());
        // After the pending looper work runs, the overlay is still shown.
        idle();
        assertEquals(View.VISIBLE, lock.getVisibility());
        setClock(16, 51); // a minute after the last attempt
        type(lock, "0451"); // no mode saved: 12-hour
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void theKeypadDigitsUnlockWhateverDigitsTheLocaleWrites() {
        // The default locale changes while now() keeps formatting with Locale.US, so the PIN is
        // always typed as keys 0 to 9.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        View lock = startLock();
        type(lock, now("hhmm"));
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void eachPinModeUnlocksWithItsOwnFormatOnly() {
        setClock(15, 45); // 12h 0345, 24h 1545, date ddMM: three different PINs
        String[][] modes = {{"sp12", "hhmm"}, {"sp24", "HHmm"}, {"spDate", "ddMM"}};
        for (String[] mode : modes) {
            for (String[] other : modes) {
                // Reference comparison makes exactly the current mode true and the other two
                // false.
                app.getSharedPreferences(other[0], 0).edit().putBoolean(other[0], other == mode).commit();
            }
            // A fresh lock per mode; each other mode's PIN must leave it visible before its own
            // unlocks it.
            View lock = startLock();
            for (String[] other : modes) {
                if (other != mode) {
                    type(lock, now(other[1]));
                    assertEquals(mode[0] + " refuses " + other[1], View.VISIBLE, lock.getVisibility());
                }
            }
            type(lock, now(mode[1]));
            assertEquals(mode[0], View.GONE, lock.getVisibility());
            // Destroyed before the next round, where startLock builds a new controller.
            service.destroy();
        }
    }

    @Test
    public void forgotPasswordWithTheSavedAnswerOpensTimeLockSettings() {
        // forgotForm saves question 3 with "Tom"; the matching pair starts TimeLock_Activity and
        // leaves no window in the window manager.
        fill(forgotForm(), 3, "Tom");
        assertEquals(TimeLock_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(views().isEmpty());
        assertEquals("Password Match", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordRefusesWrongAnswerOrQuestionAndBackClosesOnlyTheForm() {
        View form = forgotForm();
        // Wrong answer, then right answer under the wrong question: each gets its own toast.
        fill(form, 3, "Tim");
        assertEquals("No Match Found", ShadowToast.getTextOfLatestToast());
        fill(form, 0, "Tom");
        assertEquals("Question No Match,Please select valid question", ShadowToast.getTextOfLatestToast());
        // The lock overlay and the form are both windows; back removes only the form.
        assertEquals(2, views().size());
        form.findViewById(R.id.back).performClick();
        assertEquals(1, views().size());
    }

    private View forgotForm() {
        // Writes the same "mypref" keys the question screen saves, so the form has a saved
        // question to check against.
        app.getSharedPreferences("mypref", 0).edit().putInt("qindex", 3).putString("password", "Tom").commit();
        // ForgetPassword opens the form as another window; after idle, lockView returns it as the
        // newest window.
        startLock().findViewById(R.id.ForgetPassword).performClick();
        idle();
        return lockView();
    }

    private View startLock() {
        // Set before the service is created, so the service finds the time lock already on when it
        // starts.
        TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", true);
        // startCommand(0, 1) passes no flags and start id 1.
        service = Robolectric.buildService(Second_TimeLockscreen_Service.class).create().startCommand(0, 1);
        idle();
        return lockView();
    }

    /** Runs the lock service for the start intent the app sent, as the system would; returns its overlay. */
    private View runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(Second_TimeLockscreen_Service.class.getName(), intent.getComponent().getClassName());
        // Builds a controller only when none exists; otherwise the new start command reaches the
        // same running instance.
        if (service == null) {
            service = Robolectric.buildService(Second_TimeLockscreen_Service.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        idle();
        return lockView();
    }

    private List<View> views() {
        // The window manager shadow lists the views added to it in the order they were added.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private View lockView() {
        List<View> views = views();
        assertFalse("no overlay", views.isEmpty());
        return views.get(views.size() - 1);
    }

    private static void type(View lock, String digits) {
        for (char digit : digits.toCharArray()) {
            // Subtracting '0' maps the character '7' to 7, so digits must be ASCII.
            lock.findViewById(KEYS[digit - '0']).performClick();
        }
        // Idles once after all the digits, so any checks or animations the keypad posted run
        // before the caller asserts.
        idle();
    }

    private static void confirm(TimeSettingActivity screen, int switchId, int button) {
        screen.findViewById(switchId).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private void assertModes(boolean h12, boolean h24, boolean date) {
        // The default is the opposite of the expected value, so a missing key fails instead of
        // passing.
        assertEquals(h12, app.getSharedPreferences("sp12", 0).getBoolean("sp12", !h12));
        assertEquals(h24, app.getSharedPreferences("sp24", 0).getBoolean("sp24", !h24));
        assertEquals(date, app.getSharedPreferences("spDate", 0).getBoolean("spDate", !date));
    }

    /** Sets the device clock to hour:minute by moving its time zone. */
    private static void setClock(int hour, int minute) {
        LocalTime utc = LocalTime.now(ZoneOffset.UTC);
        // Minutes between the wanted time and UTC, wrapped into -720 to 719. Example: wanted 16:50
        // (1010) with UTC 14:20 (860): 150 + 720 = 870, floorMod 1440 is 870, minus 720 gives
        // +150, UTC+02:30. Wanted 01:00 with UTC 23:00: 60 - 1380 + 720 = -600, which floorMod
        // turns into 840, minus 720 gives +120.
        int offset = Math.floorMod(hour * 60 + minute - utc.getHour() * 60 - utc.getMinute() + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)));
    }

    private static String now(String format) {
        // Locale.US keeps the digits ASCII; hh is the 12-hour hour with a leading zero, so 15:45
        // formats as 0345.
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }
}
