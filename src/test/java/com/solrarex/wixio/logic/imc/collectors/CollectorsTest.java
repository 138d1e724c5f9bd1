/*
 * Checks the byte encodings produced by three measurement collectors against expected strings, one
 * char per byte.
 */
package com.solrarex.wixio.logic.imc.collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectorsTest {
  // Expected bytes are written as ISO-8859-1 strings: each char is one byte.
  @Test
  public void productInformation() {
    assertArrayEquals("\0\u002b\u0079\0\0Android".getBytes(ISO_8859_1),
        new ProductInformationCollector().getMeasurement().getEncoding());
  }

  @Test
  public void stringVersion() {
    String r = Build.VERSION.RELEASE;
    String d = Build.DISPLAY;
    // The release and display strings are each preceded by their length as one char, then a zero
    // byte follows; this assumes each length stays under 256.
    assertArrayEquals(((char) r.length() + r + (char) d.length() + d + "\0").getBytes(ISO_8859_1),
        new StringVersionCollector().getMeasurement().getEncoding());
  }

  @Test
  public void settingsPreferSecureThenSystemAndSkipUnset() {
    Application app = RuntimeEnvironment.getApplication();
    ContentResolver resolver = app.getContentResolver();
    Settings.Secure.putString(resolver, "both", "s");
    Settings.System.putString(resolver, "both", "x");
    Settings.System.putString(resolver, "sys", "y");
    String[] keys = {"Both", "sys", "unset"};
    // Secure's value wins for the key present in both tables, System supplies sys, and unset is
    // left out; each key keeps its spelling as passed.
    assertArrayEquals("\0\0\0\2\0\4Both\0\1s\0\3sys\0\1y".getBytes(ISO_8859_1),
        new SettingsCollector(app, keys).getMeasurement().getEncoding());
    // No keys give no measurement at all, not an empty one.
    assertNull(new SettingsCollector(app, new String[0]).getMeasurement());
  }
}
