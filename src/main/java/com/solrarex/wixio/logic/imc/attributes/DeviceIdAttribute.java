package com.solrarex.wixio.logic.imc.attributes;

/** Device ID attribute created to show the client device ID information.
 */
public class DeviceIdAttribute implements Attribute {
  private String mDeviceId;

  /** Sets the device ID to be used when attribute information is retrieved.
   *
   * @param deviceId the device ID
   */
  public void setDeviceId(final String deviceId) {
    mDeviceId = deviceId;
  }

  @Override
  public byte[] getEncoding() {
    // Uses the platform default charset; setDeviceId must be called first, since a null ID throws
    // here.
    return mDeviceId.getBytes();
  }
}
