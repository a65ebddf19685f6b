/*
 * Models a properties file as its lines in file order plus an index from each property name to
 * every PropertyLine registered under it, commented or not, and every add or remove has to update
 * both. The index allows at most one uncommented line per name. Edit lookups prefer that line and
 * fall back to the first commented one, so setValue and uncommentProperty revive a commented-out
 * entry rather than append a duplicate.
 */
package com.pb.spectrum.common.properties.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class PropertyFile {

  private final List<PropertyFileLine> lines = new ArrayList<>();
  private final Map<String, List<PropertyLine>> properties = new HashMap<>();

  public static final String CONTINUATION = "\\";

  public List<PropertyFileLine> getLines() {
    return lines;
  }

  public Set<String> listPropertyNames() {
    return properties.keySet();
  }

  public Set<String> listCommentedPropertyNames() {
    return properties.values().stream()
            .flatMap(v -> v.stream())
            .filter(l -> l.isCommented())
            .map(l -> l.getName())
            .collect(Collectors.toSet());
  }

  public void insertLineBefore(String existingPropertyName, String newPropertyName,
                               String newPropertyValue, boolean insertAboveComments) {

    insertLinesBefore(existingPropertyName,
            Collections.singletonList(new PropertyLine(newPropertyName, newPropertyValue, false)),
            insertAboveComments);

  }

  public void insertLinesBefore(String existingPropertyName, List<PropertyFileLine> linesToInsert,
                                boolean insertAboveComments) {

    List<PropertyLine> existingLines = properties.get(existingPropertyName);
    if (existingLines == null)
      throw new IllegalArgumentException("Cannot find existing property " + existingPropertyName);

    if (linesToInsert == null)
      return;

    // Anchors on the first line registered under the name. With insertAboveComments the scan walks
    // upward past consecutive comment lines: for lines [prop X, comment, comment, prop Y],
    // inserting before Y starts at 3, passes indexes 2 and 1, stops at X and sets pos to 1, so the
    // new lines land above Y's comments.
    int pos = lines.indexOf(existingLines.iterator().next());
    if (pos > 0 && insertAboveComments) {
      for (int x = pos - 1; x >= 0; x--) {
        PropertyFileLine precedingLine = lines.get(x);
        if (!(precedingLine instanceof CommentLine)) {
          pos = x + 1;
          break;
        }
        // only comments precede the property, so insert at the top of the file
        if (x == 0)
          pos = 0;
      }
    }

    // Registers only the PropertyLine entries in the index, where the private overload rejects a
    // second uncommented line with the same name, before placing all lines, comments included, at
    // pos.
    linesToInsert.stream().filter(l -> l instanceof PropertyLine).forEach(l -> addLine((PropertyLine) l));
    lines.addAll(pos, linesToInsert);
  }

  public void addLines(List<PropertyFileLine> linesToAdd) {
    linesToAdd.forEach(this::addLine);
  }

  /**
   * Because propLine is statically a PropertyLine, this call resolves to the private overload that
   * updates the index, while other lines are only appended.
   */
  public void addLine(PropertyFileLine line) {
    if (line instanceof PropertyLine) {
      PropertyLine propLine = (PropertyLine) line;
      addLine(propLine);
    }

    lines.add(line);
  }

  private void addLine(PropertyLine propLine) {
    Optional<PropertyLine> existingLine = getPropertyLine(propLine.getName());
    // A commented line is always accepted. An uncommented one fails only when the name already has
    // an uncommented line, since getPropertyLine returns that line whenever one exists.
    if (!propLine.isCommented() && existingLine.isPresent() && !existingLine.get().isCommented())
      throw new IllegalArgumentException("Property file already has property with name: " +
              propLine.getName());

    List<PropertyLine> existingLines = properties.computeIfAbsent(propLine.getName(), k -> new ArrayList<>());
    existingLines.add(propLine);
  }

  private Optional<PropertyLine> getPropertyLine(String name) {
    return getPropertyLine(properties.get(name));
  }

  private Optional<PropertyLine> getPropertyLine(List<PropertyLine> lines) {
    if (lines == null) {
      return Optional.empty();
    }
    // The uncommented line if there is one, else the first commented one
    return lines.stream()
            .filter(l -> !l.isCommented())
            .findFirst()
            .or(() -> lines.stream().findFirst());
  }

  public boolean containsProperty(String propertyName) {
    return properties.containsKey(propertyName);
  }

  /**
   * Only uncommented lines count, so a property present only in commented form yields null just
   * like an unknown name.
   */
  public PropertyValue getValue(String propertyName) {
    Optional<PropertyLine> prop = properties.getOrDefault(propertyName, List.of()).stream()
            .filter(l -> !l.isCommented())
            .findFirst();
    return prop.isPresent() ? prop.get().getValue() : null;
  }

  public void setValue(String propertyName, String propertyValue) {
    setValue(propertyName, new DiscretePropertyValue(propertyValue));
  }

  public void setValue(String propertyName, PropertyValue propertyValue) {

    // An existing line, even a commented one, is reused and uncommented; only an unknown name gets
    // a new line, appended at the end of the file.
    Optional<PropertyLine> existingPropertyLine = getPropertyLine(propertyName);
    if (existingPropertyLine.isPresent()) {
      existingPropertyLine.get().setValue(propertyValue);
      existingPropertyLine.get().uncomment();
    } else {
      PropertyLine newLine = new PropertyLine(propertyName, propertyValue, false);
      addLine(newLine);
      lines.add(newLine);
    }
  }

  public void commentProperty(String propertyName) {
    getPropertyLine(propertyName).ifPresent(PropertyLine::comment);
  }

  public void uncommentProperty(String propertyName) {
    getPropertyLine(propertyName).ifPresent(PropertyLine::uncomment);
  }

  public boolean isPropertyCommented(String propertyName) {
    return properties.containsKey(propertyName) && properties.get(propertyName).stream().allMatch(PropertyLine::isCommented);
  }

  public void removeProperty(String propertyName, boolean removePrecedingComments) {

    // Removes one line per call, the uncommented one if present, and drops the name from the index
    // once its last line is gone.
    Optional<PropertyLine> line = getPropertyLine(propertyName);
    if (line.isPresent()) {
      int pos = lines.indexOf(line.get());
      lines.remove(pos);

      List<PropertyLine> propertyLines = properties.get(propertyName);
      propertyLines.remove(line.get());

      if (propertyLines.size() == 0) {
        properties.remove(propertyName);
      }

      if (removePrecedingComments) {
        removePrecedingComments(removePrecedingComments, pos);
      }
    }
  }

  /**
   * Walks upward from just above the removed line, deleting comment lines and stopping after
   * removing the first empty line or at any other line. Removing index x leaves lower indexes
   * unchanged, so the descending loop stays aligned.
   */
  private void removePrecedingComments(boolean removePrecedingComments, int pos) {
    for (int x = pos - 1; x >= 0; x--) {
      PropertyFileLine currentLine = lines.get(x);

      if (removePrecedingComments &&
              (currentLine instanceof CommentLine || currentLine.equals(PropertyFileLine.emptyLine))) {

        lines.remove(x);

        if (currentLine.equals(PropertyFileLine.emptyLine))
          break;
      } else
        break;
    }
  }
}
