/*
 * Keeps an ordered list of DataTable objects, in the order they were added, and reads them back by
 * position or by table name. A name lookup returns the first matching table. getDataSet gathers
 * every matching table into a new DataSet, so tables with duplicate names are all kept.
 */
package com.solravio.core.utils;

import java.util.ArrayList;
import java.util.List;

/** 
 * 多张表（默认0位表）
 * 
 */
public class DataSet {

    private List<DataTable> tables;

    public DataSet() {
        tables = new ArrayList<DataTable>();
    }

    public int size() {
        return tables.size();
    }

    public void add(DataTable data) {
        tables.add(data);
    }

    /**
     * 按下标取表
     * @param index
     * @return
     */
    public DataTable getDataTable(int index) {
        // An index outside 0 to size()-1 throws IndexOutOfBoundsException from the list.
        return tables.get(index);
    }

    public DataTable getDataTable(String tablename) {
        for (DataTable table : tables) {
            // A stored table whose name is null throws here, while a null argument never matches.
            if (table.getTableName().equals(tablename)) {
                return table;
            }
        }
        return null;
    }

    public DataSet getDataSet(String tablename) {
        DataSet ds = new DataSet();
        for (DataTable table : tables) {
            if (table.getTableName().equals(tablename)) {
                ds.add(table);
            }
        }
        // No match gives null rather than an empty DataSet.
        if (ds.size() > 0) {
            return ds;
        }

        return null;
    }

}
