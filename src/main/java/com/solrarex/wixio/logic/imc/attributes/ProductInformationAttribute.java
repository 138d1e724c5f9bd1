package com.solrarex.wixio.logic.imc.attributes;

public class ProductInformationAttribute implements Attribute {
  @Override
  public byte[] getEncoding() {
    return null;
  }
}
