package com.nd.sdp.transaction.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nd.app.factory.ap1538287635133.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * <p>图片工具类</p>
 *
 */
public class ImageUtil {
    /**
     * 当图片大小大于最小阀值时，压缩成1M
     */
    public final static double IMAGE_MAX_SIZE = 1024 * 1024;
    /**
     * The width and height limits are used only by getZoomScale.
     */
    private final static int IMAGE_MAX_WIDTH = 600;
    private final static int IMAGE_MAX_HEIGHT = 400;
    /**
     * Created on first use by getRequestListener and then shared by every request.
     */
    private static RequestListener<? super Uri, GlideDrawable> REQUEST_LISTENER;

    /**
     * Returns the input when it is empty or small enough, null when the file is missing, or the
     * path of a new re-encoded copy.
     */
    public static String compress(String localPath) {
        String result = localPath;
        if (TextUtils.isEmpty(localPath)) {
            return result;
        }

        // IM产品标准 图片压缩目标大小为1M; 分辨率越大，图片越清晰；
        Bitmap bitmap = null;
        File imageFile = null;
        try {

            imageFile = new File(localPath);
            if (!imageFile.exists()) {
                result = null;
                return result;
            }

            long imageSize = imageFile.length(); // 图片大小
            String strImgPath = imageFile.getName();
            String lowerFileName = "";
            int index = strImgPath.lastIndexOf('.');

            // Keeps the lowercased extension including its dot; a name with no dot or ending in a
            // dot gets no extension on the copy.
            if (index != -1 && index < strImgPath.length() - 1) {
                lowerFileName = strImgPath.substring(index).toLowerCase();
            }

            // Size in megabytes, rounded: 2,516,582 bytes gives 2.4, which rounds to 2, while
            // anything under about 1.5 MB rounds to 1 or 0 and the original is kept.
            int sumTotalNum = (int) Math.round(imageSize / IMAGE_MAX_SIZE);
            if (sumTotalNum <= 1) {
                return result;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The decoder rounds the sample down to a power of two, so 3 behaves like 2, halving
            // each dimension.
            options.inSampleSize = Math.max(sumTotalNum, 1);

            options.inJustDecodeBounds = false;

            // 为了避免因为inSampleSize的设置出现Outmemoryerror，多测试几次
            while (true) {
                try {
                    bitmap = BitmapFactory.decodeFile(localPath, options);
                } catch (OutOfMemoryError e) {
                    // When memory runs out, the sample size is doubled and decoding is retried;
                    // the loop ends after the first attempt that does not run out of memory.
                    options.inSampleSize = options.inSampleSize * 2;
                    continue;
                }
                // A null bitmap means the file could not be decoded, and the original path stays
                // as the result.
                if (null != bitmap) {
                    String strCurrentUserPath = getCurrentUserSDCardPath();
                    createFolder(strCurrentUserPath);
                    // A random name keeps repeated compressions from overwriting each other in the
                    // shared user folder.
                    String fileName = UUID.randomUUID().toString();
                    String targetFileName = strCurrentUserPath + File.separator + fileName + lowerFileName;

                    File outputFile = new File(targetFileName);
                    FileOutputStream out = new FileOutputStream(outputFile);
                    // PNG is lossless and ignores the quality value; every other extension,
                    // including none, is written as JPEG at quality 90 under its original
                    // extension.
                    if (".png".equals(lowerFileName)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } else {// 为JPEG格式文件
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    result = targetFileName;
                    out.flush();
                    out.close();
                }
                break;
            }
        } catch (FileNotFoundException e) {
            // On a write failure the method returns whatever result held by then, which is the
            // original path if the error came before the assignment.
            Log.e("Sam", "ImageUtil compress ", e);
        } catch (IOException e) {
            Log.e("Sam", "ImageUtil compress ", e);
        } finally {
            // The decoded bitmap is released on every path; only the file written to disk is kept.
            if (null != bitmap) {
                bitmap.recycle();
            }
        }

        return result;
    }

    /**
     * 获取SDCard/transaction/当前用户 文件路径 由于SDCard路径受不同定制影响
     */
    public static String getCurrentUserSDCardPath() {
        // Each user gets a separate folder under the transaction directory, keyed by the current
        // user id.
        String fileHeadPath = FileUtil.getSdCardPath()
                + File.separator + "transaction" + File.separator + CommonUtil.getCurrentUserId();
        createFolder(fileHeadPath); // 创建目录

        return fileHeadPath;
    }

    /**
     * 新建文件夹
     */
    public static boolean createFolder(String strFolder) {
        // Also returns true when the path already exists, without checking whether it is a
        // directory.
        boolean isCreateOK = true;
        File file = new File(strFolder);
        if (!file.exists()) {
            if (file.mkdirs()) {
                // 在当前文件夹下生成.nomedia,以解决媒体库扫描问题
                File fileNomedia = new File(strFolder + "/.nomedia");
                try {
                    fileNomedia.createNewFile();
                } catch (IOException e) {
                    Log.e("ImageUtil", "createFolder: ", e);
                }
            } else {
                isCreateOK = false;
            }
        }

        return isCreateOK;
    }

    /**
     * 判断是否是云平台文件
     *
     * @param path 文件唯一id 或本地文件路径
     */
    public static boolean isCsFile(String path) {
        boolean b = false;
        if (!TextUtils.isEmpty(path)) {
            // Any path starting with "http", which includes "https", counts as remote; everything
            // else is treated as a local file path.
            b = path.startsWith("http");
        }
        return b;
    }

    public static void loadImg(Context context, String path, final ImageView imageView, int imageSize) {
        final RequestManager request = Glide.with(context);
        loadImgWithThumbnail(request, path, imageSize)
                .into(imageView);
    }


    /**
     * Same body as loadImg.
     */
    public static void loadFragmentImg(Context context, String path, final ImageView imageView, int imageSize) {
        final RequestManager request = Glide.with(context);
        loadImgWithThumbnail(request, path, imageSize)
                .into(imageView);
    }

    /**
     * @param path     云平台id
     * @param imgSize 长/宽
     */
    @SuppressWarnings("unchecked")
    public static DrawableRequestBuilder<Uri> loadImgWithThumbnail(RequestManager request, String path, int imgSize) {
        DrawableRequestBuilder<Uri> drawableRequestBuilder = glideRequestBuilder(request, path);
        if (isCsFile(path)) {
            // The size is added as "&size=", so remote paths are expected to already carry a query
            // string.
            String url = path + "&size=" + imgSize;
            DrawableRequestBuilder<Uri> thumb = request.load(Uri.parse(url));
            // Glide shows the smaller sized image until the full request finishes.
            drawableRequestBuilder.thumbnail(thumb);
        }

        return drawableRequestBuilder;
    }


    public static DrawableRequestBuilder<Uri> glideRequestBuilder(RequestManager request, String path) {
        if (!isCsFile(path)) {
            path = FileUtil.LOCAL_FILE_PREFIX + path;

        }
        // SOURCE caches the original downloaded data on disk rather than the resized result.
        DrawableRequestBuilder<Uri> drawableRequestBuilder = request.load(Uri.parse(path))
                .error(R.drawable.transaction_img_loadfail)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(getRequestListener())
                .crossFade();
        return drawableRequestBuilder;
    }


    /**
     * 获取图片加载事件的监听
     */
    private static RequestListener<? super Uri, GlideDrawable> getRequestListener() {
        if (null == REQUEST_LISTENER) {
            REQUEST_LISTENER = new RequestListener<Uri, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, Uri uri, Target<GlideDrawable> target, boolean b) {
                    Log.d("Sam", "ImageUtil Gilde onException ", e);
                    Log.d("Sam", "ImageUtil Gilde onException uri: " + uri.toString());
                    Log.d("Sam", "ImageUtil Gilde onException isRunning " + target.getRequest().isRunning());
                    // Returning false in both callbacks leaves Glide's default handling in place,
                    // so the error drawable and normal display still apply.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, Uri uri, Target<GlideDrawable>
                        target, boolean b, boolean b1) {
                    return false;
                }
            };
        }
        return REQUEST_LISTENER;
    }

