/*
 * Confirmation screen for leaving the app. The yes button ends every activity in the task through
 * finishAffinity, while the no button closes only this screen and returns to the screen that
 * opened it.
 */
package com.nornedex.timepasswordlock.ds;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class ExitActivity extends AppCompatActivity {

    Button btn_yes, btn_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        btn_yes = findViewById(R.id.app_exit_btn_yes);
        btn_no = findViewById(R.id.app_exit_btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes every screen of the app.
                finishAffinity();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to the home page.
                finish();
            }
        });
    }
}
