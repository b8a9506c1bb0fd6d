/*
 * Runs one image upload and reports its outcome. run passes the file to
 * ActivityOperator.upLoadImages with a transmit listener. Unless the caller supplies its own, that
 * listener is the inner UploadListener, which turns progress, success and failure into Messages
 * posted on EventBus and into toasts shown through a Handler. On success, a new thread registers
 * the returned file id against the activity with addActivityImage. The pending-upload record in
 * ActGlobalVariable is dropped after success, failure or a registration error.
 * ActUploadThreadPoolMng creates these runnables, runs them on its pool and calls recycle when it
 * clears.
 */
package com.nd.sdf.activityui.images.upload;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdp.entiprise.activity.sdk.ActGlobalVariable;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.constant.ActUrlRequestConst;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.entiprise.activity.sdk.user.ActCSession;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 上传图片任务类
 */
public class ActUploadImageRunnable implements Runnable{
    private static final String TAG="ActUploadImageRunnable";
    /**
     * Receives only the what code, plus an optional reason as obj, for the success or failure
     * toasts.
     */
    private Handler mHandler;
    private Context mContext;
    private ContentServiceTransmitListener mListener;
    private String mActivity_id;
    private String mFilePath;

    /**
     * Package-private, so instances come from ActUploadThreadPoolMng.uploadImage.
     */
    ActUploadImageRunnable(Context context, String activity_id, String filePath, ContentServiceTransmitListener listener) {
        // The Handler binds to the Looper of the thread that builds the runnable, so toasts appear
        // on that thread.
        mHandler = new MyHandle(context);
        mContext = context;
        mFilePath = filePath;
        // A supplied listener replaces UploadListener completely, so no EventBus messages or
        // toasts come from this class in that case.
        if (listener == null){
            mListener = new UploadListener(activity_id);
        }else {
            mListener = listener;
        }
        // An empty activity_id leaves mActivity_id null, while the default listener still gets the
        // raw value.
        if (!TextUtils.isEmpty(activity_id)){
            mActivity_id = activity_id;
        }
        Logger.e("HYK", "======================================================================");
        Logger.e("HYK", "ActUploadImageRunnable :  mActivity_id = " + mActivity_id);
    }

