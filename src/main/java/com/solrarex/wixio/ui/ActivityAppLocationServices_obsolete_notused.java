/*
 * Runs a location-permission flow on top of ActivityMain and clears
 * ActivityMain.activityapplocationservices once it is done. onCreate either finishes at once, if
 * ACCESS_FINE_LOCATION is already held, or shows a dialog whose OK asks the system for the
 * permission. The system's answer arrives in onRequestPermissionsResult. In parallel, the
 * checkLocation runnable is posted on the shared handler and re-checks the permission until it is
 * granted, which restarts ActivityMain. onDestroy removes any pending check.
 */
package com.solrarex.wixio.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class ActivityAppLocationServices_obsolete_notused extends AppCompatActivity {

   public Context mcontext;
    /**
     * Created while the activity is built on the main thread, so checkLocation runs on the main
     * looper and can touch the UI.
     */
    Handler handler = new Handler();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; results for any other code are ignored.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // An empty grantResults array, as when the request is interrupted, takes the
                // refusal branch.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ActivityMain.activityapplocationservices = false;
                    finish();
                }
                else {
                    // mcontext is this activity, set in onCreate before any permission request can
                    // return here.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                    builder.setTitle("Location Permission");
                    builder.setMessage("Wixio needs location permissions enabled to function.  Please enable it in Settings->Apps->Wixio->Permissions->Location");

// Set up the buttons
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityMain.activityapplocationservices = false;
                            ActivityAppLocationServices_obsolete_notused.this.finish();
                            handler.postDelayed(checkLocation, 1000);
                        }
                    });

                    // Back and outside taps cannot dismiss it, so OK is the only way out.
                    builder.setCancelable(false);

                    builder.show();
                }
            }
        }
    }
    /**
     * Polls the permission every 200 ms until it is granted or this activity is destroyed. Once
     * granted, it restarts ActivityMain as the only activity in a fresh task.
     */
    Runnable checkLocation = new Runnable() {
        public void run() {
            //Check for permissions
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Below API 23 permissions are granted at install, so there is nothing to poll and
                // the loop ends.
                return;
            }
            if(isAccessGranted()){
                // stop polling for the location permission
                handler.removeCallbacks(ActivityAppLocationServices_obsolete_notused.this.checkLocation);
                //allow main activity to start
                ActivityMain.activityapplocationservices = false;
                Intent i = new Intent(ActivityAppLocationServices_obsolete_notused.this.mcontext, ActivityMain.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivityAppLocationServices_obsolete_notused.this.startActivity(i);
            }
            else { // continue to loop
                // Re-posts this same runnable, so checks repeat every 200 ms until access is
                // granted or the callbacks are removed.
                handler.postDelayed(this, 200);
            }
        }
    };

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    public Boolean isAccessGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void askpermissions() {
        //prompt user to grant the location permission
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Location Permission");
        builder.setMessage("Please enable location settings for Wixio.  Click Ok to continue.");

// Set up the buttons
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cast holds because mcontext is this activity.
                ActivityCompat.requestPermissions((Activity) mcontext,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                // Polling starts a second after the request, so a grant is noticed even if the
                // result callback is not reached.
                handler.postDelayed(checkLocation, 1000);
            }
        });

        builder.setCancelable(false);

        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Removes pending posts before teardown so checkLocation does not run against a destroyed
        // activity.
        handler.removeCallbacks(checkLocation);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before askpermissions, whose OK handler casts mcontext to an Activity.
        mcontext = this;
        if(!isAccessGranted()) {
            askpermissions();
        } else {
            ActivityMain.activityapplocationservices = false;
            finish();
         }
    }

}
