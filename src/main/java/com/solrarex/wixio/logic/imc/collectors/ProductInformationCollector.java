package com.solrarex.wixio.logic.imc.collectors;

import com.solrarex.wixio.logic.imc.attributes.Attribute;
import com.solrarex.wixio.logic.imc.attributes.ProductInformationAttribute;

// create a product information collector object and get new attribute in it.
public class ProductInformationCollector implements Collector {
  //returning a new product information attribute using getmeasurement.
  @Override
  public Attribute getMeasurement() {
    // A new attribute is returned on every call, so nothing is shared between measurements.
    return new ProductInformationAttribute();
  }
}
