/*
 * Launches the app twice through StartApp.launch, which runs the splash to its end: without
 * overlay permission it must land on the permission screen, with it on the home screen.
 */
package com.nornedex.timepasswordlock.ds;

import static org.junit.Assert.assertEquals;

import com.nornedex.timepasswordlock.ds.Activity.DefultPermissionActivity;
import com.nornedex.timepasswordlock.ds.Activity.HomePage_Actitivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensPermissionScreenWithoutOverlayAndHomeWithIt() throws Exception {
        assertEquals(DefultPermissionActivity.class, StartApp.launch(false).getClass());
        assertEquals(HomePage_Actitivty.class, StartApp.launch(true).getClass());
    }
}
