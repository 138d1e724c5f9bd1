/*
 * Runs account signup: validate() checks the email and the two password entries locally, then
 * signup() starts a Web task with "SIGNUP", the email and the password. The task reports back
 * through the AsyncResponse delegate, and processFinish() reads web.server_response to choose
 * success, an existing account, a connection problem or failure. Between signup() and
 * processFinish() the button stays disabled and a progress dialog is shown. On success the
 * ActivityMain _email/_pswd values are copied into email/pswd and result code 6 is returned; on
 * failure those shared fields are cleared.
 */
package com.solrarex.wixio.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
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

public class ActivitySignup extends AppCompatActivity implements AsyncResponse {
    private static final String TAG = "ActivitySignup";

    @BindView(R.id.input_email)
    EditText _emailText;
    @BindView(R.id.input_password)
    EditText _passwordText;
    @BindView(R.id.repeat_input_password)
    EditText _repeat_passwordText;
    @BindView(R.id.link_signup)
    Button _signupButton;
    @BindView(R.id.link_login)
    TextView _loginLink;
    /**
     * Both are created in signup() and read in processFinish(), so the callback depends on
     * signup() having run first.
     */
    ProgressDialog progressDialog;
    Web web;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Signup");
        toolbar.setBackgroundColor(Color.parseColor("#0000ff"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);

        _signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });

        // The login link closes this screen and returns to the activity that opened it.
        _loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void processFinish() {

        _signupButton.setEnabled(true);
        progressDialog.dismiss();

        // A null response is treated as a communication problem. Because "verified" is tested
        // before "exists", a reply containing both words counts as success. Any other text is a
        // failure.
        if (web.server_response == null) {
            ActivityMain.communication_issue(this);
        } else if (web.server_response.contains("verified")) {
            onSignupSuccess();
        } else if (web.server_response.contains("exists")) {
            AlertDialogManager alert = new AlertDialogManager();
            alert.showAlertDialog(ActivitySignup.this, "Signup", "Email already exists");
        } else {
            onSignupFailed();
        }
    }

    public void signup() {
        Log.d(TAG, "Signup");

        if (!validate()) {
            return;
        }

        // Disabled so a second tap cannot start another request while one is in flight;
        // processFinish() and the outcome methods turn it back on.
        _signupButton.setEnabled(false);

        progressDialog = new ProgressDialog(ActivitySignup.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Creating Account...");
        progressDialog.show();

        String email = _emailText.getText().toString();
        String password = _passwordText.getText().toString();
        // Each attempt gets a new Web instance, and the delegate is set before execute() so the
        // result reaches processFinish() on this activity.
        web = new Web(this);
        web.delegate = this;
        try {
            web.execute("SIGNUP", email, password);
        } catch (Exception e) {

        }

    }

    /**
     * Result code 6 with an empty intent is what the caller receives when the server confirms the
     * account.
     */
    public void onSignupSuccess() {
        ActivityMain.email = ActivityMain._email;
        ActivityMain.pswd = ActivityMain._pswd;
        _signupButton.setEnabled(true);
        Intent intent = new Intent();
        setResult(6, intent);
        finish();
    }

    /**
     * Clears the shared credentials so a failed signup leaves none behind.
     */
    public void onSignupFailed() {
        ActivityMain.email = "";
        ActivityMain.pswd = "";
        AlertDialogManager alert = new AlertDialogManager();
        alert.showAlertDialog(ActivitySignup.this, "Signup", "Signup Failed");
        _signupButton.setEnabled(true);
    }

    public boolean validate() {
        boolean valid = false;

        String email = _emailText.getText().toString();
        String password = _passwordText.getText().toString();
        String repeat_password = _repeat_passwordText.getText().toString();

        if (!email.isEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

            if (!password.equals(repeat_password)) {
                AlertDialogManager alert = new AlertDialogManager();
                alert.showAlertDialog(ActivitySignup.this, "Password", "Passwords do not match");
            } else if (password.isEmpty() || password.length() < 8) {
                AlertDialogManager alert = new AlertDialogManager();
                alert.showAlertDialog(ActivitySignup.this, "Password", "Password needs to be at least 8 characters");
            } else valid = true;
        } else {
            AlertDialogManager alert = new AlertDialogManager();
            alert.showAlertDialog(ActivitySignup.this, "Email", "Please enter a valid email address");
        }

        return valid;
    }
}
