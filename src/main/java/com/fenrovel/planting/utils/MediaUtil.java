/*
 * Finds images in two ways. queryImageFolders scans the media store and reports each distinct
 * folder once. listFilteredFiles lists one directory through ExtensionFilter, sorts it newest
 * first with ModifiedTimeComparator and drops files below a size. The lists are raw:
 * ImageFolderInfo objects in the first case, absolute path strings in the second.
 */
package com.fenrovel.planting.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MediaUtil {
    private static Logger logger = LoggerFactory.getLogger(MediaUtil.class);

    /**
     * Returns one entry per distinct folder, using the first image the cursor lists there. It can
     * return null if the query throws before the list is created. The cursor is closed before returning.
     */
    public static List queryImageFolders(Context paramContext) {
        String[] queryCols = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
        List folders = null;
        Cursor cursor = null;
        try {
            cursor = paramContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    queryCols, null, null, null);
            // A null cursor throws at moveToFirst after this list exists, so that case yields an
            // empty list rather than null.
            folders = new ArrayList();
            // Used only as a set of folder paths already seen, so the first file listed in each
            // folder is the one kept.
            Bundle folderPaths = new Bundle();
            if (cursor.moveToFirst()) {
                int pathIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int nameIdx = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                do {
                    String filePath = cursor.getString(pathIdx);
                    String displayName = cursor.getString(nameIdx);
                    int index = filePath.lastIndexOf("/");
                    // Skips paths with no slash or only a leading one, such as "/x.jpg"; continue
                    // in a do-while still reaches moveToNext, so the loop advances.
                    if (index <= 0)
                        continue;
                    String folderPath = filePath.substring(0, index);
                    if (folderPaths.containsKey(folderPath)) {
                        continue;
                    }
                    folderPaths.putString(folderPath, filePath);
                    ImageFolderInfo info = new ImageFolderInfo();
                    info.setDisplayName(displayName);
                    info.setFolderPath(folderPath);
                    info.setFirstImagePath(filePath);
                    folders.add(info);
                } while (cursor.moveToNext());
            }
        } catch (Exception localException) {
            logger.warn("", localException);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folders;
    }

    public static List listFilteredFiles(String pathName, Set extensions, int limitSize) {
        List filePaths = null;
        // Returns null for an empty path or when listFiles gives null, for example when the path
        // is not a readable directory; extensions must not be null.
        if (!TextUtils.isEmpty(pathName)) {
            File pathDir = new File(pathName);
            File[] files = pathDir.listFiles(new ExtensionFilter(extensions));
            if (files != null) {
                List fileList = Arrays.asList(files);
                Collections.sort(fileList, new ModifiedTimeComparator());
                filePaths = new ArrayList();
                for (Object item : fileList) {
                    File file = (File) item;
                    // limitSize is a minimum in bytes: with 1024 a 500-byte file is skipped, and 0
                    // or less keeps every file.
                    if ((limitSize > 0) && (((File) file).length() < limitSize)) {
                        continue;
                    }
                    filePaths.add(file.getAbsolutePath());
                }
            }
        }
        return filePaths;
    }
}
