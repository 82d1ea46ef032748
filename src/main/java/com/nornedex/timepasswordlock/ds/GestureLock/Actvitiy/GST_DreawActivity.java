/*
 * Drives creating or changing the gesture lock: each gesture drawn on the overlay reaches
 * onGesturePerformed, which moves through up to three steps tracked by newGesture and
 * newSecondAttempt. In change mode the drawing is first matched against the library file whose
 * path is kept in default preferences. A new gesture is then drawn once into a temporary library
 * and drawn again to confirm it. isGestureSame loads a library file and accepts a match by
 * prediction score, while saveNewGesture writes either the temp file or the final gesture.lock
 * file. FileOperationTask must have set mTempStoreFile before a first new drawing can be saved,
 * and banner and interstitial ads wrap the screen's lifecycle.
 */
package com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornedex.timepasswordlock.ds.AdNetworkClass;
import com.nornedex.timepasswordlock.ds.MyInterstitialAdsManager;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.eu_consent_Helper;

import java.io.File;
import java.util.ArrayList;

public class GST_DreawActivity extends Activity implements GestureOverlayView.OnGesturePerformedListener {
    /**
     * Intent extra key: true starts straight at drawing a new gesture, false first asks for the
     * current one.
     */
    public static final String IS_NEW_GESTURE = "NEW_GESTURE";
    ImageView back;
    MyInterstitialAdsManager interstitialAdManager;
    private GestureOverlayView gestureOverlayView;
    private GestureLibrary gst_Library;
    /**
     * True once a new gesture may be drawn; it starts from the intent extra and becomes true after
     * the current gesture is verified.
     */
    private boolean newGesture;
    /**
     * Set after the first new drawing is handled, so the next drawing is treated as the
     * confirmation.
     */
    private boolean newSecondAttempt;
    private Gesture mGesture;
    /**
     * mStoreFile is the final password library under the internal files directory; mTempStoreFile
     * holds the first drawing and stays null until FileOperationTask completes.
     */
    private File mStoreFile, mTempStoreFile;
    private TextView txtTile;
    MySharedPreference mySharedPreference;
    private SharedPreferences sp;
    /**
     * Path returned by the first saveNewGesture call, empty when that save did not happen; it is
     * only logged.
     */
    private String tempGesturePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        LoadInterstitialAd();

        gestureOverlayView = findViewById(R.id.myGestureView);
        txtTile = findViewById(R.id.txtTitle);
        gestureOverlayView.addOnGesturePerformedListener(this);
        Bundle extras = getIntent().getExtras();
        // Callers pass IS_NEW_GESTURE as true to create a first gesture or false to verify the
        // current one before changing it.
        newGesture = extras.getBoolean(IS_NEW_GESTURE);


