/*
 * Drives the home screen's controls under Robolectric, follows each intent they start into the
 * SecurityQuestion screen, and answers it through the same spinner, answer field and Save button.
 * Results are checked in the "mypref" preferences (the answer under "password", the spinner
 * position under "qindex"), in the store's click flags and in the next started activity. next()
 * takes intents off the application's started-activity queue in order, so every click is paired
 * with the next() call that consumes its intent. When a question is already saved, the settings
 * control shows a dialog holding the same form instead. fill and idle are static so the time lock
 * tests can reuse them.
 */
package com.nornedex.timepasswordlock.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.nornedex.timepasswordlock.ds.Activity.HomePage_Actitivty;
import com.nornedex.timepasswordlock.ds.Activity.Select_Lock_Style;
import com.nornedex.timepasswordlock.ds.PinLock.SecurityQuestion;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.TimeLock.Activity.TimeLock_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Create the security question from Home, and change it after answering it. */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read directly rather than through the store, so the test checks the exact keys the question
     * screen writes.
     */
    private final SharedPreferences mypref = app.getSharedPreferences("mypref", 0);
    private MySharedPreference store;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // Grants overlay drawing and the battery-optimisation exemption before any screen is
        // built, so the app finds both already allowed.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        store = MySharedPreference.getPreferences(app);
    }

    @Test
    public void homeServiceControlAsksForTheQuestionThenGoesHome() {
        // No question is saved yet, so the service control sends the user to the question screen
        // first.
        home().findViewById(R.id.liner_serviceOn).performClick();
        Intent asked = next(SecurityQuestion.class);
        assertEquals("MainService", asked.getStringExtra("Activity"));
        // Chooses spinner position 2 and answers "Paris"; saving finishes the question screen.
        assertTrue(answer(asked, 2, "Paris").isFinishing());
        assertEquals("Paris", mypref.getString("password", null));
        assertEquals(2, mypref.getInt("qindex", -1));
        assertTrue(store.getSecurityCheckClick() && store.getSecurityCheckClick_home());
        // Once the question is saved, the flow returns to the home screen.
        next(HomePage_Actitivty.class);
    }

    @Test
    public void otherHomeControlsGoOnToTheScreenTheirExtraNames() {
        // With this flag set beforehand, each of the three controls below starts the question
        // screen, and each intent is taken off the queue right after its click.
        store.setInformationDialogCheckClick(true);
        HomePage_Actitivty home = home();
        home.findViewById(R.id.liner_setting).performClick();
        Intent fromSetting = next(SecurityQuestion.class);
        home.findViewById(R.id.btn_Set_Time_Lock).performClick();
        Intent fromTimeLock = next(SecurityQuestion.class);
        home.findViewById(R.id.btn_Set_Other_Lock).performClick();
        Intent fromOtherLock = next(SecurityQuestion.class);

        assertEquals("firsttimesetting", fromSetting.getStringExtra("Activity"));
        assertTrue(answer(fromSetting, 0, "a").isFinishing());
        // Answering the question reached from the settings control finishes the screen and starts
        // nothing else.
        assertNull(shadowOf(app).getNextStartedActivity());
        answer(fromTimeLock, 0, "a");
        // The time lock path opens TimeLock_Activity with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((next(TimeLock_Activity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        answer(fromOtherLock, 0, "a");
        next(Select_Lock_Style.class);
    }

    @Test
    public void rightQuestionAndAnswerOpenTheQuestionInSettingsMode() {
        // With a question saved and the check flag set, the settings control shows a dialog asking
        // for the saved question and answer.
        setQuestion(1, "Rex");
        home().findViewById(R.id.liner_setting).performClick();
        // The dialog's decor view holds the same form ids as the screen, so fill works on it
        // unchanged.
        fill(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 1, "Rex");
        assertEquals("Answer Match", ShadowToast.getTextOfLatestToast());
        Intent change = next(SecurityQuestion.class);
        assertEquals("Settings", change.getStringExtra("Activity"));
        Activity left = Robolectric.buildActivity(SecurityQuestion.class, change).setup().get();
        idle();
        // Back closes this settings-mode screen without saving, which is why "qindex" is still 1
        // afterwards.
        left.findViewById(R.id.back).performClick();
        assertTrue(left.isFinishing());
        assertEquals(1, mypref.getInt("qindex", -1));
        // A second screen built from the same intent saves question 3 with "Max" in place of the
        // old pair.
        assertTrue(answer(change, 3, "Max").isFinishing());
        assertEquals("Max", mypref.getString("password", null));
        assertEquals(3, mypref.getInt("qindex", -1));
    }

    @Test
    public void wrongAnswerOrWrongQuestionIsRefused() {
        setQuestion(1, "Rex");
        home().findViewById(R.id.liner_setting).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Right question with the wrong answer gets one toast; below, the right answer under
        // question 0 gets another.
        fill(dialog, 1, "Max");
        assertEquals("Password is not match", ShadowToast.getTextOfLatestToast());
        fill(dialog, 0, "Rex");
        assertEquals("Question No Match,Please select valid question", ShadowToast.getTextOfLatestToast());
        // After both refusals the dialog stays open and no activity has been started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private HomePage_Actitivty home() {
        return Robolectric.buildActivity(HomePage_Actitivty.class).setup().get();
    }

    private void setQuestion(int index, String answer) {
        // commit writes synchronously, so the home screen built next reads these values.
        mypref.edit().putInt("qindex", index).putString("password", answer).commit();
        store.setSecurityCheckClick(true);
    }

    private Activity answer(Intent intent, int question, String text) {
        Activity screen = Robolectric.buildActivity(SecurityQuestion.class, intent).setup().get();
        fill(screen.getWindow().getDecorView(), question, text);
        return screen;
    }

    /** Chooses the question, types the answer and presses Save, on any of the app's question forms. */
    static void fill(View form, int question, String text) {
        // Runs pending main-looper work before selecting and again before typing, so anything the
        // spinner posts is applied before Save is pressed.
        idle();
        ((Spinner) form.findViewById(R.id.RecoveryPassword)).setSelection(question);
        idle();
        ((EditText) form.findViewById(R.id.editPassword)).setText(text);
        form.findViewById(R.id.save).performClick();
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Compares class names so an empty queue fails as an assertion with null instead of a
        // NullPointerException.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    static void idle() {
        // Advances the paused main looper's clock by two seconds, running every task due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
