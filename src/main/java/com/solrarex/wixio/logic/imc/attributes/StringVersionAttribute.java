/*
 * Encodes a version string and a build string, each after a one-byte length, and ends with a zero
 * length for a third, empty string.
 */
package com.solrarex.wixio.logic.imc.attributes;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** String Version attribute (RFC 5792): version, build and (empty) configuration strings, each
 * after an 8-bit length.
 */
public class StringVersionAttribute implements Attribute {
  private String mVersion;
  private String mBuild;

  public void setProductVersionNumber(final String version) {
    mVersion = version;
  }

  public void setInternalBuildNumber(final String build) {
    mBuild = build;
  }

  @Override
  public byte[] getEncoding() {
    // Both setters must have been called first; getBytes on an unset field throws.
    final byte[] version = mVersion.getBytes(StandardCharsets.UTF_8);
    final byte[] build = mBuild.getBytes(StandardCharsets.UTF_8);
    // Size is 3 length bytes plus both strings: "1.0" and "42" give 3 + 3 + 2 = 8 bytes. Each
    // string must fit in 255 bytes for its length byte to hold it.
    return ByteBuffer.allocate(3 + version.length + build.length)
        .put((byte) version.length).put(version)
        .put((byte) build.length).put(build)
        .put((byte) 0).array();
  }
}
