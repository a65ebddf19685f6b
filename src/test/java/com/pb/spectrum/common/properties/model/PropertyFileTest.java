/*
 * Checks PropertyFile editing: inserting lines before a property, setting, commenting,
 * uncommenting and removing properties, and the text each line renders. A PropertyLine created
 * with true renders with a leading # and counts as commented, and getValue returns null for it.
 * The second test shows one name may appear once active and once commented but not a third time,
 * and that inserting before an unknown name, or inserting a name already present, is rejected.
 */
package com.pb.spectrum.common.properties.model;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class PropertyFileTest {
  /**
   * Renders each line with toString, joined by |, so the empty line shows as nothing between two
   * bars.
   */
  private static String text(PropertyFile f) {
    return f.getLines().stream().map(Object::toString).collect(Collectors.joining("|"));
  }

  @Test
  void editsLinesAndRegistersProperties() {
    PropertyFile f = new PropertyFile();
    f.addLines(List.of(new PropertyLine("a", "1", false), PropertyFileLine.emptyLine,
        new CommentLine("# about b"), new PropertyLine("b", "2", false), new PropertyLine("c", "3", true)));
    // With true, x lands above the comment line directly over b, so that comment stays next to b.
    f.insertLineBefore("b", "x", "9", true);
    f.insertLinesBefore("a", List.of(new CommentLine("# y"), new PropertyLine("y", "8", false)), false);
    assertEquals("# y|y=8|a=1||x=9|# about b|b=2|#c=3", text(f));
    assertEquals("9", f.getValue("x").toString());
    assertEquals("8", f.getValue("y").toString());
    // Setting the value of a commented property also uncomments it, rendering c=4.
    f.setValue("c", "4");
    // A name not yet present is appended as a new line at the end.
    f.setValue("d", "5");
    f.commentProperty("a");
    assertTrue(f.isPropertyCommented("a"));
    assertFalse(f.isPropertyCommented("c"));
    assertNull(f.getValue("a"));
    // With true, the comment line above b is removed along with b.
    f.removeProperty("b", true);
    assertEquals("# y|y=8|#a=1||x=9|c=4|d=5", text(f));
    // Commented properties still count in listPropertyNames.
    assertEquals(Set.of("a", "c", "d", "x", "y"), f.listPropertyNames());
    assertEquals(Set.of("a"), f.listCommentedPropertyNames());
    f.uncommentProperty("a");
    assertEquals("1", f.getValue("a").toString());
    assertNull(f.getValue("zz"));
    assertFalse(f.containsProperty("zz"));
  }

  @Test
  void rejectsDuplicatesAndUnknownAnchors() {
    PropertyFile f = new PropertyFile();
    f.addLine(new PropertyLine("a", "1", false));
    f.addLine(new PropertyLine("a", "2", true));
    // Active a and commented a are both taken, so a third a is rejected.
    assertThrows(IllegalArgumentException.class, () -> f.addLine(new PropertyLine("a", "3", false)));
    assertThrows(IllegalArgumentException.class, () -> f.insertLineBefore("zz", "b", "1", true));
    assertThrows(IllegalArgumentException.class, () -> f.insertLineBefore("a", "a", "1", true));
    assertEquals("a=1|#a=2", text(f));

    PropertyFile g = new PropertyFile();
    g.addLines(List.of(new PropertyLine("a", "1", true), new PropertyLine("a", "2", false)));
    // The order of the existing active and commented entries makes no difference.
    assertThrows(IllegalArgumentException.class, () -> g.addLine(new PropertyLine("a", "3", false)));
  }
}
