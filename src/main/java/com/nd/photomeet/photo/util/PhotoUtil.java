/*
 * Builds a map of photo folders from the MediaStore external images table, read newest first by
 * date_modified. Each image row is grouped under the absolute path of its parent directory. Every
 * image is also added to a catch-all folder, keyed and named by the photomeet_all_photo string.
 * The returned HashMap keeps no order among folders, while each folder's image list keeps the
 * query's newest-first order.
 */
package com.nd.photomeet.photo.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.photomeet.photo.bean.Folder;
import com.nd.photomeet.photo.bean.Image;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoUtil {

    public PhotoUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 存放所有的图片(通过Content Provider拿到), 按日期排序(mDateModified)
     */
    public static Map<String, Folder> getPhotos(Context context) {

        Map<String, Folder> folders = new HashMap<>();

        // The catch-all folder is put in first so every row can append to it; with a null cursor
        // it is the only entry and holds no images.
        String key = context.getString(R.string.photomeet_all_photo);
        Folder allFolder = new Folder();
        allFolder.setName(key);
        allFolder.setPath(key);
        allFolder.setImages(new ArrayList<Image>());
        folders.put(key, allFolder);

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Cursor mCursor = context.getContentResolver().query(mImageUri, null,
                null, null,"date_modified desc");

        if (mCursor != null) {
            int index = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (mCursor.moveToNext()) {
                // 拿到的图片文件路径
                String path = mCursor.getString(index);

                // Rows without a path, or whose path has no parent directory, such as a bare
                // "a.jpg", are skipped.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File parentFile = new File(path).getParentFile();
                if (parentFile == null) {
                    continue;
                }
                String parentPath = parentFile.getAbsolutePath();
                if (folders.containsKey(parentPath)) {
                    Image image = new Image();
                    image.setPath(path);
                    Folder photoFolder = folders.get(parentPath);
                    photoFolder.getImages().add(image);
                    // The same Image object goes into both lists, so a change to it shows in both
                    // folders.
                    folders.get(key).getImages().add(image);
                } else {
                    Folder photoFloder = new Folder();
                    List<Image> photoList = new ArrayList<>();
                    Image image = new Image();
                    image.setPath(path);
                    photoList.add(image);
                    photoFloder.setImages(photoList);
                    photoFloder.setPath(parentPath);
                    // The folder name is the last path segment, so /storage/emulated/0/DCIM/Camera
                    // gives Camera.
                    photoFloder.setName(parentPath.substring(parentPath.lastIndexOf(File.separator) + 1,
                            parentPath.length()));
                    folders.put(parentPath, photoFloder);
                    folders.get(key).getImages().add(image);
                }
            }

            mCursor.close();
        }
        return folders;
    }

}
