/*
 * Provides a fixed, in-memory Cursor with two rows and one column named "_id", holding no real
 * data. All row state is the position field, which starts at -1, before the first row. getInt and
 * getLong return that position, so row 0 reads 0 and row 1 reads 1, while strings, blobs and other
 * values are null or 0. Observer, extras and notification methods do nothing, and close only sets
 * the flag that isClosed reports.
 */
package com.selrorix.homepage.downloadcenter;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

public final class PlaceholderCursor implements Cursor {
    
    /**
     * -1 means before the first row, and 0 and 1 are the two rows. isAfterLast is true for any
     * value above 1.
     */
    private int position = -1;
    
    /**
     * Set only by close; nothing else checks it, so reads still work after closing.
     */
    private boolean closed = false;
    
    @Override
    public void close() {
        closed = true;
    }

    @Override
    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
    }

    @Override
    public void deactivate() {
    }

    @Override
    public byte[] getBlob(int columnIndex) {
        return null;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public int getColumnIndex(String columnName) {
        return 1;
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) {
        return 1;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return "_id";
    }

    @Override
    public String[] getColumnNames() {
        return new String[] { "_id" };
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public double getDouble(int columnIndex) {
        return 0;
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

    @Override
    public void setExtras(Bundle extras) {
    }

    @Override
    public float getFloat(int columnIndex) {
        return 0;
    }

    /**
     * The row number doubles as the _id value; for example, after moveToFirst this returns 0.
     */
    @Override
    public int getInt(int columnIndex) {
        return position;
    }

    @Override
    public long getLong(int columnIndex) {
        return position;
    }

    @Override
    public Uri getNotificationUri() {
        return null;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public short getShort(int columnIndex) {
        return 0;
    }

    @Override
    public String getString(int columnIndex) {
        return null;
    }

    @Override
    public int getType(int columnIndex) {
        return 0;
    }

    @Override
    public boolean getWantsAllOnMoveCalls() {
        return false;
    }

    @Override
    public boolean isAfterLast() {
        // With getCount fixed at 2, position 2 is the first value past the end.
        return position > 1;
    }

    @Override
    public boolean isBeforeFirst() {
        return position < 0;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public boolean isFirst() {
        return position == 0;
    }

    @Override
    public boolean isLast() {
        return position == 1;
    }

    @Override
    public boolean isNull(int columnIndex) {
        return false;
    }

    /**
     * A relative move, checked only against getCount. From -1, move(3) gives 2, which isAfterLast
     * reports as past the end, while move(4) is refused and the position is kept.
     */
    @Override
    public boolean move(int offset) {
        if (position + offset > getCount()) {
            return false;
        }
        position += offset;
        return true;
    }

    @Override
    public boolean moveToFirst() {
        position = 0;
        return true;
    }

    @Override
    public boolean moveToLast() {
        position = 1;
        return true;
    }

    /**
     * Any position other than 1 goes to row 1, for example from -1 or 0. Once on row 1 it returns
     * false and stays there.
     */
    @Override
    public boolean moveToNext() {
        if (position == 1) {
            return false;
        }
        position = 1;
        return true;
    }

    /**
     * Accepts any index below 2; for example, 2 is refused and the current position is kept.
     */
    @Override
    public boolean moveToPosition(int position) {
        if (position >= getCount()) {
            return false;
        }
        this.position = position;
        return true;
    }

    /**
     * Works like moveToNext in reverse: any position other than 0 goes to row 0.
     */
    @Override
    public boolean moveToPrevious() {
        if (position == 0) {
            return false;
        }
        position = 0;
        return true;
    }

    @Override
    public void registerContentObserver(ContentObserver observer) {
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Deprecated
    @Override
    public boolean requery() {
        return false;
    }

    @Override
    public Bundle respond(Bundle extras) {
        return null;
    }

    @Override
    public void setNotificationUri(ContentResolver cr, Uri uri) {
    }

    @Override
    public void unregisterContentObserver(ContentObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

}
