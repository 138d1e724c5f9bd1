/*
 * Shows the status of the current device and lets the user toggle protection or remove the device,
 * sending each action to a server through Web. Every request shows a non-cancelable progress
 * dialog, sets processfinish to a code (1 remove, 2 status, 3 toggle) and stores its Web in web.
 * processFinish, the AsyncResponse callback, reads web.server_response and picks its branch from
 * that code. A local bind to VpnStateService supplies mService for stopping the VPN, and the
 * firsttime flag makes later resumes open the password screen unless a step marks the next resume
 * to be skipped.
 */
package com.solrarex.wixio.ui;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrarex.wixio.R;
import com.solrarex.wixio.data.VpnProfile;
import com.solrarex.wixio.data.VpnProfileDataSource;
import com.solrarex.wixio.logic.AlwaysVPNService;
import com.solrarex.wixio.logic.VpnStateService;
import com.solrarex.wixio.utils.AsyncResponse;
import com.solrarex.wixio.utils.Utilities;
import com.solrarex.wixio.utils.Web;

public class ActivityDevicePage extends AppCompatActivity implements AsyncResponse {

    @BindView(R.id.view) Button _view;
    @BindView(R.id.remove) Button _remove;
    @BindView(R.id.protection) Button _protection;
    @BindView(R.id.protectionlevel) TextView _protectionlevel;
    @BindView(R.id.devicename) TextView _devicename;
    @BindView(R.id.link_privacypolicy3) TextView _privacypolicy;

