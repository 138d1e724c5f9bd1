package vpnengine;

/**
 * Stand-in for the device-side IKE/IPsec engine: it negotiates nothing and makes no network
 * calls, it only keeps whether it is connected.
 */
public class TunnelEngine {
    private boolean mConnected;

    /** Connected when gateway, username and password are all given. */
    public boolean connect(String gateway, String username, String password) {
        mConnected = gateway != null && username != null && password != null;
        return mConnected;
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }
}
