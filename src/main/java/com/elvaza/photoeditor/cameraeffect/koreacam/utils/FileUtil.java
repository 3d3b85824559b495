/*
 * Saves bitmaps to two places: a shared media folder named by FOLDER_NAME, reached through
 * MESUtils, and a temp folder inside the app's external files directory. The temp savers share one
 * pattern. getPathTempIMG creates the folder if needed, then the bitmap is compressed at quality
 * 100 into a file named from System.currentTimeMillis(). Each returns the path or Uri, or null
 * when the bitmap is null or the write throws IOException. The two directory getters return null
 * rather than creating a missing folder.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import gttm.mediastoreutils.utils.MESUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class FileUtil {
    public static final String FOLDER_NAME = "GTTM_RetroCam";
    private static final String FOLDER_TEMP = ".IMG";

    public static String getAbsolutePath() {
        return MESUtils.Companion.getPath(FOLDER_NAME);
    }

    public static String getPhotoName() {
        // The name is the millisecond count plus ".jpg", so two calls within the same millisecond
        // produce the same name.
        return (new Date()).getTime() + ".jpg";
    }

    public static Uri saveBitmapToUri(Context context, Bitmap src) {
        return MESUtils.Companion.saveMediaToStorage(context, getPhotoName(), FOLDER_NAME, src);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void deleteFile(Context context, File file) {
        // Tries three deletions in order, each only if the file still exists: a plain delete, then
        // a delete through the canonical path, then Context.deleteFile by bare name, which only
        // reaches the app's private files directory. An IOException can only come from
        // getCanonicalFile, and it skips the remaining steps.
        try {
            file.delete();
            if (file.exists()) {
                file.getCanonicalFile().delete();

                if (file.exists()) {
                    context.deleteFile(file.getName());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getAbsolutePathTemp(Context context) {
        return context.getExternalFilesDir(FOLDER_TEMP).getAbsolutePath();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static String getPathTempIMG(Context context) {
        String absolutePathTemp = getAbsolutePathTemp(context);
        File dir = new File(absolutePathTemp);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    public static Uri saveImageTempURI(Context context, Bitmap bmp, boolean isRecycle) {
        if (bmp == null)
            return null;
        FileOutputStream outStream;
        String path = getPathTempIMG(context);
        File file = new File(path, String.valueOf(System.currentTimeMillis()));
        try {
            outStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            // Returns a file-scheme Uri, while saveImageTemp writes the same kind of extensionless
            // file and returns the plain path.
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Recycling runs in finally, so with isRecycle true the bitmap is unusable afterwards
            // whether the write succeeded or failed.
            if (isRecycle) {
                bmp.recycle();
            }
        }
    }

    public static String saveImageTempHasGlide(Context context, Bitmap bmp, boolean isRecycle) {
        if (bmp == null)
            return null;
        FileOutputStream outStream;
        String path = getPathTempIMG(context);
        // The file name is the literal prefix followed by the millisecond count, with no
        // extension.
        String myFileTemp = String.format("%s%s", "USE_GLIDE", System.currentTimeMillis());
        File file = new File(path, myFileTemp);
        try {
            outStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (isRecycle) {
                bmp.recycle();
            }
        }
    }

    public static String saveImageTemp(Context context, Bitmap bmp, boolean isRecycle) {
        if (bmp == null)
            return null;
        FileOutputStream outStream;
        String path = getPathTempIMG(context);
        File file = new File(path, String.valueOf(System.currentTimeMillis()));
        try {
            outStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (isRecycle) {
                bmp.recycle();
            }
        }
    }

    public static String saveImageStickerTransparent(Context context, Bitmap bmp) {
        if (bmp == null)
            return null;
        FileOutputStream outStream;
        // Unlike the other savers, this writes PNG with alpha enabled, adds a ".png" extension,
        // and always recycles bmp in finally, so callers must not reuse it.
        String myFileTemp = String.format("%s%s%s", "USE_GLIDE", System.currentTimeMillis(), ".png");
        String pathTempIMG = getPathTempIMG(context);
        File file = new File(pathTempIMG, myFileTemp);
        try {
            outStream = new FileOutputStream(file);
            bmp.setHasAlpha(true);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bmp.recycle();
        }
    }

    /**
     * Returns null instead of creating the folder, so it only finds the temp folder once some temp
     * save has created it.
     */
    public static File getDirectoryFileTemp(Context context) {
        File directory = new File(getAbsolutePathTemp(context));
        if (!directory.exists()) {
            return null;
        }
        return directory;
    }

    /**
     * Applies the same null-when-absent rule to the shared photo folder path from getAbsolutePath.
     */
    public static File getDirectoryYourPhoto() {
        File directory = new File(FileUtil.getAbsolutePath());
        if (!directory.exists()) {
            return null;
        }
        return directory;
    }
}
