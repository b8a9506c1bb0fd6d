/*
 * Uploads a FileTask's file to the content service as a lazy RxJava chain and records its md5 and
 * local path in local storage. upload validates input, then flatMaps the same FileTask through
 * computeMd5, loadSession, uploadFile, a step that clears the instant-upload flag, and
 * saveFileMessage, each step filling in one field (md5, session, url) before handing it on.
 * Nothing runs until the returned Observable is subscribed, and an error in any step ends the
 * whole chain. buildUploadEntity reads the session set by loadSession, so that order must be kept.
 */
package com.nd.im.module_tm.sdk.upload;

import android.content.Context;
import android.text.TextUtils;

import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.im.module_tm.sdk.TaskManager;
import com.nd.im.module_tm.sdk.dao.TmDataManager;
import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;
import com.nd.im.module_tm.sdk.factory.LogUtils2;
import com.nd.im.module_tm.sdk.factory.MediaUtils;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.smartcan.content.model.Dentry;

import java.io.File;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FileUploader {
    private static final String TAG = FileUploader.class.getSimpleName();

    public FileUploader() {
    }

    /**
     * Computes the md5 if missing, loads the session, uploads the file and saves the md5 and local path.
     */
    public Observable<FileTask> upload(final FileTask fileMessage) {

        if (fileMessage == null) {
            throw new IllegalArgumentException("Param fileMessage can not be null.");
        }
        // Rejects input only when both are unusable; with an md5 present the local file may be
        // absent, in which case buildUploadEntity invents a file name.
        if (TextUtils.isEmpty(fileMessage.getMd52()) && !MediaUtils.fileExists(fileMessage.getLocalPath())) {
            throw new IllegalArgumentException("File md5 and localPath can not both invalid.");
        }

        Observable<FileTask> uploadProcess = Observable.just(fileMessage).flatMap(new Func1<FileTask, Observable<FileTask>>() {
            @Override
            public Observable<FileTask> call(FileTask fileMessage) {
                return computeMd5(fileMessage);
            }
        }).flatMap(new Func1<FileTask, Observable<FileTask>>() {
            @Override
            public Observable<FileTask> call(FileTask targetMessage) {
                return loadSession(targetMessage);
            }
        }).flatMap(new Func1<FileTask, Observable<FileTask>>() {
            @Override
            public Observable<FileTask> call(FileTask targetMessage) {
                // The application context is fetched from the TaskManager singleton when this step
                // runs, not when upload is called.
                return uploadFile(targetMessage, TaskManager.INSTANCE.getContext());
            }
        }).flatMap(new Func1<FileTask, Observable<FileTask>>() {
            @Override
            public Observable<FileTask> call(FileTask fileMessage) {
                // The flag is cleared only after the server has reported success for this file.
                fileMessage.setInstantUpload(false);
                return Observable.just(fileMessage);
            }
        }).flatMap(new Func1<FileTask, Observable<FileTask>>() {
            @Override
            public Observable<FileTask> call(FileTask targetMessage) {
                return saveFileMessage(targetMessage);
            }
        });

        return uploadProcess;
    }

    private Observable<FileTask> computeMd5(final FileTask fileMessage) {
        Observable<FileTask> observable = Observable.create(new Observable.OnSubscribe<FileTask>() {
            @Override
            public void call(Subscriber<? super FileTask> subscriber) {
                // A caller-supplied md5 is kept; otherwise the local file is hashed, and any
                // failure while reading it is passed on as onError instead of emitting.
                if (TextUtils.isEmpty(fileMessage.getMd52())) {
                    String path = null;
                    try {
                        path = fileMessage.getLocalPath();
                        String filePath = path;
                        fileMessage.setMd52(MediaUtils.getFileMd5(new File(filePath)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        return;
                    }
                }

                subscriber.onNext(fileMessage);
                subscriber.onCompleted();
            }
        });

        return observable;
    }

    private Observable<FileTask> loadSession(final FileTask fileMessage) {
        Observable<FileTask> loadSessionObservable = Observable.create(new Observable.OnSubscribe<FileTask>() {
            @Override
            public void call(final Subscriber<? super FileTask> subscriber) {
                // Adding the inner subscription to the outer subscriber means unsubscribing
                // downstream also cancels the session query; each session emitted re-emits the
                // same FileTask with that session set.
                subscriber.add(TmDataManager.INSTANCE.getRepository().getSession()
                        .subscribe(new Subscriber<TmSessionEntity>() {
                            @Override
                            public void onCompleted() {
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                subscriber.onError(e);
                            }

                            @Override
                            public void onNext(TmSessionEntity sessionEntity) {
                                fileMessage.setSession(sessionEntity);
                                subscriber.onNext(fileMessage);
                            }
                        }));
            }
        });

        return loadSessionObservable;
    }

    private Observable<FileTask> uploadFile(final FileTask fileMessage, final Context appCtx) {
        // The observeOn at the end of this chain moves the later steps (flag reset and md5 save)
        // onto the io scheduler, whatever thread the listener callbacks use.
        Observable<FileTask> uploadFileOb = Observable.just(fileMessage).flatMap(new Func1<FileTask, Observable<FileTask>>() {
            @Override
            public Observable<FileTask> call(final FileTask fileMessage) {
                return Observable.create(new Observable.OnSubscribe<FileTask>() {
                    @Override
                    public void call(final Subscriber<? super FileTask> subscriber) {
                        // Built at subscribe time, after loadSession has run, because
                        // buildUploadEntity reads fileMessage.getSession().
                        ContentServiceUploadEntity entity = buildUploadEntity(fileMessage);
                        // The normalised path is the key every listener callback is compared
                        // against.
                        final String localPath = getUploadPath(entity);
                        // Only callbacks reporting this upload's path are handled
                        ContentServiceRequestListener listener = new ContentServiceRequestListener() {
                            @Override
                            public void onProgressed(String path, long largestPosition, long bodySize) {
                            }

                            @Override
                            public void onUploadSuccess(String path, Dentry dentry, String dataFormat) {
                                LogUtils2.debug(TAG, "upload onUploadSuccess, local path " + localPath + ", path from server " + path);
                                // Matching ignores case, so an entity file "a/b.jpg" gives
                                // "/a/b.jpg" and a callback path "/A/B.JPG" still matches; only
                                // then is the url set and the stream completed.
                                if (localPath.equalsIgnoreCase(path)) {
                                    // The url field receives the server's dentry id as a string
                                    // rather than a download address.
                                    fileMessage.setUrl2(dentry.getDentryId().toString());

                                    subscriber.onNext(fileMessage);
                                    subscriber.onCompleted();
                                }
                            }

                            @Override
                            public void onDownloadSuccess(String path, String filePath, String fmt) {
                            }

                            @Override
                            public void onException(String s, String path, boolean resumable, Exception e) {
                                LogUtils2.error(TAG, "upload onException, local path " + localPath + ", path from server " + path, e);
                                // Exceptions reported for other paths are ignored, leaving this
                                // stream waiting for its own callback.
                                if (localPath.equalsIgnoreCase(path)) {
                                    subscriber.onError(e);
                                }
                            }

                            @Override
                            public void onRefreshSession(ContentServiceUploadEntity entity) {
                                LogUtils2.debug(TAG, "upload onRefreshSession.");
                                // A session refresh for this upload ends the stream with a
                                // "session expired" error instead of retrying inside this step.
                                if (localPath.equalsIgnoreCase(getUploadPath(entity))) {
                                    subscriber.onError(new RuntimeException("session expired"));
                                }
                            }
                        };

                        try {
                            // The upload result arrives only through the listener, so this
                            // Observable emits when a matching success callback fires; an
                            // exception thrown by the call itself becomes onError.
                            ContentService.instance.doUploadFile(appCtx
                                    , entity
                                    , 102400
                                    , -1
                                    , -1
                                    , listener
                                    , true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });
            }
        }).observeOn(Schedulers.io());

        return uploadFileOb;
    }

    private Observable<FileTask> saveFileMessage(final FileTask fileMessage) {
        Observable<FileTask> saveObservable = Observable.create(new Observable.OnSubscribe<FileTask>() {
            @Override
            public void call(final Subscriber<? super FileTask> subscriber) {
                // The FileTask is emitted only when saveMd5 emits a value; if saveMd5 completes
                // without emitting, the chain completes with no item.
                subscriber.add(TmDataManager.INSTANCE.getLocalSource().saveMd5(fileMessage.getMd52(), fileMessage.getLocalPath())
                        .subscribe(new Subscriber<Void>() {
                            @Override
                            public void onCompleted() {
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                subscriber.onError(e);
                            }

                            @Override
                            public void onNext(Void result) {
                                subscriber.onNext(fileMessage);
                            }
                        }));
            }
        });

        return saveObservable;
    }

    private String getUploadPath(ContentServiceUploadEntity entity) {
        String localPath;
        // Makes the path absolute-looking so it compares with server paths: "tmp/x.jpg" becomes
        // "/tmp/x.jpg", while "/sdcard/x.jpg" is unchanged.
        if (!entity.file.getPath().startsWith(File.separator)) {
            localPath = File.separator + entity.file.getPath();
        } else {
            localPath = entity.file.getPath();
        }

        return localPath;
    }

    private ContentServiceUploadEntity buildUploadEntity(FileTask fileMessage) {
        ContentServiceUploadEntity entity = new ContentServiceUploadEntity();

        // An existing local file is uploaded directly; otherwise a File with a generated name is
        // used, md5 followed by a random UUID when there is no file name, or a UUID followed by
        // the file name, so two such uploads get distinct paths for the listener to tell apart.
        if (MediaUtils.fileExists(fileMessage.getLocalPath())) {
            entity.file = new File(fileMessage.getLocalPath());
            entity.fileName = entity.file.getName();
        } else {
            String fileName;
            if (TextUtils.isEmpty(fileMessage.getFileName())) {
                fileName = fileMessage.getMd52() + UUID.randomUUID();
            } else {
                fileName = UUID.randomUUID() + fileMessage.getFileName();
            }

            entity.file = new File(fileName);
            entity.fileName = fileName;
        }
        // File sizes above Integer.MAX_VALUE (about 2 GB) wrap when cast to int.
        entity.size = (int) fileMessage.getFileSize();
        entity.fileMd5 = fileMessage.getMd52();
        // Both session values come from the session attached by loadSession, so calling this
        // earlier in the chain would find no session.
        entity.session = fileMessage.getSession().getSession();
        entity.path = fileMessage.getSession().getPath();

        LogUtils2.debug(TAG, "upload entity path " + entity.path + ", entity file name " + entity.fileName);
        return entity;
    }
}