    /**
     * 缩放Bitmap
     */
    public static Bitmap zoomBitmap(Bitmap bm, int newWidth, int newHeight) {
        // bm为要缩放的Bitmap
        int width = bm.getWidth();
        int height = bm.getHeight();

        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();

        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // 设置缩放比例
        matrix.postScale(scaleWidth, scaleHeight);

        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    /**
     * 根据指定角度旋转图片，原图不旋转.
     *
     * @return The rotated bitmap
     */
    public static Bitmap rotateBitmapNotRecycle(Bitmap bitmap, int degrees) {
        Bitmap rotateBitmap = bitmap;
        // For 0 degrees the same instance is returned, so callers must not recycle the input and
        // keep using the output.
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);

            try {
                rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            } catch (OutOfMemoryError e) {
                // When memory runs out, the original, unrotated bitmap is returned.
                Log.e("ImageUtil", "rotateBitmapNotRecycle: ", e);
            }
        }
        return rotateBitmap;
    }

    /**
     * 获取图片压缩比例
     */
    public static int getZoomScale(String strImgPath, File imageFile) {
        BitmapFactory.Options imageOpts = new BitmapFactory.Options();
        // Reads only the bounds, so no pixel memory is allocated.
        imageOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strImgPath, imageOpts);
        int zoom = 1; // 缩放比例

        // Doubles until both halves drop below the limits: 1600x900 tries 1, then 2 (800 is still
        // at least 600), then 4 (400 and 225), giving 4. If decoding fails the bounds are -1 and
        // the result is 1.
        while (imageOpts.outWidth / zoom >= IMAGE_MAX_WIDTH
                || imageOpts.outHeight / zoom >= IMAGE_MAX_HEIGHT) {
            zoom *= 2;

        }
        return zoom;
    }
}
