/*
 * Permission prompt shown before the home page. It asks the user to allow drawing over other apps,
 * or, on one specific device manufacturer, opens that vendor's app permission editor. Each button
 * restyles both tabs so the pressed one shows as selected. On every resume,
 * demo_Utitls.setting_Overlay is checked again, and a true result sends the user on to
 * HomePage_Actitivty. So coming back from any settings screen with the permission granted skips
 * this page.
 */
package com.nornedex.timepasswordlock.ds.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nornedex.timepasswordlock.ds.Permission;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.demo_Utitls;
import com.nornedex.timepasswordlock.ds.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefultPermissionActivity extends AppCompatActivity {

    TextView txt_cancel, txt_grent, txt_permision_1, txt_permision_2, txt_permision_3;
    LinearLayout liner_grent, ll_cancel;
    Animation myAnim;
    MySharedPreference mySharedPreference;
    ImageView icon, icon_mi;
    Boolean bln_overlay;
    /**
     * Request code attached to the overlay settings launch in the grant handler.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defult_permission);

        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);

        // Read once here, but only the fresh read in onResume is acted on.
        bln_overlay = demo_Utitls.setting_Overlay(this);

        mySharedPreference = MySharedPreference.getPreferences(this);

        SharedPreferences prefs = getSharedPreferences("mypref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        icon = findViewById(R.id.icon);
        icon_mi = findViewById(R.id.icon_mi);

        txt_permision_1 = findViewById(R.id.txt_permision_1);
        txt_permision_2 = findViewById(R.id.txt_permision_2);
        txt_permision_3 = findViewById(R.id.txt_permision_3);

        liner_grent = findViewById(R.id.liner_grent);
        ll_cancel = findViewById(R.id.ll_cancel);
        txt_cancel = findViewById(R.id.txt_cancel);
        txt_grent = findViewById(R.id.txt_grent);

        // Exact, case-sensitive match on Build.MANUFACTURER. On a match, the three extra
        // instruction texts and the alternate icon are shown; otherwise they are hidden and the
        // default icon is used.
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            txt_permision_1.setVisibility(View.VISIBLE);
            txt_permision_2.setVisibility(View.VISIBLE);
            txt_permision_3.setVisibility(View.VISIBLE);
            icon_mi.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
        } else {
            txt_permision_1.setVisibility(View.GONE);
            txt_permision_2.setVisibility(View.GONE);
            txt_permision_3.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            icon_mi.setVisibility(View.GONE);
        }

        ll_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(myAnim);
                ll_cancel.setBackgroundResource(R.drawable.select_tab);
                liner_grent.setBackgroundResource(R.drawable.unselect_tab);
                txt_cancel.setTextColor(getResources().getColor(R.color.pmm_select));
                txt_grent.setTextColor(getResources().getColor(R.color.pmm_unselect));

                // finishAffinity closes this activity along with the activities beneath it in the
                // task that share its affinity, so cancelling leaves the app instead of going back
                // to an earlier screen.
                finishAffinity(); }
        });

        liner_grent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(myAnim);
                liner_grent.setBackgroundResource(R.drawable.select_tab);
                ll_cancel.setBackgroundResource(R.drawable.unselect_tab);
                txt_grent.setTextColor(getResources().getColor(R.color.pmm_select));
                txt_cancel.setTextColor(getResources().getColor(R.color.pmm_unselect));

                // On the matched manufacturer, the grant path neither records the click nor opens
                // the home page. It only opens a settings screen and relies on onResume to move on
                // afterwards.
                if (Build.MANUFACTURER.equals("Xiaomi")) {
                    if (Build.MANUFACTURER.equals("Xiaomi")) {
                        // Try the MIUI permission editors first, then fall back to the app details screen
                        try {
                            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                            intent.putExtra("extra_pkgname", getPackageName());
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reached when starting the first editor component throws, for example
                            // when no such activity exists. The second component name is tried
                            // with the same extras.
                            try {
                                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                                intent.putExtra("extra_pkgname", getPackageName());
                                startActivity(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // Last fallback: the platform's app details screen for this
                                // package, addressed by a package: URI. No catch surrounds this
                                // launch.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    // Runtime overlay permission only exists from API 23. Below that it is granted
                    // at install, so the code goes straight to the home page.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(DefultPermissionActivity.this)) {
                            // The click is recorded before the settings screen opens, so it is
                            // stored even if the user backs out without granting.
                            mySharedPreference.setDefuActitivtyCheckClick(true);

                            if (!Settings.canDrawOverlays(getApplicationContext())){
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                // Returning from the settings screen resumes this activity, and
                                // the re-check in onResume decides whether to move on.
                                startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                            }

                        }else {
                            // Permission already granted: record the click, open the home page,
                            // and finish so that back does not return here.
                            mySharedPreference.setDefuActitivtyCheckClick(true);
                            startActivity(new Intent(DefultPermissionActivity.this, HomePage_Actitivty.class));
                            finish();
                        }
                    }else {
                        mySharedPreference.setDefuActitivtyCheckClick(true);
                        startActivity(new Intent(DefultPermissionActivity.this, HomePage_Actitivty.class));
                        finish();
                    }

                }
            }
        });
    }

    private void checkPermissions() {
        Permission.hasPermissions(this, permissions());
    }

    /**
     * On API 33 and above, where notifications need a runtime grant, the list holds only
     * POST_NOTIFICATIONS. Older versions get an empty array.
     */
    private String[] permissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.POST_NOTIFICATIONS};
        } else {
            return new String[]{};
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate. So when the helper already reports true, this
        // screen closes before the user can press either button.
        bln_overlay = demo_Utitls.setting_Overlay(this);
         if (bln_overlay){
             startActivity(new Intent(DefultPermissionActivity.this, HomePage_Actitivty.class));
             finish();
         }
    }
}
