package com.solrarex.wixio.utils;

public class Utilities {
    public static int process_vpnstatus(Web web) {
        return 0;
    }

    public static boolean suspend_app(Web web, int app) {
        return true;
    }
}
