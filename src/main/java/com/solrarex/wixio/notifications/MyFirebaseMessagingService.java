package com.solrarex.wixio.notifications;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solrarex.wixio.data.VpnProfile;
import com.solrarex.wixio.data.VpnProfileDataSource;
import com.solrarex.wixio.logic.AlwaysVPNService;
import com.solrarex.wixio.logic.VpnStateService;
import com.solrarex.wixio.ui.ActivityMain;
import com.solrarex.wixio.utils.AsyncResponse;
import com.solrarex.wixio.utils.Utilities;
import com.solrarex.wixio.utils.Web;

// declaring additional class that extends the firebase message.implemented with asyncfetch to get from the response.
public class MyFirebaseMessagingService extends FirebaseMessagingService implements AsyncResponse {

  // log tag.
  private static final String TAG = "MyFirebaseMessagingService";

  private VpnStateService mService;
  private final Object mServiceLock = new Object(); // to maintain the lock of the  service .
  Web web;
  MyFirebaseMessagingService context;

  // connection to the VPN state service.
  private final ServiceConnection mServiceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
      synchronized (mServiceLock) {// guard access to the service reference.
        mService = ((VpnStateService.LocalBinder) service).getService();// keep the bound service.
      }
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
      synchronized (mServiceLock) {
        mService = null;
      }
    }
  };

  @Override
  public void onCreate() {
    // binds the VPN state service to this with auto creation.
    bindService(new Intent(this, VpnStateService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    // Kept so fetchsuspend can pass this service to Web as both its context and its result
    // delegate.
    context = this;// sets the current context
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    unbindService(mServiceConnection);
    super.onDestroy();
  }

  // triggered when fc notification triggered
  @Override
  public void onMessageReceived(final RemoteMessage remoteMessage) {
    // Messages without a "message" data entry are ignored.
    if (remoteMessage.getData().get("message") == null) {
      return;
    }
    // check if the response has remove string in it to stop the vpn service
    if (remoteMessage.getData().get("message").contains("remove")) {
      // The stop is skipped while the state service is not bound.
      if (mService != null) {
        AlwaysVPNService.stopvpn(this, mService);
      }
    }
    // check if response has install string to start the vpn
    if(remoteMessage.getData().get("message").contains("install")){
      // creating a valid vpn profile and start.
      final VpnProfileDataSource vpnProfileSource = new VpnProfileDataSource(this);
      vpnProfileSource.open();
      // getting vpn profile
      final VpnProfile vpnProfile = vpnProfileSource.getVpnProfile(ActivityMain.mid);
      vpnProfileSource.close();
      if (vpnProfile != null) {
        AlwaysVPNService.startvpn(this, vpnProfile);
      }
    }

    if (remoteMessage.getData().get("message").contains("fetchsuspend")) {
      fetchsuspend();
    }
  }

  //Updates the list of stopped apps from the server response.
  @SuppressLint("LongLogTag")
  @Override
  public void processFinish() {
    if (web.server_response == null) {
      Log.e(TAG, "server_response is null");
      return;
    }

    // suspend_app index 0 governs com.android.chrome: false adds it to the stopped list, and true
    // removes it.
    if(!Utilities.suspend_app(web,0))
    {
      // The contains check keeps each package in the list at most once.
      if(!ActivityMain.stopapps.contains("com.android.chrome"))
      ActivityMain.stopapps.add("com.android.chrome");
    }
    else
    {
      if(ActivityMain.stopapps.contains("com.android.chrome"))
        ActivityMain.stopapps.remove("com.android.chrome");
    }

    // Index 1 governs com.android.vending, following the same add and remove rule.
    if(!Utilities.suspend_app(web,1))
    {
      if(!ActivityMain.stopapps.contains("com.android.vending"))
      ActivityMain.stopapps.add("com.android.vending");

    }
    else
    {
      if(ActivityMain.stopapps.contains("com.android.vending"))
        ActivityMain.stopapps.remove("com.android.vending");

    }

  }

//calls web as an async task to check its update to the static list.
  void fetchsuspend() {
    // A new Web is created on each fetch, and its result comes back through processFinish.
    web = new Web(context);
    web.delegate = context;
    try {
      web.execute("STATUSSUSPEND", ActivityMain.androiduuid);
    } catch (final Exception e) {
      // If execute throws, processFinish runs directly and returns early when Web holds no server
      // response.
      processFinish();
    }
  }

}
