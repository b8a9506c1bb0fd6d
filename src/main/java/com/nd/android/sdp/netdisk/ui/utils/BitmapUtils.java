/*
 * Prepares local image files. It reads the EXIF rotation, copies rotated photos into a netdiskTemp
 * cache folder through Utils.scaleImage, and downsamples images larger than 960 pixels into a JPEG
 * cache file. It also recognises pictures by extension and holds the image loader options used for
 * netdisk items. checkImageDegree depends on readPictureDegree and getUploadTempDirPath, and
 * compressImageByPixel depends on calculateInSampleSize.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import utils.CommonSdCardUtils;

public class BitmapUtils {

    /**
     * This is the longest side, in pixels, that compressImageByPixel keeps; the float copy makes
     * the scale ratio a floating-point division.
     */
    private static final int IMAGE_MAX_SIZE = 960;
    private static final float IMAGE_MAX_SIZE_F = 960f;

    private static NetDiskFileIconManager.PictureStragedy sPictureStragedy = new NetDiskFileIconManager.PictureStragedy();

    private BitmapUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a power-of-two sample size, doubling while either half-dimension divided by it still
     * reaches the requested size. For example, with a 4000x3000 image and 960x960 requested, the
     * halves are 2000 and 1500; at 2 they become 1000 and 750, and 1000 is still at least 960, so
     * it doubles to 4 and returns 4, giving roughly a 1000x750 decode. An image already within
     * both limits gets 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight || (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Returns the path of an upright copy when the image has an EXIF rotation, otherwise the
     * original path. A GIF name, an empty temp folder path, a failure to create the file or a
     * ScaleException all fall back to filePath. The copy keeps the source file name, so an
     * existing file with that name becomes the target.
     */
    public static String checkImageDegree(Context context, String filePath) {
        String newPath = filePath;
        //有旋转角度的文件才生成临时文件,避免正常文件也会生成无用的临时文件
        boolean isNeedCoypToTempFile = !TextUtils.isEmpty(filePath)
                && readPictureDegree(filePath) > 0;
        if (isNeedCoypToTempFile) {
            File file = new File(filePath);
            if (!file.getName().toLowerCase().endsWith("gif")) {
                String tempNetDiskPath = getUploadTempDirPath(context);
                if (!TextUtils.isEmpty(tempNetDiskPath)) {
                    //生成临时文件
                    File dstFile = new File(tempNetDiskPath + File.separator+ file.getName());
                    if (!dstFile.exists()) {
                        try {
                            dstFile.createNewFile();
                        }catch(IOException e) {
                            e.printStackTrace();
                            return filePath;
                        }
                    }

                    try {
                        Utils.scaleImage(context, filePath, dstFile.getAbsolutePath());
                        Log.e("checkImageDegree", "file.getAbsolutePath()=" + dstFile.getAbsolutePath());
                    }catch(ScaleException e) {
                        if(!dstFile.delete()) {
                            Log.e("checkImageDegree", "delete file failed filepath:" + dstFile.getAbsolutePath());
                        }

                        return filePath;
                    }

                    newPath = dstFile.getAbsolutePath();
                }
            }
        }

        return newPath;
    }

    /**
     * The path is upper-cased before each suffix test, so an extension entry containing lower-case
     * letters can never match; an empty path returns false.
     */
    public static boolean checkIsPicture(String filePath) {
        String[] exts = {};

        if (sPictureStragedy != null
                && sPictureStragedy.getExts() != null)

        {
            exts = sPictureStragedy.getExts();
        }

        else {
            exts = NetDiskFileIconManager.PictureStragedy.PICTURE_FILE_EXTS;
        }

        if (TextUtils.isEmpty(filePath) || exts == null) {
            return false;
        }

        for (String ext : exts) {
            if (filePath.toUpperCase().endsWith(ext)){
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the path of a JPEG copy that fits within 960x960, or null when isLowResolution is
     * set, when both sides already fit, when decoding fails or when writing fails. The first
     * decode reads only the bounds, the second decodes at the sample size, and a final scale sets
     * the longer side to 960.
     */
    public static String compressImageByPixel(Context context, String imgPath, boolean isLowResolution) {

        if (isLowResolution) {
            return null;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap outputBitmap = null;

        BitmapFactory.decodeFile(imgPath, opts);

        int width = opts.outWidth;
        int height = opts.outHeight;
        if (width > IMAGE_MAX_SIZE || height > IMAGE_MAX_SIZE) {
            opts.inSampleSize = calculateInSampleSize(opts, IMAGE_MAX_SIZE, IMAGE_MAX_SIZE);
            opts.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeFile(imgPath, opts);

            if (bitmap != null && (bitmap.getWidth() > IMAGE_MAX_SIZE || bitmap.getHeight() > IMAGE_MAX_SIZE)) {
                // The longer side is pinned to 960 and the other side is scaled by the same ratio:
                // a 1000x750 decode gives a scale of 0.96 and a 960x720 result. A square image
                // takes the height branch.
                boolean isLarge = bitmap.getWidth() > bitmap.getHeight();
                float scale = isLarge ? IMAGE_MAX_SIZE_F / bitmap.getWidth() : IMAGE_MAX_SIZE_F / bitmap.getHeight();
                outputBitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        isLarge ? IMAGE_MAX_SIZE : Math.round(bitmap.getWidth()*scale),
                        isLarge ? Math.round(bitmap.getHeight()*scale) : IMAGE_MAX_SIZE,
                        false );

                bitmap.recycle();

            } else {
                outputBitmap = bitmap;
            }


            if (outputBitmap != null) {
                File compressed = null;

                FileOutputStream outputStream = null;
                try {
                    // getExternalCacheDir returns null when shared storage is unavailable, so the
                    // app's internal cache is used in that case.
                    File dir = context.getExternalCacheDir();
                    if (dir == null) {
                        dir = context.getCacheDir();
                    }
                    compressed = new File(dir, System.currentTimeMillis() + ".tmp");

                    outputStream = new FileOutputStream(compressed);
                    // Quality 100 keeps JPEG loss minimal, so the size saving comes from the pixel
                    // reduction.
                    outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                    compressed = null;
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }

                return compressed == null ? null : compressed.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * The default netdisk file icon is shown while loading, for an empty URI and on failure; EXIF
     * orientation is honoured, and results are cached in memory and on disk.
     */
    public static DisplayImageOptions mNetDiskOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.netdisk_file_default)
            .showImageForEmptyUri(R.drawable.netdisk_file_default)
            .showImageOnFail(R.drawable.netdisk_file_default)
            .considerExifParams(true)
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Uses the external cache when an SD card is present and reachable, otherwise the internal
     * cache, and creates netdiskTemp beneath it if needed. A mkdirs failure is only logged and the
     * path is still returned; null comes back only when the base path is empty.
     */
    private static String getUploadTempDirPath(Context context) {
        StringBuilder buf = new StringBuilder();

        //获取缓存目录下的netdiskTemp目录
        if(CommonSdCardUtils.isSdCardExist() && context.getExternalCacheDir() != null) {
            buf.append(context.getExternalCacheDir().getAbsolutePath());
        } else {
            buf.append(context.getCacheDir().getAbsolutePath());
        }

        String dirPath = null;
        if(TextUtils.isEmpty(buf.toString())){
            return dirPath;
        }

        buf.append("/netdiskTemp");
        File uploadTempDir = new File(buf.toString());
        if(!uploadTempDir.exists()) {
            if(!uploadTempDir.mkdirs()) {
                Log.e("netdiskTemp", "mkdirs failed dir:" + uploadTempDir.getAbsolutePath());
            }
        }

        dirPath = uploadTempDir.getAbsolutePath();
        return dirPath;
    }


    /**
     * Converts the EXIF orientation tag into 90, 180 or 270 for the three pure rotations; normal,
     * mirrored or transposed orientations, a missing tag and an unreadable file all give 0.
     */
    public static int readPictureDegree(String path){
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90 ;
                    break ;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180 ;
                    break ;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270 ;
                    break ;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree ;
    }
}
