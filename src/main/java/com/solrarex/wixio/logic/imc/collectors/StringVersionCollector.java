/*
 * Each getMeasurement call returns a new StringVersionAttribute filled from Android's Build
 * constants: the OS release version and the user-visible build ID.
 */
package com.solrarex.wixio.logic.imc.collectors;

import android.os.Build;

import com.solrarex.wixio.logic.imc.attributes.Attribute;
import com.solrarex.wixio.logic.imc.attributes.StringVersionAttribute;

//get string version

public class StringVersionCollector implements Collector {
  @Override
  public Attribute getMeasurement() {
    final StringVersionAttribute attribute = new StringVersionAttribute();// creating a string attribute object
    attribute.setProductVersionNumber(Build.VERSION.RELEASE);
    // Build.DISPLAY is the build ID string shown to users.
    attribute.setInternalBuildNumber(Build.DISPLAY);
    return attribute;
  }
}
