/*
 * Lists the account's devices under a leading NEW DEVICE row and, after a membership check, sends
 * the chosen one to ActivityInstallProfile. Every resume reloads the list with a DEVICES request;
 * picking a row stores its index in recycle_position and sends MEMBERSHIP. Both requests end in
 * processFinish, which tells them apart by task (0 list, 1 membership) and reads the shared
 * web.server_response. Rows are addressed by their position in myDataset's insertion order, so the
 * click handler and the install step both depend on that order.
 */
package com.solrarex.wixio.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrarex.wixio.R;
import com.solrarex.wixio.utils.AsyncResponse;
import com.solrarex.wixio.utils.Web;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class ActivityDeviceSetup extends AppCompatActivity implements AsyncResponse {
    ProgressDialog progressDialog;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Row data keyed by device id, kept in insertion order so a row position maps back to its id
     * and name.
     */
    LinkedHashMap<String, String> myDataset;
    Web web;
    ActivityDeviceSetup mcontext;
    Boolean firsttime = true;
    /**
     * Index of the row being continued; set in continue_it and read when the membership reply
     * arrives.
     */
    Integer recycle_position;
    /**
     * Which reply processFinish is handling: 0 for the device list, 1 for the membership check.
     */
    Integer task = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firsttime = true;
        mcontext = this;
        setContentView(R.layout.activity_device_setup);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Device Setup");
        toolbar.setBackgroundColor(Color.parseColor("#0000ff"));
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        // Up is handled in onOptionsItemSelected, which opens the login screen.
        actionbar.setDisplayHomeAsUpEnabled(true);

        mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again whenever the user comes back to this
        // screen.
        getdevices();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, ActivityLogin.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void getdevices() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Getting Devices...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        web = new Web(this);
        web.delegate = this;
        // Set before execute so processFinish treats the reply as the device list, even when the
        // membership check before it ended with no reply or an invalid one.
        task = 0;
        try {
            web.execute("DEVICES");
        } catch (Exception e) { }
    }

    /**
     * Starts the membership check for the chosen row; position 0 is the NEW DEVICE row.
     */
    public void continue_it(Integer position) {
        recycle_position = position;

        progressDialog = new ProgressDialog(mcontext);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Verifying...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        web = new Web(mcontext);
        web.delegate = mcontext;
        // Marks the reply as a membership check so processFinish runs its second block.
        task = 1;
        try {
            web.execute("MEMBERSHIP");
        } catch (Exception e) { }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of closing this screen.
        moveTaskToBack(true);
    }

    @Override
    public void processFinish() {
        progressDialog.dismiss();
        if (web.server_response == null) {
            ActivityMain.communication_issue(ActivityDeviceSetup.this);
            return;
        }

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

        if (task == 0) {
            LinkedHashMap<String, String> result = new LinkedHashMap<>();
            try {
                // Newlines are stripped before parsing; the reply is read as a JSON array of
                // objects with id and devicename, and String.valueOf turns a missing key into the
                // text null.
                String outcome = web.server_response.replaceAll("\n", "");
                JSONParser parser = new JSONParser();
                JSONArray array = (JSONArray) parser.parse(outcome);

                for(int i=0; i < array.size(); i++) {
                    JSONObject object = (JSONObject) array.get(i);
                    result.put(String.valueOf(object.get("id")), String.valueOf(object.get("devicename")));
                }

            } catch(Exception e) { }

            myDataset = new LinkedHashMap<>();
            // NEW DEVICE goes in first under key 0, so that key stays row 0 and the server's
            // devices follow in reply order. Example: a reply with one object, id 17 and
            // devicename Tablet, gives rows NEW DEVICE (0) and Tablet (17).
            myDataset.put("0", "NEW DEVICE");
            myDataset.putAll(result);
            mAdapter = new deviceAdapter(new deviceAdapter.OnItemClickListener()
            {
                @Override public void onItemClick(final Integer position)
                {
                    // Replacing an existing device asks for confirmation first; the NEW DEVICE row
                    // goes straight to the membership check.
                    if (position != 0) {
                        // Looks up the name by position in the insertion-ordered values.
                        String holding = new ArrayList<>(myDataset.values()).get(position);
                        String terms = "Do you want to replace this device: " + holding + "?   Protection will be removed from the old device if enabled.";

                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which){
                                    case DialogInterface.BUTTON_POSITIVE:
                                        continue_it(position);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                        builder.setMessage(terms).setPositiveButton("Yes", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();
                    } else continue_it(position);
                }
            }, myDataset);
            mRecyclerView.setAdapter(mAdapter);
        }

        // The list block leaves task at 0, so this block runs only for a membership reply.
        if (task == 1) {
            // Reset first so the next reply is treated as a device list.
            task = 0;
            // The subscription prompt appears only when the reply contains B, row 0 was chosen and
            // at least one device exists. Example: with rows NEW DEVICE and Tablet, row 0 plus a
            // reply with B prompts; choosing Tablet, or having no devices yet, goes to
            // installation.
            if (web.server_response.contains("B") && recycle_position == 0 && myDataset.size() > 1) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                Uri uri = Uri.parse("https://portal.example");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Your account needs a subscription to add another device.  Would you like to add it?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            } else {
                Intent intent = new Intent(this, ActivityInstallProfile.class);
                // Example: rows NEW DEVICE (0) and Tablet (17) with position 1 give device Tablet
                // and device_id 17; position 0 gives NEW DEVICE and id 0.
                String device = new ArrayList<>(myDataset.values()).get(recycle_position);
                String id = new ArrayList<>(myDataset.keySet()).get(recycle_position);
                ArrayList<String> devices = new ArrayList<>(myDataset.values());
                Integer count = devices.size();
                // Every name, NEW DEVICE included, is sent upper-cased in the devices list.
                for(int i = 0; i < count; i++){
                    devices.set(i, devices.get(i).toUpperCase());
                }
                intent.putExtra("device", device);
                intent.putExtra("device_id", id);
                intent.putExtra("devices", devices);
                intent.putExtra("runstep2", false);
                startActivity(intent);
            }
        }
    }

}