    /**
     * The dialog of the most recent request; processFinish dismisses whatever this points to, so
     * each request replaces it before starting.
     */
    ProgressDialog progressDialog;
    /**
     * Web task of the most recent request; processFinish reads its server_response, so only the
     * latest request's reply is seen.
     */
    Web web;
    ActivityDevicePage mcontext;
    /**
     * When true, the next onResume only clears it and returns; when false, onResume opens
     * ActivityPassword. Set true in onCreate and before starting the VPN in case 3.
     */
    Boolean firsttime = true;
    /**
     * Which request processFinish is answering: 1 removes the device, 2 is the status query, 3 is
     * the protection toggle. Only the last request's code is kept.
     */
    int processfinish = 0;
    /**
     * Last status from the server, set only in processFinish case 2; it chooses the command sent
     * by the protection button and the branch taken in case 3.
     */
    Boolean vpnenabled = false;
    /**
     * Request code that ties the usage-access settings screen to its branch in onActivityResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_PACKAGE_USAGE_STATS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_page);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Current Device");
        toolbar.setBackgroundColor(Color.parseColor("#0000ff"));
        setSupportActionBar(toolbar);

        Intent intent = new Intent(this, VpnStateService.class);
        // Binding starts VpnStateService if needed; mService stays null until onServiceConnected
        // runs, and onDestroy undoes this bind.
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

        firsttime = true;
        mcontext = this;
        // Fills the @BindView fields; none of the views below can be used before this call.
        ButterKnife.bind(this);

        SharedPreferences settings = getSharedPreferences("wixio", Context.MODE_PRIVATE);
        String devicename = settings.getString("devicename", "");

        // With no saved name the label is left blank rather than showing the prefix alone.
        if (!devicename.isEmpty()) _devicename.setText("Device name: " + devicename); else _devicename.setText("");

        // Queries the server at once so the labels and vpnenabled match the account; the
        // non-cancelable dialog blocks input until the reply arrives.
        update_vpnstatus();

        _privacypolicy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Start the Intent
                Intent intent = new Intent(mcontext, ActivityPrivacyPolicy.class);
                intent.putExtra("nobuttons", true);
                // The result for request code 5 falls to the default branch of onActivityResult
                // and goes to the superclass.
                startActivityForResult(intent, 5);
            }
        });

        _view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse("https://portal.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        _remove.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only Yes sends the removal request; No just closes the dialog.
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:

                                progressDialog = new ProgressDialog(mcontext);
                                progressDialog.setIndeterminate(true);
                                progressDialog.setMessage("Removing Device...");
                                progressDialog.setCancelable(false);
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.show();

                                // Marks the reply as a removal so processFinish runs case 1.
                                processfinish=1;
                                web = new Web(mcontext);
                                web.delegate = mcontext;
                                try {
                                    web.execute("UNPROVISION", ActivityMain.androiduuid);
                                } catch (Exception e) { }

                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                builder.setMessage("Are you sure you want to remove monitoring permanently?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();

            }
        });

        _protection.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String command = "";
                // Example: after a status reply of 1, vpnenabled is true and the server gets
                // REMOVEVPN; any other last status sends INSTALLVPN.
                if (!vpnenabled) command = "INSTALLVPN"; else command = "REMOVEVPN";

                progressDialog = new ProgressDialog(mcontext);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Sending to Device...");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                // Case 3 acts on the vpnenabled value from before the toggle, which holds until
                // the status query started at the end of case 3 returns.
                processfinish = 3;
                web = new Web(mcontext);
                web.delegate = mcontext;
                try {
                    web.execute(command, ActivityMain.androiduuid);
                } catch (Exception e) { }
            }
        });

        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns this app's current mode without throwing; any mode other than
        // MODE_ALLOWED leads to the prompt below.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), this.getPackageName());
        if (mode != AppOpsManager.MODE_ALLOWED) {
            AlertDialogManager alert = new AlertDialogManager();
            alert.showAlertDialog(ActivityDevicePage.this, "Permission", "Wixio needs your permission to track app usage.  Please enable it on the next screen.");
            // The alert and the settings screen are started back to back; the outcome is checked
            // when the settings screen returns to onActivityResult.
            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), MY_PERMISSIONS_REQUEST_PACKAGE_USAGE_STATS);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AlertDialogManager alert;

        // Only the usage-access request is handled here; every other request code goes to the
        // superclass.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_PACKAGE_USAGE_STATS:
                // The settings screen returns no result, so the mode is checked again. Any mode
                // other than MODE_ALLOWED shows the failure alert.
                AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                if(appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                    alert = new AlertDialogManager();
                    alert.showAlertDialog(ActivityDevicePage.this, "Failed", "Wixio needs your permission to track app usage.");
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Guards mService, which the connection callbacks write when the service binds and when it is
     * lost.
     */
    private final Object mServiceLock = new Object();
    private VpnStateService mService;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName className) {
            synchronized (mServiceLock) {
                // Called when the connection with the service has been lost.
                mService = null;
            }
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (mServiceLock) {
                // The service runs in this process, so its IBinder can be
                // cast to the local binder to reach the service object.
                mService = ((VpnStateService.LocalBinder) service).getService();
            }
        }
    };

    /**
     * Asks the server for the VPN status under code 2, replacing progressDialog, web and
     * processfinish; case 3 calls it again to refresh the labels after a toggle.
     */
    public void update_vpnstatus() {
        progressDialog = new ProgressDialog(mcontext);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Determining Status...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        processfinish = 2;
        web = new Web(mcontext);
        web.delegate = mcontext;
        try {
            web.execute("STATUSVPN", ActivityMain.androiduuid);
        } catch (Exception e) { }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Up opens the login screen on top without finishing this activity.
            case android.R.id.home:
                Intent intent = new Intent(this, ActivityLogin.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Empty body, so the Back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void processFinish(){
        // Closes the dialog of the request that just ended before any checks on the reply.
        progressDialog.dismiss();
        // A missing reply is passed to ActivityMain.communication_issue and none of the branches
        // below run.
        if (web.server_response == null) {
            ActivityMain.communication_issue(ActivityDevicePage.this);
            return;
        }

        // A reply containing invalid, for any of the three codes, shows the login prompt instead
        // of running its branch.
        if (web.server_response.contains("invalid")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You must login to do this.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(mcontext, ActivityLogin.class);
                            mcontext.startActivity(intent);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            return;
        }

        AlertDialog.Builder builder;

        switch (processfinish) {
            case 1:    // REMOVE
                // Stops the VPN, then deletes the stored profile for ActivityMain.mid if one
                // exists; the data source is opened before the lookup and closed after it.
                AlwaysVPNService.stopvpn(this, mService);

                VpnProfileDataSource source = new VpnProfileDataSource(this);
                source.open();
                VpnProfile vpnProfile = source.getVpnProfile(ActivityMain.mid);
                if (vpnProfile != null) {
                    source.deleteVpnProfile(vpnProfile);
                }
                source.close();

                builder = new AlertDialog.Builder(this);
                builder.setMessage("Device has been removed.  You may remove the app.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(mcontext, ActivityMain.class);
                                // NEW_TASK with CLEAR_TASK clears the task before ActivityMain
                                // starts, so no earlier screen stays behind it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mcontext.startActivity(intent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                break;

            case 2:    // Get VPN status
                // Only a result of exactly 1 counts as enabled; every other value shows protection
                // as disabled.
                if (Utilities.process_vpnstatus(web) == 1) {
                    _protectionlevel.setText("Protection Enabled");
                    _protection.setText("Disable protection");
                    vpnenabled = true;
                } else {
                    _protectionlevel.setText("Protection Disabled");
                    _protection.setText("Enable protection");
                    vpnenabled = false;
                }
                break;

            case 3:    // INSTALLVPN/REMOVEVPN
                // True means protection was on, so the VPN is stopped; false loads the stored
                // profile for ActivityMain.mid and starts the VPN with it.
                if (vpnenabled) AlwaysVPNService.stopvpn(this, mService);
                else {
                    VpnProfileDataSource source2 = new VpnProfileDataSource(this);
                    source2.open();
                    VpnProfile vpnProfile2 = source2.getVpnProfile(ActivityMain.mid);
                    source2.close();
                    // Makes the next onResume return without opening the password screen.
                    firsttime = true;
                    AlwaysVPNService.startvpn(this, vpnProfile2);
                }
                // Re-queries under code 2, so the next reply updates vpnenabled and both labels.
                update_vpnstatus();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in onCreate.
        unbindService(mServiceConnection);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the first resume after onCreate clears the flag; the next one opens
        // ActivityPassword and sets the flag again, so the resume on returning from that screen is
        // skipped.
        if (firsttime) {
            firsttime = false;
            return;
        }

        Intent in = new Intent(ActivityDevicePage.this, ActivityPassword.class);
        startActivity(in);
        firsttime = true;
    }

}
