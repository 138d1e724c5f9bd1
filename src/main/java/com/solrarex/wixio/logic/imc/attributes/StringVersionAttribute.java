package com.solrarex.wixio.logic.imc.attributes;

public class StringVersionAttribute implements Attribute {
  public void setProductVersionNumber(final String version) {
  }

  public void setInternalBuildNumber(final String build) {
  }

  @Override
  public byte[] getEncoding() {
    return null;
  }
}
