package com.solrarex.wixio.utils;

import android.content.Context;
import android.os.AsyncTask;

public class Web extends AsyncTask<String, Void, String> {
    public AsyncResponse delegate;
    public String server_response;

    public Web(Context context) {
    }

    @Override
    protected String doInBackground(String... params) {
        return null;
    }
}
