package com.selrorix.homepage.list;

import android.database.AbstractCursor;

import java.util.List;

/**
 * A cursor over a list of objects, so list data can feed the cursor adapters. Its only column is
 * "_id", which holds the row's position; currentItem gives the object at the cursor's position.
 */
public class ListBackedCursor extends AbstractCursor {
    private static final String[] COLUMNS = new String[]{"_id"};
    private final List items;

    public ListBackedCursor(List items) {
        this.items = items;
    }

    public Object currentItem() {
        return items.get(getPosition());
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String[] getColumnNames() {
        return COLUMNS;
    }

    @Override
    public String getString(int column) {
        return String.valueOf(getPosition());
    }

    @Override
    public short getShort(int column) {
        return (short) getPosition();
    }

    @Override
    public int getInt(int column) {
        return getPosition();
    }

    @Override
    public long getLong(int column) {
        return getPosition();
    }

    @Override
    public float getFloat(int column) {
        return getPosition();
    }

    @Override
    public double getDouble(int column) {
        return getPosition();
    }

    @Override
    public boolean isNull(int column) {
        return false;
    }
}
