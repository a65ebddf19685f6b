/*
 * Checks DataMapUtil conversions between DataMap and DataRow. createRow with a column list copies
 * string values into a row, leaving empty and non-string values null, and turns a list of maps
 * into child rows. create(map), by contrast, returns a row backed by the map itself, so writes
 * through either side show in the other.
 */
package com.pb.spectrum.platform.server.common.data;

import static org.junit.jupiter.api.Assertions.*;

import com.g1.dcg.message.DataColumnList;
import com.g1.dcg.message.DataRow;
import com.g1.dcg.stage.DataMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;

class DataMapUtilTest {
  @Test
  void mapsToRowsAndBack() {
    DataMap child = DataMapUtil.create(Map.of("c", "x"));
    DataMap map = DataMapUtil.create(Map.of("a", "1", "e", "", "n", 5));
    map.put("kids", List.of(child));
    DataColumnList columns = new DataColumnList();
    // The shared column list is filled as a side effect; the next row built on it has only column
    // a, so the empty and non-string values add no column.
    DataRow row = DataMapUtil.createRow(map, columns, null);
    DataRow other = new DataRow(columns);
    assertEquals("1", row.get("a"));
    assertNull(row.get("e"));
    assertNull(row.get("n"));
    assertArrayEquals(new String[] {"a"}, other.getColumnNames());
    assertEquals("x", row.getChildren("kids").get(0).get("c"));

    DataMap back = DataMapUtil.create(row);
    assertEquals("1", back.get("a"));
    // Converting back turns the child rows into maps equal to the original child.
    assertEquals(List.of(child), back.get("kids"));
    assertNull(DataMapUtil.createRow(null));
    assertNull(DataMapUtil.createRows(null));
    assertNull(DataMapUtil.createMaps(null));
    // A column list limits the row to those names; zz is not in the map and adds nothing, so only
    // a comes back.
    assertEquals(Map.of("a", "1"), Map.copyOf(DataMapUtil.create(DataMapUtil.createRow(map, List.of("a", "zz")))));
  }

  @Test
  void serverRowsShareTheirMap() {
    DataMap map = new DataMap();
    // This row wraps map rather than copying it, as the next lines show.
    DataRow row = DataMapUtil.create(map);
    row.set("a", "1");
    map.put("b", "2");
    assertEquals("2", row.get("b"));
    // create on a map-backed row hands back the very map it wraps.
    assertSame(map, DataMapUtil.create(row));
    row.setChildren("kids", List.of(DataMapUtil.create(DataMapUtil.create(Map.of("c", "x")))));
    // Child rows set on the row are stored in the map as a list of maps.
    assertEquals(Map.of("c", "x"), ((List<?>) map.get("kids")).get(0));
    assertEquals(Set.of("kids"), row.listChildNames());
    // Column names cover a and b but not kids, which is reported as a child name instead.
    assertArrayEquals(new String[] {"a", "b"}, row.getColumnNames());
    row.getChildren("kids").get(0).set("d", "y");
    // Edits through a child row reach the nested map.
    assertEquals("y", ((DataMap) ((List<?>) map.get("kids")).get(0)).get("d"));
  }
}
