/*
 * Converts between DataMap and DataRow in both directions, recursing through child lists. A map
 * becomes a row either by being wrapped in a ServerDataRow (create) or by having chosen fields
 * copied (createRow). A row becomes a map either by unwrapping a ServerDataRow or by copying its
 * columns and children. New maps all come from one shared DefaultDataMapFactory, and a null input
 * gives a null result.
 */
package com.pb.spectrum.platform.server.common.data;

import com.g1.dcg.message.DataColumnList;
import com.g1.dcg.message.DataRow;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataMapUtil {

    /**
     * Shared by all calls; create(Map) and the copying branch of create(DataRow) both use it.
     */
    private static DataMapFactory factory = new DefaultDataMapFactory();

    public static DataRow createRow(DataMap data, DataColumnList dataColumnList, Collection<String> fields) {
        if (data == null) {
            return null;
        }
        DataRow row = (dataColumnList != null) ? new DataRow(dataColumnList) : new DataRow();

        // With fields null every key is copied; otherwise only the listed keys are copied, and a
        // listed key whose value is neither a String nor a List adds nothing.
        Collection<String> localFields = (fields != null) ? fields : data.keySet();
        for (String key : localFields) {
            Object value = data.get(key);
            // Only non-empty Strings become columns and Lists become children; other value types
            // are dropped. For example, {name:"Ann", note:"", items:[m1, m2]} gives a row with a
            // name column, no note column, and children "items" holding ServerDataRows for m1 and
            // m2.
            if (value instanceof String) {
                String valueStr = (String) value;
                if (valueStr.length() > 0) {
                    row.set(key, valueStr);
                }
            } else if (value instanceof List) {
                List childMaps = (List) value;
                // Child maps go through createRows, so each one is wrapped whole and is not
                // filtered by fields.
                List childRows = createRows(childMaps);
                row.setChildren(key, childRows);
            }
        }
        return row;
    }

    public static DataRow createRow(DataMap data) {
        return createRow(data, (Collection<String>) null);
    }
    
    public static DataRow createRow(DataMap data, Collection<String> fields) {
        return createRow(data, null, fields);
    }

    public static List createMaps(List datarows) {
        List maps = null;
        if (datarows != null) {
            maps = new ArrayList();
            Iterator iter = datarows.iterator();
            while (iter.hasNext()) {
                maps.add(create((DataRow)iter.next()));
            }
        }
        return maps;
    }

    public static List createRows(List datamaps) {
        List rows = null;
        if (datamaps != null) {
            rows = new ArrayList();
            Iterator iter = datamaps.iterator();
            while (iter.hasNext()) {
                // The cast selects the create(DataMap) overload, so each element is wrapped in a
                // ServerDataRow and is not copied.
                rows.add(create((DataMap)iter.next()));
            }
        }
        return rows;
    }

    public static DataMap create(Map data) {
        return factory.create(data);
    }
    
    public static DataRow create(DataMap data) {
        DataRow row = null;
        if (data != null) {
            //TODO Should we just always return a ServerDataRow?
            row = new ServerDataRow(data);
        }
        return row;
    }

    public static DataMap create(DataRow dataRow) {
        DataMap data = null;
        if (dataRow != null) {
            // A ServerDataRow already carries a map, so the map is taken from getDataMap rather
            // than rebuilt.
            if (dataRow instanceof ServerDataRow) {
                data = create((ServerDataRow) dataRow);
            } else {
                data = factory.create();
                String[] columnNames = dataRow.getColumnNames();
                for (int x = 0; x < columnNames.length; x++) {
                    data.put(columnNames[x], dataRow.get(columnNames[x]));
                }
                Set childNames = dataRow.listChildNames();
                Iterator iter = childNames.iterator();
                while (iter.hasNext()) {
                    String name = (String) iter.next();
                    List rowChildren = dataRow.getChildren(name);
                    List mapChildren = new ArrayList();
                    Iterator childIter = rowChildren.iterator();
                    while (childIter.hasNext()) {
                        DataRow child = (DataRow) childIter.next();
                        // The recursion mirrors createRow: each child list becomes a list of maps
                        // under the same name.
                        mapChildren.add(create(child));
                    }
                    data.put(name,mapChildren);
                }
            }
        }
        return data;
    }

    public static DataMap create(ServerDataRow dataRow) {
        DataMap data = null;
        if (dataRow != null) {
            data = dataRow.getDataMap();
        }
        return data;
    }
}
