package com.solrarex.wixio.ui;

import android.app.AlertDialog;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Requests device admin rights for ActivityMain.devicePolicyAdmin. The outcome goes into
 * ActivityMain.deviceadmin: 2 once granted, 0 after a refusal.
 */
public class ActivityDeviceAdmin extends AppCompatActivity{

    private static final String TAG = "DevicePolicyAdmin";
         protected static final int REQUEST_ENABLE = 1;
    public Context mcontext;
    Handler handler = new Handler();

    public Boolean isAccessGranted() {
        // Reads ActivityMain's static devicePolicyManager and admin component, so both must be set
        // before this activity starts.
        return ActivityMain.devicePolicyManager.isAdminActive(ActivityMain.devicePolicyAdmin);
    }

    /**
     * Polls every 200 ms until admin is active, then sets deviceadmin to 2. Polling ends when this
     * activity is destroyed, and below API 23 it returns at once.
     */
    Runnable checkAdmin = new Runnable() {
        public void run() {
            //Check for permissions
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            if(isAccessGranted()){
                // stop polling for device admin rights
                handler.removeCallbacks(ActivityDeviceAdmin.this.checkAdmin);
                ActivityMain.deviceadmin = 2;
            }
            else {
                handler.postDelayed(this, 200);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
        if(!isAccessGranted()) {
           askpermissions();
        }
        else {
            ActivityMain.deviceadmin = 2;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(checkAdmin);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE:
                // RESULT_OK means admin was granted, so deviceadmin is set to 2 before finishing.
                if (resultCode == RESULT_OK) {
                    ActivityMain.deviceadmin = 2;
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                    builder.setTitle("Admin Permissions");
                    builder.setMessage("Wixio needs Admin permissions enabled to function.");

// Set up the buttons
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 0 records the refusal. Polling is posted after finishing, and
                            // onDestroy removes it.
                            ActivityMain.deviceadmin = 0;
                            ActivityDeviceAdmin.this.finish();
                            handler.postDelayed(checkAdmin, 1000);
                        }
                    });

                    // Not cancelable, so only the positive button closes it.
                    builder.setCancelable(false);

                    builder.show();
                }
                break;
            default:
                break;
        }
    }


    public void askpermissions() {
        //prompt user to grant device admin rights
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Admin Permission");
        builder.setMessage("To allow parents to safely monitor this device, allow Wixio to obtain Admin permissions.\n\nClick Ok to continue.");

// Set up the buttons
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
    // EXTRA_DEVICE_ADMIN names the component to activate. EXTRA_ADD_EXPLANATION is shown on the
    // system confirmation screen.
    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                ActivityMain.devicePolicyAdmin);
    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
        "This devices needs Device Admin rights to enforce policies.");
                // The result comes back to onActivityResult under REQUEST_ENABLE. Polling starts
                // too, so the grant is seen through either route.
                startActivityForResult(intent, REQUEST_ENABLE);
                handler.postDelayed(checkAdmin, 1000);
            }
        });

        builder.setCancelable(false);

        builder.show();
     }

    /**
     * Receiver behind the admin component. Enable and disable events are received but need no
     * handling here.
     */
    public static class MyDevicePolicyReceiver extends DeviceAdminReceiver {
        @Override
        public void onEnabled(Context context, Intent intent) {
         }

        @Override
        public void onDisabled(Context context, Intent intent) {
        }
    }
}
