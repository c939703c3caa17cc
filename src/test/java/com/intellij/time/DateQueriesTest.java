/*
 * Checks a LicenseRecord through the DateQueries interface: it has no label, is not future a day
 * ahead, and findDate gives tomorrow's date now but nothing two days on.
 */
package com.intellij.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.intellij.ide.assets.LicenseRecord;
import java.util.Date;
import org.junit.jupiter.api.Test;

class DateQueriesTest {
  @Test
  void licenceRecordAnswersThroughTheBaseQueries() {
    // One day in milliseconds.
    long day = 86_400_000L;
    long now = System.currentTimeMillis();
    DateQueries queries = new LicenseRecord("app", "id", new Date(now - day), 0L, new Date(now + day));

    assertNull(queries.getLabel(now));
    assertFalse(queries.isFuture(now + day));
    assertEquals(new Date(now + day), queries.findDate(now));
    // Two days ahead lies past the record's later date, so nothing is found.
    assertNull(queries.findDate(now + 2 * day));
  }
}
