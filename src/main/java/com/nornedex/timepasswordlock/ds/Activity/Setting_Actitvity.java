/*
 * Dialog-styled recovery settings screen. A spinner picks one of four fixed security questions,
 * and its index is saved under qindex in the mypref preferences whenever the selection changes.
 * The save button compares the typed text with the stored password value. On a match it opens
 * SecurityQuestion, tagged as coming from Settings, and closes.
 */
package com.nornedex.timepasswordlock.ds.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nornedex.timepasswordlock.ds.PinLock.SecurityQuestion;
import com.nornedex.timepasswordlock.ds.R;
import com.vdx.designertoast.DesignerToast;

public class Setting_Actitvity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Spinner RecoveryPasscode;

    EditText editPassword;

    LinearLayout Save;


    String txtData;
    String ButtonEvent;

    /**
     * Spinner positions 0 to 3 index this array, and the saved qindex refers to these positions.
     * Reordering or removing entries changes which question a stored index means.
     */
    String question[] = {"Where were you born?", "What is the name of your BFF?", "What is name of your first school?", "What was your childhood nickname?"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to take effect. The window background is
        // then made transparent so that only the dialog content shows.
        setTheme(android.R.style.Theme_DeviceDefault_Dialog);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_actitvity);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initDefine();

        ArrayAdapter adapter
                = new ArrayAdapter(
                    this,
                android.R.layout.simple_spinner_item,
                question);

        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        RecoveryPasscode.setAdapter(adapter);
        // Restores the last saved index, defaulting to position 0, the first question, when none
        // is stored.
        RecoveryPasscode.setSelection(getSharedPreferences("mypref", MODE_PRIVATE).getInt("qindex", 0));

        ButtonEvent = getIntent().getStringExtra("buttonevent");


    }

    private void initDefine() {

        editPassword = findViewById(R.id.editPassword);
        Save = findViewById(R.id.save);


        SharedPreferences prefs = getSharedPreferences("mypref", MODE_PRIVATE);
        txtData = prefs.getString("password", "");

        Save.setOnClickListener(v -> {

            String password = editPassword.getText().toString();

            SharedPreferences prefs1 = getSharedPreferences("mypref", MODE_PRIVATE);
            // The stored password is read again on every click, so a value changed after this
            // screen opened is still the one compared.
            txtData = prefs1.getString("password", "");

            // Exact, case-sensitive comparison of the whole typed text.
            if (txtData.equals(password)) {
                Intent intent = new Intent(getApplicationContext(), SecurityQuestion.class);
                intent.putExtra("Activity", "Settings");
                startActivity(intent);
                finish();

                // Uses the application context, so the toast still shows after this activity has
                // finished.
                DesignerToast.Info(getApplicationContext(), "Password Match", 8, Toast.LENGTH_SHORT);
            } else {

                DesignerToast.Info(getApplicationContext(), "Answer Wrong", 8, Toast.LENGTH_SHORT);
            }

        });

        // The listener is attached before onCreate sets the adapter. Restoring the selection may
        // then be reported to onItemSelected, which writes the same index back.
        RecoveryPasscode = findViewById(R.id.RecoveryPassword);
        RecoveryPasscode.setOnItemSelectedListener(this);

    }

    /**
     * Child 0 is the spinner's displayed item view, restyled white at size 12 on every selection.
     * The position is saved with apply, which writes to disk asynchronously.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((TextView)parent.getChildAt(0)).setTextColor(Color.WHITE);
        ((TextView)parent.getChildAt(0)).setTextSize(12);
        SharedPreferences prefs = getSharedPreferences("mypref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("qindex", position);
        editor.apply();
        Log.d("posstioncheck:", "" + position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
