/*
 * Tests ExpirationInfo status and day counts against dates set relative to the current time, then
 * nesting of infos, trimming of OKAY children, and natural sort order.
 */
package com.g1.dcg.component;

import static com.g1.dcg.component.Expirable.STATUS.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

class ExpirationInfoTest {
  private static Date in(int days) {
    // The extra hour keeps the milliseconds spent between building the date and checking it from
    // lowering the day count; in(10) is 10 days and 1 hour ahead.
    return new Date(System.currentTimeMillis() + days * 86_400_000L + 3_600_000L);
  }

  @Test
  void statusDaysAndNesting() {
    // With a 30-day warning window, 40 days ahead is OKAY, 10 days is WARNING and 3 days past is
    // EXPIRED.
    ExpirationInfo ok = new ExpirationInfo("ok", in(40), 30);
    ExpirationInfo warn = new ExpirationInfo("warn", in(10), 30);
    ExpirationInfo past = new ExpirationInfo("past", in(-3), 30);
    assertEquals(OKAY, ok.getStatus());
    assertEquals(WARNING, warn.getStatus());
    assertEquals(EXPIRED, past.getStatus());
    assertEquals(OKAY, new ExpirationInfo("none").getStatus());
    // With no expiration date the status is OKAY and the day count is -1; a past date gives 0
    // rather than a negative count.
    assertEquals(-1, new ExpirationInfo("none").getDaysToExpire());
    assertEquals(0, past.getDaysToExpire());
    assertTrue(warn.getDaysToExpire() == 10 || warn.getDaysToExpire() == 11);
    assertTrue(past.isFatallyExpired());
    past.setExpirationFatal(false);
    assertFalse(past.isFatallyExpired());
    assertEquals(EXPIRED, past.check());

    ExpirationInfo all = new ExpirationInfo("all", in(100), 30);
    all.add(ok);
    all.add(warn);
    // The parent, itself 100 days out, reports warn's WARNING status and warn's day count once
    // warn is added.
    assertEquals(WARNING, all.getStatus());
    assertEquals(warn.getDaysToExpire(), all.getDaysToExpire());
    // removeOkay keeps only the non-OKAY children, here just warn, and returns null for an info
    // with nothing left.
    ExpirationInfo trimmed = all.removeOkay();
    assertEquals(1, trimmed.getExpirationInfo().length);
    assertEquals("warn", trimmed.getExpirationInfo()[0].getName());
    assertNull(ok.removeOkay());

    // Natural ordering puts past first and ok last among these three infos.
    TreeSet<ExpirationInfo> sorted = new TreeSet<>();
    sorted.add(ok);
    sorted.add(past);
    sorted.add(warn);
    assertEquals("past", sorted.first().getName());
    assertEquals("ok", sorted.last().getName());
  }
}
