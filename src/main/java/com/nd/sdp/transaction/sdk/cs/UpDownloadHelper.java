/*
 * Starts upload and download jobs by packing a TransferBean into an Intent for UpDownloadService.
 * Downloads build the bean and start the service on the calling thread. Uploads first fetch a
 * session on a new thread, since getSession can block on its locks, and then start the service on
 * the Android main thread. Both append the local file's suffix to the task id, and getId strips it
 * again.
 */
package com.nd.sdp.transaction.sdk.cs;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.transaction.sdk.bean.Session;
import com.nd.sdp.transaction.sdk.cs.bean.TransferBean;
import com.nd.sdp.transaction.sdk.cs.core.UpDownloadService;
import com.nd.sdp.transaction.sdk.cs.util.FileUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpDownloadHelper {

    /**
     * UpDownloadReceiver tests suffixes against this string with contains, so any suffix that is a
     * substring of it, such as ".amr" or ".mp3", is treated as audio.
     */
    public static String AUDIO_SUFFIXNAME = ".amr_.mp3";
    public static String TXT_SUFFIXNAME =".txt";

    /**
     * 下载
     *
     * @param context context 上下文
     * @param localPath 本地地址
     * @param remoteUrl 远程地址
     * @param taskId 任务id(注意:下载完成后需要调用 UpDownloadHelper.getId() 方法获取任务id)
     */
    public static void download(Context context,String localPath,String remoteUrl, String taskId){
        // taskId后面附加本地文件的后缀名
        TransferBean bean = new TransferBean.DownloadBeanBuilder().doInNotWifi(false).localPath(localPath).
                remoteUrl(remoteUrl).taskId(taskId + FileUtil.getFileSuffix(localPath)).build();
        // The bean travels as a parcelable extra under "key_serializable_transferbean", the same
        // key UpDownloadReceiver reads.
        Intent intent = new Intent(context, UpDownloadService.class);
        intent.putExtra("key_serializable_transferbean", bean);
        context.startService(intent);
    }

    /**
     * 获取Id
     * 去掉上传/下载时附加在taskId后面的后缀名, 得到原任务Id
     */
    public static String getId (String taskId){
       // Applied to a task id from a finished transfer, this uses FileUtil.getMainFileName to
       // remove the suffix that download and upLoad appended.
       return FileUtil.getMainFileName(taskId);
    }

    /**
     * 上传
     *
     * @param context context 上下文
     * @param csFolder 控件用来区分不同的模块(音频模块/视频上传等)
     * @param localPath 本地路径
     * @param taskId 任务id(用于区分不同的任务)
     */
    public static void upLoad(final Context context, final String localPath,final String csFolder,final String taskId) {

        // The Observable emits one bean, map wraps it in an Intent, and observeOn moves
        // startService to the main thread. onError is empty, so a failure anywhere in this chain
        // starts no service.
        Observable.create(new Observable.OnSubscribe<TransferBean>() {
            @Override
            public void call(Subscriber<? super TransferBean> subscriber) {
                // A failed session fetch leaves the bean without one; the service fetches the
                // session again when it starts the upload and reports the outcome.
                Session session = SessionProvider.getInstance().getSession();
                TransferBean transferBean = new TransferBean.UploadBeanBuilder().
                        csFolder(csFolder).doInNotWifi(false).
                        localPath(localPath).taskId(taskId + FileUtil.getFileSuffix(localPath))
                        .session(session == null ? null : session.getSession()).build();
                subscriber.onNext(transferBean);
            }
        }).map(new Func1<TransferBean, Intent>() {
            @Override
            public Intent call(TransferBean transferBean) {
                Intent intent = new Intent(context, UpDownloadService.class);
                intent.putExtra("key_serializable_transferbean", transferBean);
                return intent;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Intent>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Intent intent) {
                        context.startService(intent);
                    }
                });
    }
}
