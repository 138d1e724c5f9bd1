/*
 * Runs first. It loads or creates this install's random id, loads the stored profile id and sets
 * up the device policy handles, all in statics that other screens read. Without a stored device
 * type it shows ActivityWhichDevice and routes only when that returns result 4; otherwise it
 * routes at once. route() opens the device page when a profile with the stored id exists,
 * otherwise it stacks login under device admin, and then finishes itself.
 */
package com.solrarex.wixio.ui;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solrarex.wixio.data.VpnProfile;
import com.solrarex.wixio.data.VpnProfileDataSource;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Launcher. Sets up the statics the other screens read, then routes: device type first, then
 * device admin and login, or straight to the device page once a VPN profile is stored.
 */
public class ActivityMain extends AppCompatActivity {

    /**
     * Generated once and saved, so it stays the same on every later launch.
     */
    public static String androiduuid = "";
    /** Id of the stored VPN profile; 0 while none is stored. */
    public static long mid = 0;
    /**
     * _email and _pswd hold the last credentials sent; email and pswd take their values only after
     * a successful login.
     */
    public static String email = "", pswd = "", _email = "", _pswd = "";
    public static ArrayList<String> stopapps = new ArrayList<>();
    public static DevicePolicyManager devicePolicyManager;
    public static ComponentName devicePolicyAdmin;
    public static int deviceadmin = 0;
    public static Boolean activityapplocationservices = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences settings = getSharedPreferences("wixio", Context.MODE_PRIVATE);
        androiduuid = settings.getString("androiduuid", "");
        // First launch: a random UUID becomes this install's id.
        if (androiduuid.isEmpty()) {
            androiduuid = UUID.randomUUID().toString();
            settings.edit().putString("androiduuid", androiduuid).apply();
        }
        // 0 when no profile was ever stored, which route() then cannot find.
        mid = settings.getLong("mid", 0);

        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        devicePolicyAdmin = new ComponentName(this, ActivityDeviceAdmin.MyDevicePolicyReceiver.class);

        if (!settings.contains("type")) {
            // Request code 4 is matched, together with result code 4, in onActivityResult.
            startActivityForResult(new Intent(this, ActivityWhichDevice.class), 4);
        } else {
            route();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves this launcher open without routing.
        if (requestCode == 4 && resultCode == 4) route();
    }

    void route() {
        VpnProfileDataSource source = new VpnProfileDataSource(this);
        source.open();
        // A fresh install has mid 0, which matches no row, so it always goes to login.
        VpnProfile profile = source.getVpnProfile(mid);
        source.close();

        if (profile != null) {
            startActivity(new Intent(this, ActivityDevicePage.class));
        } else {
            // Device admin is asked on top of the login screen, which shows once it is answered.
            startActivities(new Intent[]{new Intent(this, ActivityLogin.class), new Intent(this, ActivityDeviceAdmin.class)});
        }
        // Finishing here means Back from the next screen never lands on this empty launcher.
        finish();
    }

    public static void communication_issue(Context context) {
        AlertDialogManager alert = new AlertDialogManager();
        alert.showAlertDialog(context, "Communication Issue", "Wixio could not reach its server.  Please check the connection and try again.");
    }
}
