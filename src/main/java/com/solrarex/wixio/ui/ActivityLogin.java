/*
 * Sends the typed email and password as LOGIN through Web. On any reply without "invalid" it
 * promotes the credentials Web recorded into the account statics and moves on to device setup. A
 * signup that returns result code 6 takes the same success path with no login request. The login
 * button is disabled while a request is pending and enabled again in processFinish whatever the
 * outcome.
 */
package com.solrarex.wixio.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrarex.wixio.R;
import com.solrarex.wixio.utils.AsyncResponse;
import com.solrarex.wixio.utils.Web;

/**
 * Login screen. A known account goes on to ActivityDeviceSetup; the signup link opens
 * ActivitySignup, whose result 6 logs the new account in the same way.
 */
public class ActivityLogin extends AppCompatActivity implements AsyncResponse {
    /**
     * Used both as the request code and as the expected signup result code.
     */
    public static final int REQUEST_SIGNUP = 6;

    @BindView(R.id.input_email) EditText _emailText;
    @BindView(R.id.input_password) EditText _passwordText;
    @BindView(R.id.btn_login) Button _loginButton;
    @BindView(R.id.link_signup) TextView _signupLink;
    ProgressDialog progressDialog;
    Web web;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Login");
        toolbar.setBackgroundColor(Color.parseColor("#0000ff"));
        setSupportActionBar(toolbar);

        ButterKnife.bind(this);

        _loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        _signupLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityLogin.this, ActivitySignup.class);
                startActivityForResult(intent, REQUEST_SIGNUP);
            }
        });
    }

    public void login() {
        String email = _emailText.getText().toString();
        String password = _passwordText.getText().toString();

        // Only emptiness is checked here; whether the account exists is left to the server.
        if (email.isEmpty() || password.isEmpty()) {
            AlertDialogManager alert = new AlertDialogManager();
            alert.showAlertDialog(ActivityLogin.this, "Login", "Please enter your email and password");
            return;
        }

        // Disabled until processFinish, so a second tap cannot start a parallel request.
        _loginButton.setEnabled(false);
        progressDialog = new ProgressDialog(ActivityLogin.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Authenticating...");
        progressDialog.show();

        // processFinish reads server_response from this same instance.
        web = new Web(this);
        web.delegate = this;
        try {
            web.execute("LOGIN", email, password);
        } catch (Exception e) { }
    }

    @Override
    public void processFinish() {
        _loginButton.setEnabled(true);
        progressDialog.dismiss();

        // Null means no reply arrived; the button is already enabled again, so the user can retry.
        if (web.server_response == null) {
            ActivityMain.communication_issue(this);
        } else if (web.server_response.contains("invalid")) {
            AlertDialogManager alert = new AlertDialogManager();
            alert.showAlertDialog(ActivityLogin.this, "Login", "Login failed");
        } else {
            onLoginSuccess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes must both be 6; a cancelled signup leaves the user on this
        // screen.
        if (requestCode == REQUEST_SIGNUP && resultCode == 6) {
            onLoginSuccess();
        }
    }

    public void onLoginSuccess() {
        // Web kept the credentials it sent; they become the account's from here on.
        ActivityMain.email = ActivityMain._email;
        ActivityMain.pswd = ActivityMain._pswd;
        // Finishing here keeps Back from device setup out of the login screen.
        startActivity(new Intent(this, ActivityDeviceSetup.class));
        finish();
    }
}
