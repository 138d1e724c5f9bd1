package com.solrarex.wixio.logic.imc.attributes;

/** This interface is used to represent a single Attribute. Specific implementations of this
 * interface handle the attribute creation for a specific type of attribute.
 */
public interface Attribute {
  /** Retrieves the encoded attribute byte data.
   *
   * @return the array of encoded attribute data
   */
  byte[] getEncoding();
}
