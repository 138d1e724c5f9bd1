/*
 * Posts one form-encoded request to the server URL on a background thread and returns the reply
 * body, or null on any failure or non-200 status. The first parameter is the command. This
 * device's id and the stored or supplied credentials go with it, then every later parameter as
 * arg0, arg1 and so on. onPostExecute stores the result in server_response and then calls
 * delegate, which must be set before the task ends.
 */
package com.solrarex.wixio.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.solrarex.wixio.R;
import com.solrarex.wixio.ui.ActivityMain;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one command and its arguments to the server; onPostExecute hands the reply body (null when
 * none came) to the delegate through server_response.
 */
public class Web extends AsyncTask<String, Void, String> {
    public AsyncResponse delegate;
    public String server_response;
    private final String url;

    public Web(Context context) {
        url = context.getString(R.string.server_url);
    }

    @Override
    protected String doInBackground(String... params) {
        // SIGNUP and LOGIN carry their own credentials, kept until the caller accepts them.
        boolean own = params[0].equals("SIGNUP") || params[0].equals("LOGIN");
        if (own) {
            // Only the pending fields change here; the active email and pswd stay as they were.
            ActivityMain._email = params[1];
            ActivityMain._pswd = params[2];
        }
        try {
            StringBuilder body = new StringBuilder("command=" + enc(params[0]));
            body.append("&device=").append(enc(ActivityMain.androiduuid));
            body.append("&email=").append(enc(own ? ActivityMain._email : ActivityMain.email));
            body.append("&password=").append(enc(own ? ActivityMain._pswd : ActivityMain.pswd));
            for (int i = 1; i < params.length; i++) {
                // E.g. PROVISION, uuid-Phone, Phone, 0 adds arg0=uuid-Phone, arg1=Phone, arg2=0;
                // for LOGIN the email and password also go out as arg0 and arg1.
                body.append("&arg").append(i - 1).append('=').append(enc(params[i]));
            }

            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // An error status ends the request with null, the same as a lost connection.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;

            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
            in.close();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            // A null argument or credential also lands here, since encoding it throws.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        server_response = result;
        delegate.processFinish();
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