        mySharedPreference = MySharedPreference.getPreferences(this);
        android.content.SharedPreferences preferences = getSharedPreferences("mypref", MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = preferences.edit();



        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });



        // The directory is resolved in the background and mTempStoreFile is set later on the main
        // thread, so that field can still be null while the rest of onCreate runs.
        FileOperationTask fileOperationTask = new FileOperationTask();
        fileOperationTask.execute();

        // The final library lives at gesturelockscreen/gesture.lock under internal files; this
        // path is what gets stored in preferences after confirmation.
        File file = new File(getFilesDir(), "gesturelockscreen");

        // Check if it exists, only create if needed
        if (!file.exists()) {
            file.mkdir();
        }
        mStoreFile = new File(file, "gesture.lock");

        if (newGesture) {
            txtTile.setText("Create Gesture Lock");
        } else {
            txtTile.setText("Change Gesture Lock");
        }
        this.sp = PreferenceManager.getDefaultSharedPreferences(this);

    }

    /**
     * Returns the app's private subdirectory named after the app_name string, so the temp gesture
     * stays out of reach of other apps.
     */
    public static File getFileToSave(Context context) {
        return context.getDir(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled: a grant creates a gesturelockscreen folder in the public
        // Documents directory and logs whether mkdirs succeeded, while a denial or a cancelled
        // request with empty results closes the screen.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/gesturelockscreen");
                    boolean success = folder.mkdirs();
                    Log.i("GestureActivity", "Dir Created: " + success);
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Getting listener for a new gesture added
     */
    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {

        // The overlay's current gesture is used rather than the callback argument.
        mGesture = overlay.getGesture();


        // check wether new gesture or not
        if (mGesture != null) {
            if (!newGesture) {

                // first check old password is correct or not
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                // The current library path is stored under the passwrodpath string resource key;
                // an empty value means no gesture was ever saved, so change mode cannot go on and
                // the screen closes.
                String passwordPath = prefs.getString(getResources().getString(R.string.passwrodpath), "");
                if (passwordPath.equals("")) {
                    Toast.makeText(this, "Cannot find current password.", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // On a match the screen switches to create mode while newSecondAttempt is still
                // false, so the next drawing becomes the first attempt of the new gesture; a
                // mismatch leaves the state unchanged so the user can retry.
                if (isGestureSame(mGesture, passwordPath)) {
                    newGesture = true;
                    txtTile.setText("Create New Gesture Lock");
                } else {
                    if (!isGestureSame(mGesture, passwordPath)) {
                        txtTile.setText("Wrong Gesture Lock");
                        Toast.makeText(this, "Draw again", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (!newSecondAttempt) {
                // first time gesture

                if (mGesture.getLength() > 0) {
                    tempGesturePath = saveNewGesture(mGesture, false);
                    Log.d("FirstCheck:", String.valueOf(""));
                }
                txtTile.setText("Confirm Gesture Lock");
                newSecondAttempt = true;
                Log.d("tempGesturePath:", "tempGesturePath" + tempGesturePath);
            } else {

                // Compares the confirm drawing with the temp library, which needs mTempStoreFile
                // set by FileOperationTask. When they differ nothing changes, so the user stays on
                // the confirm step and can draw again.
                if (isGestureSame(mGesture, mTempStoreFile.getPath())) {
                    Log.d("", "onGesturePerformed: passwordSame");

                    // The gesture is written to gesture.lock before its path is stored and
                    // keyIsFirstTime is cleared, and result code 13 is set before the settings
                    // screen opens and this one finishes.
                    saveNewGesture(mGesture, true);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    editor.putString(getResources().getString(R.string.passwrodpath), mStoreFile.getPath());
                    Log.d("SPath", "SPath" + mStoreFile.getPath());
                    editor.putBoolean(GST_SettingActivity.keyIsFirstTime, false);
                    editor.apply();
                    setResult(13);
                    Intent intent = new Intent(GST_DreawActivity.this, GST_SettingActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        }
    }

    /**
     * Builds a library from the given path on each call, loads it and asks it to recognize the
     * gesture, returning true if any prediction scores above 3.5. A missing or empty library gives
     * no predictions and returns false. For example, predictions scoring 2.1 and 4.0 return true
     * because of the second.
     */
    private boolean isGestureSame(Gesture toCompare, String oldPasswordPath) {


        gst_Library = GestureLibraries.fromFile(new File(oldPasswordPath));
        gst_Library.load();


        ArrayList<Prediction> predictions = gst_Library.recognize(toCompare);

        if (predictions.isEmpty()) {
            Log.d("GestureRecognition", "No gesture recognition results.");
            return false;
        }

        for (Prediction prediction : predictions) {
            if (prediction.score > 3.5) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param isCheck true: save as the password  false: temporary storage
     * @return path of the file the gesture was saved to, or "" on failure
     */
    private String saveNewGesture(Gesture mGesture, boolean isCheck) {
        // First ensure the current gesture is not null
        if (this.mGesture == null) {
            Log.e("GestureError", "Gesture is null");
            return "";
        }

        // The null check above reads the field, which onGesturePerformed assigns just before
        // calling this method.
        GestureLibrary lib;
        File targetFile;

        // With isCheck the gesture is added as "password" to gesture.lock, and a gesture with no
        // strokes only shows a toast while the library is still saved below. Otherwise it is added
        // as "temp" to the temp file, and "" is returned when that file is not yet known.
        if (isCheck) {
            // Process mStoreFile
            lib = GestureLibraries.fromFile(mStoreFile);
            if (mGesture.getStrokesCount() == 0) {
                Toast.makeText(this, "Please draw a valid gesture", Toast.LENGTH_SHORT).show();
            } else {
                if (mGesture != null && mGesture.getLength() > 0) {
                    lib.addGesture("password", mGesture);
                    Log.d("gesture", "saveNewGesture: 1");
                }
            }

            targetFile = mStoreFile;
        } else {
            // Process mTempStoreFile
            if (mTempStoreFile == null) {
                Log.e("FileError", "mTempStoreFile is null");
                return "";
            }

            Log.d("gesture", "saveNewGesture: 2");
            lib = GestureLibraries.fromFile(mTempStoreFile);
            if (lib != null) {


                if (mGesture != null && mGesture.getLength() > 0) {
                    lib.addGesture("temp", mGesture);
                    Log.d("SecondCheck:", String.valueOf(""));
                }

            }

            targetFile = mTempStoreFile;
        }

        // Get file path safely
        if (targetFile == null) {
            Log.e("FileError", "File object is null, cannot get path");
            return "";
        }

        // The path is returned whether or not lib.save() succeeds; the save result is only logged.
        String savedPath = targetFile.getPath();
        Log.d("TAG", "saveNewGesture: " + lib.save());
        return savedPath;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is reloaded into ad_layout on every resume.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();

    }

    private void LoadBannerAd() {

        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, ad_layout);

    }

    private void LoadInterstitialAd() {
        interstitialAdManager = new MyInterstitialAdsManager(GST_DreawActivity.this) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Back always opens GST_SettingActivity and finishes first. It then shows the
        // interstitial, whose success callback runs BackScreen, or calls BackScreen directly when
        // there is no manager, before the default back handling and a transition with no
        // animation.
        Intent intent = new Intent(GST_DreawActivity.this, GST_SettingActivity.class);
        startActivity(intent);
        finish();

        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);



    }

    private void BackScreen() {
        // Sets the shared static is_show_open_ad flag before closing without a transition
        // animation.
        eu_consent_Helper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Resolves the private directory off the main thread, then creates LOCK_SCREEN inside it and
     * sets the temp file path on the main thread.
     */
    public class FileOperationTask extends AsyncTask<Void, Void, File> {

        @Override
        protected File doInBackground(Void... params) {
            File file = GST_DreawActivity.getFileToSave(GST_DreawActivity.this);
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            // The LOCK_SCREEN folder inside the private directory is created on first use.
            String destFilePath = file.getAbsolutePath() + File.separator + "LOCK_SCREEN";

            File destFile = new File(destFilePath);
            if (!destFile.exists()) {
                destFile.mkdir();
            }

            // Until this line runs, mTempStoreFile is null, so a first drawing made earlier makes
            // saveNewGesture return "".
            mTempStoreFile = new File(destFile.getPath() + File.separator + "temp_pwd650000000041000000");
        }
    }
}
