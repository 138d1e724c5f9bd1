package com.solrarex.wixio.logic.imc.collectors;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.solrarex.wixio.logic.imc.attributes.Attribute;
import com.solrarex.wixio.logic.imc.attributes.SettingsAttribute;

import java.util.Locale;

public class SettingsCollector implements Collector {
  private final ContentResolver mContentResolver;
  private final String[] mSettings;
 // constructor for the SettingsCollector object to initialize with the current context.
  public SettingsCollector(final Context context, final String[] settings) {
    mContentResolver = context.getContentResolver();// resolver used to read the system settings
    mSettings = settings;
  }
  // gets the requested settings from the system settings.
  @Override
  public Attribute getMeasurement() {
    // checks if the array is null or empty
    if (mSettings == null || mSettings.length == 0) {
      // Returns null rather than an empty attribute when no settings were requested, so callers
      // must handle null.
      return null;
    }
    // adds settings in attribute object and returns on execution

    final SettingsAttribute attribute = new SettingsAttribute();
    for (final String s : mSettings) {

      // Get secure settings first, then check in System settings if not found
      String value = Settings.Secure.getString(mContentResolver, s.toLowerCase(Locale.US));
      // Keys are looked up lowercased, Secure first; a key set in both tables reports the Secure
      // value.
      if (value == null) {
        value = Settings.System.getString(mContentResolver, s.toLowerCase(Locale.US));
      }
      if (value != null) {
        // Stored under the key as given, and unset keys are skipped, so the attribute may hold no
        // settings.
        attribute.addSetting(s, value);
      }
    }
    return attribute;
  }
}
