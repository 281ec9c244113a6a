package com.fenrovel.planting.utils;

import android.database.Cursor;

/**
 * Supplies the cursor loaded by {@link CursorDataLoader}.
 */
public interface CursorProvider {

	/**
	 * Called on the loader's background thread. A null result is delivered as is.
	 */
	public Cursor loadCursor();

}