    @Override
    public void run() {
        // A DaoException is reported through mListener.onFail with result 0, using the extra error
        // info's message when there is one. Other exceptions are not caught here.
        try {
            ActivityOperator.instance().upLoadImages(mContext, new File(mFilePath), mListener);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(),e);
            if (e.getExtraErrorInfo() == null) {
                Logger.e("UploadImageRunnable", "upLoadImages error : " + e.toString());
                mListener.onFail(mFilePath, e.toString(), 0);
            }else {
                Logger.e("UploadImageRunnable", "upLoadImages error : " + e.getExtraErrorInfo().getMessage());
                mListener.onFail(mFilePath, e.getExtraErrorInfo().getMessage(), 0);
            }
        }
    }

    /**
     * The path is the key the pool manager uses for its task map and pending-path lists.
     */
    String getFilePath() {
        return mFilePath;
    }

    public String getActivity_id() {
        return mActivity_id;
    }

    /**
     * Called from the manager's clear: it drops any toast messages still queued and releases the
     * context, listener and ids.
     */
    public void recycle(){
        mHandler.removeCallbacksAndMessages(null);
        mContext = null;
        mListener = null;
        mActivity_id = null;
        mFilePath = null;
    }


    /**
     * Static, so it holds no hidden reference to the runnable. The context is held weakly, so a
     * queued toast does not keep it alive. When the context is gone, the message is ignored.
     */
    static final class MyHandle extends Handler {

        private WeakReference<Context> mMyContext;

        MyHandle(Context context) {
            mMyContext = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                Context context = mMyContext.get();
                if (context != null) {
                    switch (msg.what) {
                        case ActUrlRequestConst.FILES.UPLOAD_SUCCESS:
                            EntToastUtil.show(context, context.getString(R.string.act_str_img_upload_success));
                            break;
                        case ActUrlRequestConst.FILES.UPLOAD_FAILED:
                            // A non-empty String reason is shown as it is; otherwise the generic
                            // failure string is used.
                            if ((msg.obj instanceof String) && ((String) msg.obj).length() > 0) {
                                EntToastUtil.show(context, (String) msg.obj);
                            }else {
                                EntToastUtil.show(context, context.getString(R.string.act_str_img_upload_fail));
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                // Failures while showing a toast are only logged, so they never reach the Looper.
                Log.e(TAG, e.getMessage(),e);
            }
        }
    }

    /**
     * Inner (non-static) class, so it uses the outer mHandler, mListener and mFilePath. The
     * activity id is fixed when it is created.
     */
    private final class UploadListener implements ContentServiceTransmitListener {
        private final String mActId;

        UploadListener(String actId) {
            mActId = actId;
        }

        @Override
        public void onProgressed(String inParam, long cur, long total) {
            Logger.e("HYK","======================================================================");
            Logger.e("HYK","uploadListener onFail : inParam =" + inParam + " , mActId = " + mActId);
            // Progress goes only to EventBus subscribers, as a Message with path, activity_id,
            // PROGRESS and TOTAL in its data. No toast is shown.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("path", inParam);
            bundle.putString("activity_id", mActId);
            bundle.putLong("PROGRESS", cur);
            bundle.putLong("TOTAL", total);
            msg.setData(bundle);
            msg.what = ActUrlRequestConst.FILES.UPLOAD_PROGRESS;
            EventBus.getDefault().post(msg);
        }

        @Override
        public void onSuccess(final String inParam, final String outParam, String md5) {
            Logger.e("HYK","======================================================================");
            Logger.e("HYK","uploadListener onSuccess : inParam =" + inParam + " , mActId = " +mActId);

            // Registration runs on its own thread, so onSuccess returns without waiting for
            // addActivityImage.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ActActivityImageModule param = new ActActivityImageModule();
                    param.setActivity_id(mActId);
                    param.setImage_id(outParam);
                    param.setUid(String.valueOf(ActUserUtil.getUid()));
                    try {
                        ActActivityImageModule result = ActivityOperator.instance().addActivityImage(param);
                        // The pending record is dropped before the result is checked, so it is
                        // removed even when the check fails.
                        ActGlobalVariable.getInstance().removeUploadData(mActId,inParam);

                        //判断是否上传成功
                        if (!TextUtils.isEmpty(result.getImage_id())
                                && !TextUtils.isEmpty(result.getActivity_id())
                                && !TextUtils.isEmpty(result.getUid())){

                            // Sent only when the server result has an image id, activity id and
                            // uid. If any is empty, neither a success nor a failure message is
                            // sent.
                            Message msg = new Message();
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("path", inParam);
                            bundle1.putParcelable("activity", result);
                            msg.setData(bundle1);
                            msg.what = ActUrlRequestConst.FILES.UPLOAD_SUCCESS;

                            // Two messages are built: a bare one for the success toast, and one
                            // for EventBus carrying the path and the returned module as a
                            // Parcelable.
                            Message msgT = new Message();
                            msgT.what = ActUrlRequestConst.FILES.UPLOAD_SUCCESS;
                            mHandler.sendMessage(msgT);

                            EventBus.getDefault().post(msg);
                        }

                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage(),e);
                        ActGlobalVariable.getInstance().removeUploadData(mActId,inParam);
                        // Registration errors go through mListener.onFail with the outer file
                        // path. When the default listener is in use, that is this object's onFail,
                        // which posts the failure and removes the record again.
                        if (e.getExtraErrorInfo() == null) {
                            Logger.e("UploadImageRunnable", "UploadListener upLoadImages error : " + e.toString());
                            mListener.onFail(mFilePath, e.toString(), 0);
                        }else {
                            Logger.e("UploadImageRunnable", "UploadListener upLoadImages error : " + e.getExtraErrorInfo().getMessage());
                            mListener.onFail(mFilePath,  e.getExtraErrorInfo().getMessage(), 0);
                        }
                    }
                }
            }).start();
        }

        @Override
        public void onFail(String inParam, String reason, int result) {
            Logger.e("HYK","======================================================================");
            Logger.e("HYK","uploadListener onFail : inParam =" + inParam + " , mActId = " + mActId);
            // The EventBus message carries path, activity_id and FAILED_MSG. The Handler message
            // carries the reason as obj, so it becomes the toast text.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("path", inParam);
            bundle.putString("activity_id", mActId);
            bundle.putString("FAILED_MSG", reason);
            msg.setData(bundle);
            msg.what = ActUrlRequestConst.FILES.UPLOAD_FAILED;

            Message msgT = new Message();
            msgT.what = ActUrlRequestConst.FILES.UPLOAD_FAILED;
            msgT.obj = reason;
            mHandler.sendMessage(msgT);

            EventBus.getDefault().post(msg);
            ActGlobalVariable.getInstance().removeUploadData(mActId,inParam);
        }

        @Override
        public boolean isCancelled(String inParam) {
            // TODO 检查是否被取消
            return false;
        }

        @Override
        public void onRefreshSession(ContentServiceUploadEntity contentServiceUploadEntity) throws ResourceException {
            // Uses the cached session from ActGlobalVariable. It fetches a new one only when the
            // cache is missing or has an empty session string.
            ActCSession session = ActGlobalVariable.getInstance().getCSession();
            if (session == null || TextUtils.isEmpty(session.getSession())){

                try {
                    session = ActivityOperator.instance().getSessions();
                } catch (DaoException e) {
                    // A failed fetch is only logged, so session stays as it was, possibly null.
                    Log.e(TAG, e.getMessage(),e);
                }
            }
            // With no session, the entity's session and path are left unchanged.
            if (session != null){
                contentServiceUploadEntity.session = session.getSession();
                contentServiceUploadEntity.path = session.getPath();
            }
        }
    }
}
