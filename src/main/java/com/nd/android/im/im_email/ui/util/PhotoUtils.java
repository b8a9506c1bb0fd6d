/*
 * Starts camera capture and the multi-photo picker for an Activity after requesting the needed
 * runtime permission through RxPermissions, and probes camera access. Denials and errors are
 * reported with a short Toast, never through a return value. The camera result comes back to the
 * Activity under the caller's request code. On targets or devices below API 23, pickPhotos and
 * hasCameraPermission also check the manifest grant and test real storage or camera access
 * directly.
 */
package com.nd.android.im.im_email.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.functions.Action1;

/**
 *  拍照/选择照片的工具类
 */

public class PhotoUtils {
    /**
     * output is passed to the camera app as EXTRA_OUTPUT. A null activity returns at once.
     */
    public static void takePhoto(final Activity activity,final Uri output,final int requestCode) {
        if (activity == null) return;
        RxPermissions.getInstance(activity)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Action1() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Object o) {
                        // RxPermissions emits one Boolean for the single permission requested. It
                        // arrives as Object because the Action1 is raw.
                        handlePermission((Boolean) o);
                    }

                    public void handlePermission(Boolean granted) {
                        if (granted) {
                            try {
                                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                        .putExtra(MediaStore.EXTRA_OUTPUT, output),requestCode);
                            } catch (RuntimeException e) {
                                // startActivityForResult throws ActivityNotFoundException, a
                                // RuntimeException, when no app handles ACTION_IMAGE_CAPTURE. That
                                // case shows the same message as a denial.
                                Toast.makeText(activity,R.string.picker_no_camera_permission,Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity,R.string.picker_no_camera_permission,Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Object o) {
                        handleError((Throwable)o);
                    }

                    public void handleError(Throwable e) {
                        // An error from the permission request shows the same message as a denial.
                        Toast.makeText(activity,R.string.picker_no_camera_permission,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public static void pickPhotos(final Activity activity) {
        if (activity == null) return;

        // Either an old targetSdkVersion or an old device means no runtime permission dialog. In
        // that case the grant and real storage access are checked by hand, and a failure returns
        // before any request is made.
        if (activity.getApplicationInfo().targetSdkVersion
                < Build.VERSION_CODES.M || Build.VERSION.SDK_INT
                < Build.VERSION_CODES.M) {
            // Both the package manager's record and the caller-or-self check must report the write
            // permission as granted.
            boolean permissionStorage =
                    activity.getPackageManager().checkPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,activity.getPackageName())
                            == PackageManager.PERMISSION_GRANTED &&
                            activity.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED;

            boolean accessStorage = false;
            // Tests the external storage root directly. Unless it is both readable and writable,
            // access counts as false.
            File sdcard = Environment.getExternalStorageDirectory().getAbsoluteFile();
            if (sdcard.canWrite() && sdcard.canRead()) {
                accessStorage = true;
            }

            if (!permissionStorage || !accessStorage) {
                Toast.makeText(activity,R.string.email_no_permission,Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Always reached on API 23 and above with a current target. On older setups it is reached
        // only after the manual checks pass.
        RxPermissions.getInstance(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Object o) {
                        handlePermission((Boolean) o);
                    }

                    public void handlePermission(Boolean granted) {
                        if (granted) {
                            // Allows up to 9 images, offers original size, shows a camera tile and
                            // excludes videos.
                            PickerConfig config = new PickerConfig.Builder()
                                    .setMaxCount(9)
                                    .setNeedOriginal(true)
                                    .setShowCamera(true)
                                    .setVideo(false).build();
                            PhotoPickerActivity.startWithConfig(activity,
                                    4098,config);
                        } else {
                            Toast.makeText(activity,R.string.email_no_permission,Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Object o) {
                        handleError((Throwable)o);
                    }

                    public void handleError(Throwable e) {
                        Toast.makeText(activity,R.string.email_no_permission,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns false for a null context. Below API 23 it also returns false when the camera grant
     * is missing or the camera cannot be opened and configured. On API 23 and above with a current
     * target it returns true without checking anything.
     */
    @SuppressWarnings("all")
    public static boolean hasCameraPermission(Context pContext) {
        if (pContext == null) {
            return false;
        }

        if (pContext.getApplicationInfo().targetSdkVersion
                < Build.VERSION_CODES.M || Build.VERSION.SDK_INT
                < Build.VERSION_CODES.M) {
            // Holds the CAMERA grant, which both the package manager and the caller-or-self check
            // must confirm.
            boolean permissionStorage =
                    pContext.getPackageManager().checkPermission(
                            Manifest.permission.CAMERA,pContext.getPackageName())
                            == PackageManager.PERMISSION_GRANTED &&
                            pContext.checkCallingOrSelfPermission(Manifest.permission.CAMERA)
                                    == PackageManager.PERMISSION_GRANTED;

            boolean accessCamera = true;
            Camera camera = null;
            try {
                // Opening the camera and writing back its own parameters proves real access.
                // Camera.open returns null when there is no back-facing camera, and the
                // NullPointerException that follows is caught like any other failure.
                camera = Camera.open();
                camera.setParameters(camera.getParameters());
            } catch (Exception e) {
                accessCamera = false;
            } finally {
                // The camera is released in every case so the probe does not keep it open. A
                // failure to release also counts as no access.
                try {
                    if (camera != null) {
                        camera.release();
                    }
                }
                catch (RuntimeException e) {
                    accessCamera = false;
                }
            }

            if (!accessCamera || !permissionStorage) {
                return false;
            }
        }
        return true;
    }
}
