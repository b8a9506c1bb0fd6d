package com.nd.android.sdp.im_plugin.chat_activity_skin;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.SkinItem;
import com.nd.android.sdp.im_plugin.chat_activity_skin.storage.SkinFilePaths;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Observable;
import rx.Subscriber;

/**
 * Records where a skin was downloaded to, for the current user, so it is found on the next start.
 */
class SaveSkinOnSubscribe implements Observable.OnSubscribe<Object> {

    private final SkinItem item;
    private final IDownloadInfo downloadInfo;

    /**
     * The manager isn't kept; only the item and the download are needed.
     */
    SaveSkinOnSubscribe(ChatActivitySkinManager manager, SkinItem item, IDownloadInfo downloadInfo) {
        this.item = item;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            // The uid is read when this runs, so the path is saved for whoever is signed in at
            // that time.
            String userId = "" + UCManager.getInstance().getCurrentUser().getUser().getUid();
            // Saved under both the user id and the skin url, so each user's record of the same
            // skin is kept apart.
            SkinFilePaths.saveSkinFilePath(AppFactory.instance().getApplicationContext(), userId,
                    item.getUrl(), downloadInfo.getFilePath());
            subscriber.onCompleted();
        } catch (Exception e) {
            // Any failure, here or in reading the user, goes to onError and nothing is saved.
            subscriber.onError(e);
        }
    }
}
