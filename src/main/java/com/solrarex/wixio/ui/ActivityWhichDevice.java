/*
 * Asks the user whether this is a kids or a parents device, saves the answer under "type" in the
 * "wixio" preferences and returns result code 4. Until the "TOS" flag is set, either button first
 * opens ActivityPrivacyPolicy with request code 5. The kids field remembers which button was
 * pressed across that round trip, so onActivityResult can finish with the matching choice once
 * acceptance comes back. The back key sends the task to the background instead of leaving without
 * a choice.
 */
package com.solrarex.wixio.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrarex.wixio.R;

public class ActivityWhichDevice extends AppCompatActivity  {

    @BindView(R.id.kids)
    Button _kids;
    @BindView(R.id.parents)
    TextView _parents;
    @BindView(R.id.link_privacypolicy2)
    TextView _privacypolicy;
    Context mcontext;
    /**
     * Holds the pending choice while the policy screen is open; each button sets it before
     * launching, and onActivityResult reads it.
     */
    Boolean kids = true;

    @Override
    public void onBackPressed() {
        // The whole task is moved to the background, so this screen remains until a device type is
        // picked.
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_which_device);

        ButterKnife.bind(this);

        mcontext = this;

        Toolbar toolbar = findViewById(R.id.toolbar2c);
        toolbar.setTitle("Device Type");
        toolbar.setBackgroundColor(Color.parseColor("#0000ff"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        _privacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with nobuttons true for reading only, but with the same request code 5,
                // so its result also passes through onActivityResult.
                Intent intent = new Intent(mcontext, ActivityPrivacyPolicy.class);
                intent.putExtra("nobuttons", true);
                startActivityForResult(intent, 5);
            }
        });

            _kids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedpreferences = getSharedPreferences("wixio", Context.MODE_PRIVATE);
                Boolean TOS = sharedpreferences.getBoolean("TOS", false);

                // Read Privacy Policy
                if (!TOS) {
                    kids = true;
                    Intent intent = new Intent(mcontext, ActivityPrivacyPolicy.class);
                    intent.putExtra("nobuttons", false);
                    startActivityForResult(intent, 5);
                } else {
                    exitactivity_kids();
                }
            }
        });

        _parents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedpreferences = getSharedPreferences("wixio", Context.MODE_PRIVATE);
                Boolean TOS = sharedpreferences.getBoolean("TOS", false);

                // Read Privacy Policy
                if (!TOS) {
                    kids = false;
                    Intent intent = new Intent(mcontext, ActivityPrivacyPolicy.class);
                    intent.putExtra("nobuttons", false);
                    startActivityForResult(intent, 5);
                } else {
                    exitactivity_parents();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a MESSAGE extra of true counts as acceptance; any other result leaves the screen
        // open for another try.
        if (requestCode == 5) {
            Boolean message = data.getBooleanExtra("MESSAGE", false);
            if (message) {
                // Recording TOS means later presses skip the policy screen and go straight to the
                // matching exit method.
                SharedPreferences sharedpref = getSharedPreferences("wixio", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpref.edit();
                editor.putBoolean("TOS", true);
                editor.apply();

                if (kids) exitactivity_kids(); else exitactivity_parents();
            }
        }
    }

    public void exitactivity_kids() {
        // apply() writes asynchronously. Both exits return the same code 4, so the caller learns
        // the choice from the "type" preference, not from the intent.
        SharedPreferences.Editor kidsSettings = getSharedPreferences("wixio", Context.MODE_PRIVATE).edit();
        kidsSettings.putString("type", "kids");
        kidsSettings.apply();

        Intent mIntent = new Intent();
        setResult(4, mIntent);
        finish();
    }

    public void exitactivity_parents() {
        SharedPreferences.Editor parentsSettings = getSharedPreferences("wixio", Context.MODE_PRIVATE).edit();
        parentsSettings.putString("type", "parents");
        parentsSettings.apply();

        Intent mIntent = new Intent();
        setResult(4, mIntent);
        finish();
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

}
