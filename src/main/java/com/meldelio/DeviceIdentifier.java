/*
 * Contract for any source that supplies a single device identifier string.
 */
package com.meldelio;

public interface DeviceIdentifier {
  public String getIdentifier();
}
