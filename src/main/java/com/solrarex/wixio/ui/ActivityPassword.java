/*
 * Blocks the device page until the account password is entered again. The button sends LOGIN with
 * the stored account email and the typed password. Only a reply without "invalid" finishes this
 * screen; a failure shows an alert and keeps it open.
 */
package com.solrarex.wixio.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrarex.wixio.R;
import com.solrarex.wixio.utils.AsyncResponse;
import com.solrarex.wixio.utils.Web;

/**
 * Gate in front of the device page: only the account's password, checked by the server for this
 * device's account, closes it.
 */
public class ActivityPassword extends AppCompatActivity implements AsyncResponse {

    @BindView(R.id.input_password) EditText _passwordText;
    @BindView(R.id.btn_password) Button _unlockButton;
    Web web;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Password");
        toolbar.setBackgroundColor(Color.parseColor("#0000ff"));
        setSupportActionBar(toolbar);

        ButterKnife.bind(this);

        _unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Web on every tap; processFinish reads the response of the latest one.
                web = new Web(ActivityPassword.this);
                web.delegate = ActivityPassword.this;
                try {
                    // ActivityMain.email is set only after a successful login, so the password is
                    // checked against that account.
                    web.execute("LOGIN", ActivityMain.email, _passwordText.getText().toString());
                } catch (Exception e) { }
            }
        });
    }

    @Override
    public void processFinish() {
        // Null means no reply arrived; the screen stays up, so the user can try again.
        if (web.server_response == null) {
            ActivityMain.communication_issue(this);
        } else if (web.server_response.contains("invalid")) {
            AlertDialogManager alert = new AlertDialogManager();
            alert.showAlertDialog(ActivityPassword.this, "Password", "Wrong password");
        } else {
            // Only a reply the server did not mark invalid closes the screen.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never passes the gate.
        moveTaskToBack(true);
    }
}
