/*
 * Reads two kinds of server reply out of a finished Web task, falling back to a default whenever
 * the reply cannot be read.
 */
package com.solrarex.wixio.utils;

import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;

public class Utilities {
    /**
     * 1 when the STATUSVPN reply says protection is on; 0 for "0" or an unreadable reply.
     */
    public static int process_vpnstatus(Web web) {
        try {
            // Any integer reply is returned as it is; a null reply fails on trim and gives 0.
            return Integer.parseInt(web.server_response.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The flag at index app of a STATUSSUSPEND reply (a JSON array of booleans): true = allowed.
     * An unreadable reply or entry allows the app.
     */
    public static boolean suspend_app(Web web, int app) {
        try {
            JSONArray flags = (JSONArray) new JSONParser().parse(web.server_response);
            // E.g. reply [false,true]: app 0 gives false, and app 2 is out of range and gives
            // true.
            return (Boolean) flags.get(app);
        } catch (Exception e) {
            return true;
        }
    }
}
