/*
 * Registers a device through two server calls that share one callback. install() checks the name
 * against the other devices' names and sends PROVISION. When that reply arrives, processFinish
 * calls step2, which sends PROFILE. That reply is parsed as JSON into a VpnProfile, which is
 * stored, saved as the current profile and used to start the VPN. The step field tells
 * processFinish which reply it has, and web holds the response it reads.
 */
package com.solrarex.wixio.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.solrarex.wixio.data.VpnProfile;
import com.solrarex.wixio.data.VpnProfileDataSource;
import com.solrarex.wixio.logic.AlwaysVPNService;
import com.solrarex.wixio.utils.AsyncResponse;
import com.solrarex.wixio.utils.Web;

import java.util.ArrayList;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Names this device and provisions it (step 1), then fetches and stores its VPN profile, starts
 * the VPN and goes on to ActivityFinish (step 2). "runstep2" starts at step 2.
 */
public class ActivityInstallProfile extends AppCompatActivity implements AsyncResponse {

    /**
     * Filled by ButterKnife.bind through ActivityInstallProfile_ViewBinding.
     */
    @BindView(R.id.input_devicename) EditText _devicename;
    @BindView(R.id.btn_install) Button _install;
    ProgressDialog progressDialog;
    Web web;
    /**
     * Same object as this, used inside the anonymous listeners.
     */
    ActivityInstallProfile mcontext;
    /**
     * Taken from the starting intent: the device's current name and its id, where "0" means a new
     * device.
     */
    String device, device_id;
    /**
     * Upper-cased device names that install() checks for clashes.
     */
    ArrayList<String> devices;
    /** The step whose reply processFinish waits for: 1 provisioning, 2 the VPN profile. */
    int step = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Install Profile");
        toolbar.setBackgroundColor(Color.parseColor("#0000ff"));
        setSupportActionBar(toolbar);

        mcontext = this;
        // Must follow setContentView so the bound views already exist.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        device = intent.getStringExtra("device");
        device_id = intent.getStringExtra("device_id");
        devices = intent.getStringArrayListExtra("devices");

        // A replaced device keeps its name unless the user changes it.
        if (!device_id.equals("0")) _devicename.setText(device);

        _install.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                install();
            }
        });

        // Skips provisioning and fetches the profile straight away.
        if (intent.getBooleanExtra("runstep2", false)) step2();
    }

    public void install() {
        String name = _devicename.getText().toString().trim();
        AlertDialogManager alert = new AlertDialogManager();
        if (name.isEmpty()) {
            alert.showAlertDialog(mcontext, "Device name", "Please enter a name for this device");
            return;
        }
        // "devices" holds every name upper-cased, NEW DEVICE included; only the replaced device's
        // own name may be taken again.
        boolean own = !device_id.equals("0") && name.equalsIgnoreCase(device);
        if (devices.contains(name.toUpperCase()) && !own) {
            alert.showAlertDialog(mcontext, "Device name", "This name is already used by another device");
            return;
        }

        // Set before sending, so processFinish treats the next reply as the provisioning one.
        step = 1;
        send("Registering Device...", "PROVISION", ActivityMain.androiduuid, name, device_id);
    }

    void step2() {
        step = 2;
        send("Installing Profile...", "PROFILE", ActivityMain.androiduuid);
    }

    /**
     * The varargs become Web's parameters, the command name first and then its arguments. The
     * non-cancelable dialog blocks input until processFinish dismisses it.
     */
    void send(String message, String... command) {
        progressDialog = new ProgressDialog(mcontext);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A new Web for each request; processFinish reads server_response from whichever instance
        // was sent last.
        web = new Web(mcontext);
        web.delegate = mcontext;
        try {
            web.execute(command);
        } catch (Exception e) { }
    }

    @Override
    public void processFinish() {
        progressDialog.dismiss();
        // A null response means no reply arrived; step keeps its value.
        if (web.server_response == null) {
            ActivityMain.communication_issue(mcontext);
            return;
        }

        // Checked before step, so an "invalid" reply to either command ends here.
        if (web.server_response.contains("invalid")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You must login to do this.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(mcontext, ActivityLogin.class));
                        }
                    });
            builder.create().show();
            return;
        }

        // Provisioning succeeded; its reply body is not used.
        if (step == 1) {
            step2();
            return;
        }

        // A reply that is not a JSON object, or has a non-string value, lands in the catch. A
        // missing key just leaves that field null.
        VpnProfile profile = new VpnProfile();
        try {
            JSONObject object = (JSONObject) new JSONParser().parse(web.server_response);
            profile.setGateway((String) object.get("gateway"));
            profile.setUsername((String) object.get("username"));
            profile.setPassword((String) object.get("password"));
        } catch (Exception e) {
            new AlertDialogManager().showAlertDialog(mcontext, "Install", "The server sent no VPN profile");
            return;
        }
        // Read from the field again, so with runstep2 the name is whatever the field holds at this
        // point.
        String name = _devicename.getText().toString().trim();
        profile.setName(name);

        VpnProfileDataSource source = new VpnProfileDataSource(this);
        source.open();
        // insertProfile sets the new row id on profile, which is read just below.
        source.insertProfile(profile);
        source.close();

        // The static and the stored preference are both updated, so ActivityMain and
        // AlwaysVPNService find this profile after a restart.
        ActivityMain.mid = profile.getId();
        SharedPreferences.Editor editor = getSharedPreferences("wixio", Context.MODE_PRIVATE).edit();
        editor.putLong("mid", ActivityMain.mid);
        editor.putString("devicename", name);
        editor.apply();

        AlwaysVPNService.startvpn(this, profile);
        startActivity(new Intent(this, ActivityFinish.class));
        // Removes this screen so Back from ActivityFinish does not return to it.
        finish();
    }
}
