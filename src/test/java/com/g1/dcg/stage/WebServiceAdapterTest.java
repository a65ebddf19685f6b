/*
 * Checks that WebServiceAdapter runs its conversion hooks with the thread's context class loader
 * switched to the class loader of the value being converted. It also checks that the context
 * loader is put back afterwards, even when the hook throws. The anonymous adapter records the
 * loader it sees in a one-slot array, and the test reads that slot after each call.
 */
package com.g1.dcg.stage;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.net.URLClassLoader;
import org.junit.jupiter.api.Test;

class WebServiceAdapterTest {
  /**
   * One-element array so the anonymous adapter's hooks can record the context loader they ran
   * under; the test reads it back after each conversion.
   */
  private final ClassLoader[] seen = new ClassLoader[1];
  private final WebServiceAdapter<Object, Object> adapter = new WebServiceAdapter<>() {
    @Override
    public Object unmarshallFromXML(Object value) {
      seen[0] = Thread.currentThread().getContextClassLoader();
      return value;
    }

    @Override
    public Object marshallToXML(Object value) {
      seen[0] = Thread.currentThread().getContextClassLoader();
      throw new IllegalStateException();
    }
  };

  @Test
  void convertsUnderTheValuesClassLoader() throws Exception {
    Thread thread = Thread.currentThread();
    ClassLoader saved = thread.getContextClassLoader();
    // A loader with no URLs and no parent, used only as a recognisable context loader that must be
    // replaced during conversion and restored after it.
    ClassLoader other = new URLClassLoader(new URL[0], null);
    thread.setContextClassLoader(other);
    try {
      assertEquals("s", adapter.unmarshal("s"));
      // String comes from the bootstrap loader, whose getClassLoader() is null, so null here is
      // the loader the hook ran under.
      assertNull(seen[0]);
      assertSame(other, thread.getContextClassLoader());
      // The hook throws, yet the next assertions show the context loader was still restored.
      assertThrows(IllegalStateException.class, () -> adapter.marshal(this));
      assertSame(getClass().getClassLoader(), seen[0]);
      assertSame(other, thread.getContextClassLoader());
      // Seeding the slot with other makes it detectable if either hook runs for the null values
      // below.
      seen[0] = other;
      assertNull(adapter.unmarshal(null));
      assertNull(adapter.marshal(null));
      // Null values come back as null without either hook running, so the slot still holds other.
      assertSame(other, seen[0]);
    } finally {
      thread.setContextClassLoader(saved);
    }
  }
}
