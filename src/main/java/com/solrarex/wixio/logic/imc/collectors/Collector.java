package com.solrarex.wixio.logic.imc.collectors;

import com.solrarex.wixio.logic.imc.attributes.Attribute;

/** This interface is used to represent a specific IMC Collector. Specific
 * implementations of this interface can retrieve data for a specific attribute.
 */
public interface Collector {
  /** Collects a measurement which is represented by an Attribute.
   *
   * @return the Attribute containing measurement data
   */
  Attribute getMeasurement();

}
