/*
 * Plain holder for one VPN profile, the row id plus the name, gateway, username and password that
 * VpnProfileDataSource writes and reads back column by column.
 */
package com.solrarex.wixio.data;

public class VpnProfile {
    /**
     * Row id set by VpnProfileDataSource after an insert or a lookup; it stays 0 until then.
     */
    private long mId;
    private String mName, mGateway, mUsername, mPassword;

    public long getId() { return mId; }
    public void setId(long id) { mId = id; }
    public String getName() { return mName; }
    public void setName(String name) { mName = name; }
    public String getGateway() { return mGateway; }
    public void setGateway(String gateway) { mGateway = gateway; }
    public String getUsername() { return mUsername; }
    public void setUsername(String username) { mUsername = username; }
    public String getPassword() { return mPassword; }
    public void setPassword(String password) { mPassword = password; }
}
