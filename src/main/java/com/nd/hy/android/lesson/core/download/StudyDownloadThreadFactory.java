/*
 * Picks, for each resource the download service is about to fetch, the emitter that performs the
 * transfer, and holds the encryption settings that choice depends on. beforeCreateResourceThread
 * checks the resource's extra-data tag first. Only when encryption was switched on through the
 * two-argument constructor does it then test the URI for a media extension. The no-argument
 * constructor leaves mEncrypt false, so every resource that is neither an exercise nor encrypted
 * media gets a plain ResEmitter. CREATOR rebuilds instances from one serialized parcel entry
 * rather than field by field.
 */
package com.nd.hy.android.lesson.core.download;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.ele.android.download.core.service.thread.EncryptResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.ResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDelResAction;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 课程中心资源下载线程工厂
 *
 * @see DownloadThreadFactory
 */
public class StudyDownloadThreadFactory extends DownloadThreadFactory {

    /**
     * Constant returned by getKey; changing it changes the key this factory reports.
     */
    public static final String KEY = "LessonStudyDownloadThreadFactory";

    /**
     * Set only by the two-argument constructor; false otherwise, which turns off the encryption
     * branch entirely.
     */
    protected boolean mEncrypt;
    /**
     * Passed unchanged to EncryptResEmitter; null when the no-argument constructor was used.
     */
    protected String mEncryptFlag;

    public StudyDownloadThreadFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StudyDownloadThreadFactory(boolean encrypt, String encryptFlag) {
        mEncrypt = encrypt;
        mEncryptFlag = encryptFlag;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public AbsResEmitter beforeCreateResourceThread(Context context, DownloadResource downloadResource) {
        //生成有关于练习的thread
        if (downloadResource.getExtraData() != null &&
                downloadResource.getExtraData().equals("videoExercise")) {
            // Checked before the encryption tests, so a resource tagged "videoExercise" (the tag
            // the video handler puts on question-ID entries) never reaches the encryption branch.
            return new DefaultDownloadVideoExerciseThread(context, downloadResource);
        }
        // Panorama tags win over encryption: a "panorama_video" resource whose URI contains ".mp4"
        // still gets a plain ResEmitter even when mEncrypt is true.
        if (downloadResource.getExtraData() != null
                && (downloadResource.getExtraData().equals("panorama_video")
                || downloadResource.getExtraData().equals("panorama_photo"))) {
            //全景视频和全景图片 不加密
            return new ResEmitter(context, downloadResource);
        } else if (mEncrypt && needEncrypt(downloadResource)) {
            // Example: with mEncrypt true and URI "host/a.mp4?t=1", needEncrypt matches ".mp4" and
            // an EncryptResEmitter is built with mEncryptFlag.
            return new EncryptResEmitter(context, downloadResource, mEncryptFlag);
        } else {
            return new ResEmitter(context, downloadResource);
        }
    }

    /**
     * Substring test, not suffix test, so an extension anywhere in the URI matches, including
     * inside a query string or a name like "x.mp4.part".
     */
    private boolean needEncrypt(DownloadResource downloadResource) {
        return downloadResource.getUri().contains(".mp3")
                || downloadResource.getUri().contains(".mp4")
                || downloadResource.getUri().contains(".flv");
    }

    @Override
    public AbsDelResAction beforeCreateDeleteResourceThread(DownloadResource resource) {
        // Delegates unchanged; deletion uses the parent's default action.
        return super.beforeCreateDeleteResourceThread(resource);
    }

    public static final Parcelable.Creator<StudyDownloadThreadFactory> CREATOR = new Parcelable.Creator<StudyDownloadThreadFactory>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public StudyDownloadThreadFactory createFromParcel(Parcel source) {
            // Expects the parcel's next entry to be a serialized instance of this class; any other
            // serialized type fails the cast with ClassCastException.
            return (StudyDownloadThreadFactory) source.readSerializable();
        }

        public StudyDownloadThreadFactory[] newArray(int size) {
            return new StudyDownloadThreadFactory[size];
        }

    };

    public boolean isEncrypt() {
        return mEncrypt;
    }

    public String getEncryptFlag() {
        return mEncryptFlag;
    }
}
