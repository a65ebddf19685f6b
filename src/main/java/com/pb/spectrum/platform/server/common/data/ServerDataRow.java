package com.pb.spectrum.platform.server.common.data;

import com.g1.dcg.message.DataRow;
import com.g1.dcg.stage.DataMap;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A row over a DataMap: it reads and writes the map itself, so the row and the map share state.
 * List values of the map are the row's children, each child a row over its own map.
 */
public class ServerDataRow extends DataRow {

    private final DataMap dataMap;

    public ServerDataRow(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    @Override
    public void set(String column, Object value) {
        dataMap.put(column, value);
    }

    @Override
    public Object get(String column) {
        return dataMap.get(column);
    }

    @Override
    public String[] getColumnNames() {
        return dataMap.keySet().stream().filter(k -> !(dataMap.get(k) instanceof List)).toArray(String[]::new);
    }

    @Override
    public void setChildren(String name, List<DataRow> rows) {
        dataMap.put(name, DataMapUtil.createMaps(rows));
    }

    @Override
    public List<DataRow> getChildren(String name) {
        Object children = dataMap.get(name);
        return children instanceof List ? DataMapUtil.createRows((List) children) : null;
    }

    @Override
    public Set<String> listChildNames() {
        Set<String> names = new LinkedHashSet<>();
        dataMap.forEach((k, v) -> {
            if (v instanceof List) {
                names.add(k);
            }
        });
        return names;
    }
}
