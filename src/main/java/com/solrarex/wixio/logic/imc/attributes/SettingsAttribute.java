package com.solrarex.wixio.logic.imc.attributes;

public class SettingsAttribute implements Attribute {
  public void addSetting(final String name, final String value) {
  }

  @Override
  public byte[] getEncoding() {
    return null;
  }
}
