/*
 * Drives chat-room creation for a view in two stages. The first stage checks connectivity and
 * creates the room on an IO thread. The second stage combines an optional cover upload with
 * optional invitations. Results reach the view on the main thread. The two subscription fields act
 * as a busy flag, so createRoom does nothing while either stage is still active. detach cancels
 * both stages and drops the view; later callbacks check for a null view and then skip their work.
 */
package com.nd.android.im.chatroom_ui.presenter.create;

import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.chatRoomEntry.CreateRoomEntry;
import com.nd.android.im.chatroom_ui.presenter.create.CreateRoomContract;
import com.nd.app.factory.app.R;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class CreateRoomPresenter implements CreateRoomContract {

    /**
     * Manager for anonymous rooms, obtained once in the constructor and used for room creation,
     * cover changes and invitations.
     */
    private IChatRoomManager chatRoomManager;
    private CreateRoomContract.CreateRoomView view;
    /**
     * A subscription that is non-null and not unsubscribed means its stage is still running;
     * createRoom and detach both test for this.
     */
    private Subscription createSubscription;
    private Subscription inviteSubscription;

    public CreateRoomPresenter(CreateRoomContract.CreateRoomView view) {
        this.view = view;
        chatRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
    }

    @Override
    public void createRoom(CreateRoomEntry roomEntry, List<IChatUser> invites) {
        // After detach the view is null, so a late call is ignored.
        if (view == null) {
            return;
        }
        // Without a network the user gets a toast and no subscription is started, so a retry is
        // possible at once.
        if(!NetWorkUtils.isNetworkAvaiable(view.getContext())){
            view.showToast(R.string.im_chat_connect_failuer_toast);
            return;
        }

        // Rejects a second request while room creation is pending.
        if (createSubscription != null && !createSubscription.isUnsubscribed()) {
            return;
        }
        // Rejects a new request while the cover and invite stage from an earlier creation is still
        // pending.
        if (inviteSubscription != null && !inviteSubscription.isUnsubscribed()) {
            return;
        }
        ChatRoomInfo roomInfo = new ChatRoomInfo();
        roomInfo.setName(roomEntry.getName());
        // The entry's getPolity value is converted through ChatRoomPolicy.getPolicy.
        roomInfo.setPolicy(ChatRoomPolicy.getPolicy(roomEntry.getPolity()));
        roomInfo.setSummary(roomEntry.getIntro());
        roomInfo.setSubjectId(roomEntry.getTag());
        createSubscription = chatRoomManager.getChatRoomOperator()
                .createChatRoom(roomInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IChatRoom>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Creation failed before any room existed, so the view is told it failed
                        // and receives no ids.
                        if (view != null) {
                            view.onCreateFinished(false, null, null);
                        }
                    }

                    @Override
                    public void onNext(IChatRoom chatRoom) {
                        // The created room starts the second stage; onCompleted stays empty
                        // because the outcome is reported by that stage.
                        onRoomCreated(chatRoom);
                    }

                    public void onRoomCreated(IChatRoom chatRoom) {
                        uploadCoverAndInvite(chatRoom, roomEntry.getCoverPath(), invites);
                    }
                });
    }

    private void uploadCoverAndInvite(final IChatRoom chatRoom, String imagePath,
                                      List<IChatUser> inviteUsers) {
        // Only user ids are sent to the invite call; the list must be non-null.
        List<String> inviteMemberIds = new ArrayList<>();
        for (IChatUser member : inviteUsers) {
            inviteMemberIds.add(member.getId());
        }

        Observable<Boolean> coverObservable;
        // With no cover path, a ready true result lets combineLatest still emit once.
        if (TextUtils.isEmpty(imagePath)) {
            coverObservable = Observable.just(true);
        } else {
            coverObservable = chatRoomManager.getChatRoomOperator().modifyCover(chatRoom.getRoomId(), imagePath);
        }

        Observable<Boolean> inviteObservable;
        // With no invitees, a ready true result likewise stands in for a successful invitation.
        if (inviteMemberIds.size() > 0) {
            inviteObservable = chatRoomManager
                    .getChatRoomUserOperator()
                    .invite(chatRoom.getRoomId(), inviteMemberIds);
        } else {
            inviteObservable = Observable.just(true);
        }
        // combineLatest emits only after both sources have emitted, and the pair is reduced to a
        // status code.
        inviteSubscription = Observable
                .combineLatest(coverObservable, inviteObservable, new Func2<Boolean, Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean coverRet, Boolean inviteRet) {
                        return combineStatus(coverRet, inviteRet);
                    }

                    public Integer combineStatus(Boolean coverRet, Boolean inviteRet) {
                        // Cover failure takes precedence: with cover false and invite false, the
                        // code is 1, so only the cover toast appears.
                        if (!coverRet) {
                            return 1;
                        }
                        if (!inviteRet) {
                            return 2;
                        }
                        return 0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    // The room exists whatever the status code, so completion always reports
                    // success with its conversation and room ids.
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onCreateFinished(true, chatRoom.getConversationId(), chatRoom.getRoomId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in either upload or invite is shown with the cover-upload
                        // message, yet creation still finishes as successful because the room was
                        // already made.
                        if (view != null) {
                            view.showToast(R.string.chatroom_room_create_upload_cover_failed);
                            view.onCreateFinished(true, chatRoom.getConversationId(), chatRoom.getRoomId());
                        }
                    }

                    @Override
                    public void onNext(Integer stateCode) {
                        handleResult(stateCode);
                    }

                    public void handleResult(Integer stateCode) {
                        if (view != null) {
                            // Code 1 means the cover upload failed and code 2 means the invitation
                            // failed; 0 means both succeeded and shows nothing.
                            switch (stateCode) {
                                case 1:
                                    view.showToast(R.string.chatroom_room_create_upload_cover_failed);
                                    break;
                                case 2:
                                    view.showToast(R.string.chatroom_room_create_invite_failed);
                                    break;
                                case 0:
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void detach() {
        // Cancels whichever stage is still running so no callback reaches the view after this.
        if (createSubscription != null && !createSubscription.isUnsubscribed()) {
            createSubscription.unsubscribe();
        }
        if (inviteSubscription != null && !inviteSubscription.isUnsubscribed()) {
            inviteSubscription.unsubscribe();
        }
        view = null;
    }
}
