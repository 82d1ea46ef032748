/*
 * Checks that a boot-completed broadcast starts a service for each lock whose boot flag is set in
 * MySharedPreference, and none for the lock whose flag is off. AppState.reset runs first so the
 * stores are bound to this test's application. The test then sets the four flags, sends the
 * broadcast, drains the main looper so receivers run, and reads the started services in order.
 */
package com.nornedex.timepasswordlock.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nornedex.timepasswordlock.ds.PatternLock.Service.Second_PatternLock_Service;
import com.nornedex.timepasswordlock.ds.PinLock.Service.LockService;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.TimeLock.Service.Second_TimeLockscreen_Service;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    @Test
    public void bootStartsTheLocksWhoseBootFlagIsSet() {
        Application app = RuntimeEnvironment.getApplication();
        MySharedPreference preferences = MySharedPreference.getPreferences(app);
        preferences.set_service_PatternLock(true);
        preferences.set_service_GestureLock(false);
        preferences.set_service_TimeLock(true);
        preferences.set_service_PinLock(true);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Receivers run on the main looper, which Robolectric keeps paused, so without this idle
        // no service would have started yet.
        shadowOf(Looper.getMainLooper()).idle();

        // The services are read in the order they started: pattern, then time, then PIN.
        assertEquals(Second_PatternLock_Service.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(Second_TimeLockscreen_Service.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(LockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // An empty queue shows nothing else started, including the gesture service whose flag is
        // false.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
