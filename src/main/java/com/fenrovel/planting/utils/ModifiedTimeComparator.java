/*
 * Orders files newest first by comparing only the sign of the lastModified difference: a file
 * modified at 2000 ms comes before one modified at 1000 ms.
 */
package com.fenrovel.planting.utils;

import java.io.File;
import java.util.Comparator;

final class ModifiedTimeComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        File f1 = (File) a;
        File f2 = (File) b;
        long diff = f2.lastModified() - f1.lastModified();

        if (diff > 0) {
            return 1;
        } else if (diff < 0) {
            return -1;
        }

        return 0;
    }

}
