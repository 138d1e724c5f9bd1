/*
 * Screen that fills the window with the activity_blockapp layout and offers one button, which
 * opens ActivityLogin. Back moves the whole task to the background instead of closing this screen.
 */
package com.solrarex.wixio.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrarex.wixio.R;
import com.solrarex.wixio.utils.AsyncResponse;
import com.solrarex.wixio.utils.Web;

public class ActivityBlockApp extends AppCompatActivity implements AsyncResponse {
    private static final String TAG = "ActivityBlockApp";
    public static final int REQUEST_SIGNUP = 5;

    Context mcontext;
    @BindView(R.id.btn_login2) Button _loginButton;
    ProgressDialog progressDialog;
    Web web;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blockapp);
        // Binding must follow setContentView, or the button lookup finds no view.
        ButterKnife.bind(this);
        mcontext = this;

        _loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start the Login activity
                Intent intent = new Intent(mcontext, ActivityLogin.class);
                // Starts ActivityLogin on top of this screen without finishing it.
                mcontext.startActivity(intent);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void processFinish(){
      }
    @Override
    public void onBackPressed() {
        // Sends the whole task to the background, so this screen stays in place instead of being
        // finished.
        moveTaskToBack(true);
    }
}
