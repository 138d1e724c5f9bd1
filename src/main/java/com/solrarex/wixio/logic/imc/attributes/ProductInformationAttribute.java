/*
 * Builds the fixed payload of a product information attribute: a 3-byte vendor id, a 2-byte
 * product id and the UTF-8 product name, with nothing a caller can set.
 */
package com.solrarex.wixio.logic.imc.attributes;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Product Information attribute (RFC 5792): vendor ID, product ID and product name.
 */
public class ProductInformationAttribute implements Attribute {
  private static final int VENDOR_ID = 11129; // Google's IANA enterprise number
  private static final short PRODUCT_ID = 0;
  private static final String PRODUCT_NAME = "Android";

  @Override
  public byte[] getEncoding() {
    final byte[] name = PRODUCT_NAME.getBytes(StandardCharsets.UTF_8);
    // 24-bit vendor ID, 16-bit product ID, then the name
    return ByteBuffer.allocate(5 + name.length).put((byte) (VENDOR_ID >> 16))
        .putShort((short) VENDOR_ID).putShort(PRODUCT_ID).put(name).array();
  }
}
