/*
 * Robolectric tests that drive the app's screens outside the lock styles: the overlay-permission
 * screen, the home page with its battery, notification and ads steps, the lock-style picker, info
 * and privacy pages, the exit screen, the remove-ads dialog and the recovery-answer settings
 * screen. Each test builds an activity, clicks views by id and then reads the intents that the
 * shadow activity recorded to follow where the app went. The helpers nextIntent, nextScreen and
 * open skip intents with no component, such as system settings pages, and build the next screen
 * from the intent that was recorded. setUp calls AppState.reset before every test.
 */
package com.nornedex.timepasswordlock.ds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.nornedex.timepasswordlock.ds.Activity.DefultPermissionActivity;
import com.nornedex.timepasswordlock.ds.Activity.HomePage_Actitivty;
import com.nornedex.timepasswordlock.ds.Activity.Select_Lock_Style;
import com.nornedex.timepasswordlock.ds.Activity.Setting_Actitvity;
import com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy.GST_SettingActivity;
import com.nornedex.timepasswordlock.ds.PatternLock.Activity.Pattern_Activity;
import com.nornedex.timepasswordlock.ds.PinLock.Activity.First_PinLockActivity;
import com.nornedex.timepasswordlock.ds.PinLock.SecurityQuestion;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so whatever AppState holds starts out the same in every test.
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void permissionScreenGrantAsksOverlayOpensHomeOnceAllowedAndCancelCloses() {
        // With overlay drawing reported as not allowed, the grant row has to send the user to the
        // system overlay settings page.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<DefultPermissionActivity> controller =
                Robolectric.buildActivity(DefultPermissionActivity.class).setup();
        DefultPermissionActivity screen = controller.get();
        screen.findViewById(R.id.liner_grent).performClick();
        // Pops the queued start-for-result, so the intent action and the request code 5469 can
        // both be checked.
        IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals(5469, asked.requestCode);
        // The grant click is also recorded in preferences before the screen leaves.
        assertTrue(MySharedPreference.getPreferences(app).getDefuActitivtyCheckClick());

        // Allowing overlays and then running pause and resume stands for the user coming back from
        // the settings page, and the screen is expected to go home and finish at that point.
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertEquals(HomePage_Actitivty.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());

        ShadowSettings.setCanDrawOverlays(false);
        // A fresh screen, again without the permission, shows that cancel closes it without
        // opening any screen of the app.
        DefultPermissionActivity other = Robolectric.buildActivity(DefultPermissionActivity.class).setup().get();
        other.findViewById(R.id.ll_cancel).performClick();
        assertTrue(other.isFinishing());
        assertNull(nextScreen(other));
    }

    @Test
    public void homeAsksBatteryExemptionThenNotificationsAndLeavesAdsAreaEmpty() {
        playUser();
        ActivityController<HomePage_Actitivty> controller = Robolectric.buildActivity(HomePage_Actitivty.class).setup();
        HomePage_Actitivty home = controller.get();
        // Runs the work posted to the main looper, which is where the battery-exemption request is
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult battery = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.intent.getAction());
        assertEquals(120, battery.requestCode);
        // Play user: a banner was tried and none loaded.
        assertEquals(View.GONE, home.findViewById(R.id.ad_layout).getVisibility());

        // Declined: asked neither from the result nor on coming back.
        shadowOf(home).receiveResult(battery.intent, Activity.RESULT_CANCELED, null);
        // Coming back after the decline must request neither another activity nor a runtime
        // permission.
        controller.pause().resume();
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertNull(shadowOf(home).getLastRequestedPermission());

        // The exemption is granted before the OK result, so the home page goes on to ask for
        // POST_NOTIFICATIONS.
        allowBatteryExemption();
        shadowOf(home).receiveResult(battery.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void refusedNotificationsLeadToAppSettings() {
        HomePage_Actitivty home = home();
        IntentForResult battery = shadowOf(home).getNextStartedActivityForResult();
        // A denied notification result (request code 1) is delivered before the battery flow ends,
        // so when that flow reaches the notification step it shows the dialog instead of asking
        // again.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        allowBatteryExemption();
        shadowOf(home).receiveResult(battery.intent, Activity.RESULT_OK, null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rel_okay).performClick();
        IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The app-details settings page is opened with request code 1, and the dialog is dismissed
        // by that tap.
        assertEquals(1, settings.requestCode);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lockStylePickerOpensEachStyleAndBackReturnsHome() {
        // With this security flag set, the home button is expected to open the style picker and
        // finish the home page.
        MySharedPreference.getPreferences(app).setSecurityCheckClick(true);
        HomePage_Actitivty home = home();
        home.findViewById(R.id.btn_Set_Other_Lock).performClick();
        assertEquals(Select_Lock_Style.class.getName(), nextScreen(home));
        assertTrue(home.isFinishing());

        // The two arrays are parallel: row i must open screens[i].
        int[] rows = {R.id.liner_pattern_Lock, R.id.liner_Pin_Lock, R.id.liner_Gesture_Lock};
        Class<?>[] screens = {Pattern_Activity.class, First_PinLockActivity.class, GST_SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // A new picker is built on each pass, so a click that finishes one picker cannot
            // affect the next row.
            Select_Lock_Style picker = Robolectric.buildActivity(Select_Lock_Style.class).setup().get();
            picker.findViewById(rows[i]).performClick();
            Intent style = shadowOf(picker).getNextStartedActivity();
            assertEquals(screens[i].getName(), style.getComponent().getClassName());
            // The target is built from the received intent and must stay open, which shows that it
            // accepts what the picker sends.
            assertFalse(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), style).setup().get().isFinishing());
        }

        Select_Lock_Style picker = Robolectric.buildActivity(Select_Lock_Style.class).setup().get();
        picker.findViewById(R.id.back).performClick();
        assertEquals(HomePage_Actitivty.class.getName(), nextScreen(picker));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void infoPrivacyRowOpensPolicyPageWithLoadingDialog() throws Exception {
        HomePage_Actitivty home = home();
        home.findViewById(R.id.img_info).performClick();
        // open follows the next intent that names a screen of this app and builds that activity
        // from it.
        Activity info = open(home);
        assertEquals(InfoActivity.class, info.getClass());
        assertEquals("1.0", ((TextView) info.findViewById(R.id.setting_txt_version)).getText().toString());
        info.findViewById(R.id.setting_rel_privacy).performClick();
        Activity policy = open(info);
        assertEquals(PrivacyPolicyActivity.class, policy.getClass());

        WebView web = policy.findViewById(R.id.privacy_web_view);
        // The WebView must have been told to load the policy page URL.
        assertEquals("http://policy.example/app/PrivacyPolicy.html", shadowOf(web).getLastLoadedUrl());
        // The most recent dialog is the loading dialog shown while the page is fetched.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Fetching Privacy & Policy",
                ((TextView) loading.findViewById(R.id.dialog_loading_txt_message)).getText().toString());
    }

    @Test
    public void exitYesClosesAndNoReturnsHome() {
        HomePage_Actitivty home = home();
        // Back on the home page opens ExitActivity instead of closing the app.
        home.onBackPressed();
        Intent exitIntent = nextIntent(home);
        assertEquals(ExitActivity.class.getName(), exitIntent.getComponent().getClassName());

        // One exit screen is built per button, both from the same intent.
        Activity exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        exit.findViewById(R.id.app_exit_btn_yes).performClick();
        assertTrue(exit.isFinishing());

        exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        exit.findViewById(R.id.app_exit_btn_no).performClick();
        assertTrue(exit.isFinishing());
        // No only closes the exit screen: nothing new is started and the home page stays open.
        assertNull(nextScreen(exit));
        assertFalse(home.isFinishing());
    }

    @Test
    public void removeAdsPurchaseStaysUnpaidAndCancelCloses() {
        // The app is marked as installed from the store, so the remove-ads icon is shown.
        playUser();
        HomePage_Actitivty home = home();
        View icon = home.findViewById(R.id.img_ads);
        assertEquals(View.VISIBLE, icon.getVisibility());

        icon.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("In-App Purchase",
                ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).getText().toString());
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        // Lets the purchase attempt run its posted work; no purchase completes here, so the app
        // stays unpaid and the icon stays visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(ACApplication.IsAdPurchased());
        assertEquals(View.VISIBLE, icon.getVisibility());

        icon.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void settingScreenOpensAndRightAnswerGoesToSecurityQuestion() {
        // Stores the answer "Paris" for question index 2 in the "mypref" file that the settings
        // screen reads.
        app.getSharedPreferences("mypref", Activity.MODE_PRIVATE).edit().putString("password", "Paris").putInt("qindex", 2).commit();
        // The property is set only while the screen is built and laid out, then cleared, so later
        // tests keep the default spinner behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // selection reported on layout, as on a device
        Activity setting = Robolectric.buildActivity(Setting_Actitvity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("robolectric.useRealSpinnerSelection");
        assertEquals(4, ((Spinner) setting.findViewById(R.id.RecoveryPassword)).getCount());
        // Once the spinner reports its selection on layout, the stored index must still be 2.
        assertEquals(2, app.getSharedPreferences("mypref", Activity.MODE_PRIVATE).getInt("qindex", -1));
        ((EditText) setting.findViewById(R.id.editPassword)).setText("Paris");
        // Saving with the stored answer opens SecurityQuestion and passes "Settings" as the
        // "Activity" extra.
        setting.findViewById(R.id.save).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(SecurityQuestion.class.getName(), next.getComponent().getClassName());
        assertEquals("Settings", next.getStringExtra("Activity"));
    }

    private HomePage_Actitivty home() {
        // The main looper is idled after setup, so the battery request posted on start is already
        // queued when callers look for it.
        HomePage_Actitivty home = Robolectric.buildActivity(HomePage_Actitivty.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private void playUser() {
        // Setting the installer package to the store's package makes the app look like a store
        // install.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
    }

    private void allowBatteryExemption() {
        // The shadow PowerManager then reports the app as exempt from battery optimisation.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    /** The next screen of this app that the activity started (system pages skipped), or null. */
    private static Intent nextIntent(Activity activity) {
        Intent intent;
        // The empty loop body is intended: intents with no component, such as system settings
        // actions, are popped and dropped until an explicit intent or null turns up.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null && intent.getComponent() == null) {
        }
        return intent;
    }

    private static String nextScreen(Activity activity) {
        Intent intent = nextIntent(activity);
        // Returns null when no screen of this app was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static Activity open(Activity from) throws Exception {
        Intent intent = nextIntent(from);
        // Loads the class named by the component and builds it with the same intent, so the target
        // also receives its extras.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }
}
