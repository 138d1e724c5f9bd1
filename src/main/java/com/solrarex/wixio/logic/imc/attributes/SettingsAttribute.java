/*
 * Collects name and value strings in the order added and encodes them as a count of pairs,
 * followed by each string after its own length.
 */
package com.solrarex.wixio.logic.imc.attributes;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Settings attribute (RFC 5792): a 32-bit count, then each name and value after a 16-bit length.
 */
public class SettingsAttribute implements Attribute {
  private final List<byte[]> mFields = new ArrayList<>(); // name, value, name, value, ...
  /**
   * Running size of the encoding: 4 for the pair count, plus 2 and the UTF-8 length for every
   * field added.
   */
  private int mSize = 4;

  public void addSetting(final String name, final String value) {
    addField(name);
    addField(value);
  }

  private void addField(final String field) {
    final byte[] bytes = field.getBytes(StandardCharsets.UTF_8);
    mFields.add(bytes);
    mSize += 2 + bytes.length;
  }

  @Override
  public byte[] getEncoding() {
    // Fields always come in pairs, so size / 2 is the setting count. One setting "a"="bc" gives 4
    // + (2+1) + (2+2) = 11 bytes.
    final ByteBuffer buffer = ByteBuffer.allocate(mSize).putInt(mFields.size() / 2);
    for (final byte[] field : mFields) {
      buffer.putShort((short) field.length).put(field);
    }
    return buffer.array();
  }
}
