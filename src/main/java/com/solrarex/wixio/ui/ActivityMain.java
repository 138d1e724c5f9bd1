package com.solrarex.wixio.ui;

import android.content.ComponentName;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ActivityMain extends AppCompatActivity {
    public static String androiduuid = "";
    public static long mid = 0;
    public static String email = "", pswd = "", _email = "", _pswd = "";
    public static ArrayList<String> stopapps = new ArrayList<>();
    public static android.app.admin.DevicePolicyManager DevicePolicyManager;
    public static ComponentName DevicePolicyAdmin;
    public static int deviceadmin = 0;
    public static boolean activityapplocationservices = false;

    public static void communication_issue(Context context) {
    }
}
