package com.nd.module_im.im.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.widget.ChatBottomView;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottom.IBottomFunctionCreator;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenuCreator;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import rx.Completable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * The group chat page's presenter: opens the group's conversation, shows its messages as they
 * come and go, sends the user's text, and gives the chat kind's top and bottom menus (made by
 * the creator classes that the kind names; a group of the user's names NoMenus), and sends what
 * its bottom functions pick or take.
 */
public class ChatFragment_GroupPresenter {

    /** The group chat page as its presenter sees it. */
    public interface IView {
        ChatBottomView getBottomView();

        void initAdapter(List<ISDPMessage> messageList, IConversation conversation);

        void onMessagesChanged(List<ISDPMessage> messageList);
    }

    /** The menus of a chat kind that has no top menu or bottom functions of its own. */
    public static class NoMenus implements IChatTopMenuCreator, IBottomFunctionCreator {
        @Override
        public List<IChatTopMenu> createTopMenus() {
            return new ArrayList<>();
        }

        @Override
        public List<IBottomFunction> createBottomFunctions(ChatFragment_GroupPresenter presenter) {
            return new ArrayList<>();
        }
    }

    protected IView mView;
    /** The group's id. */
    protected String mContactId;
    protected IConversation mConversation;

    private final IChatTopMenuCreator mTopMenuCreator;
    private final IBottomFunctionCreator mBottomFunctionCreator;
    /**
     * Conversation observer calls may come on any thread, so view updates are posted to the main
     * thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The creators are made by reflection. An abstract class, an interface or a class without an
     * accessible no-argument constructor fails here with IllegalArgumentException.
     */
    public ChatFragment_GroupPresenter(Class<? extends IChatTopMenuCreator> topMenuCreator,
                                       Class<? extends IBottomFunctionCreator> bottomFunctionCreator) {
        try {
            mTopMenuCreator = topMenuCreator.newInstance();
            mBottomFunctionCreator = bottomFunctionCreator.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("menu creators need a public no-argument constructor", e);
        }
    }

    public void onViewAttached(IView view) {
        mView = view;
    }

    /** Opens the conversation of the group: shows its messages, then the chat kind's menus. */
    public void initConversation(String contactId, String conversationId) {
        mContactId = contactId;
        // An unknown conversation leaves mConversation null. Then no observer is added, no bottom
        // functions are set, and sendText and sendPicked do nothing.
        mConversation = _IMManager.instance.getConversation(conversationId);
        if (mConversation != null) {
            // The observer is added before the messages are read, so a message that arrives in
            // between still triggers a refresh.
            mConversation.addConversationObserver(this);
            mView.initAdapter(mConversation.getMessages(), mConversation);
            // Runs after initAdapter, and needs the view's bottom view.
            afterInitConversation();
        }
    }

    public void afterInitConversation() {
        mView.getBottomView().setBottomMenuData(mBottomFunctionCreator.createBottomFunctions(this));
    }

    public IConversation getConversation() {
        return mConversation;
    }

    public List<IChatTopMenu> getTopMenus() {
        // Each call creates the menus anew; the fragment keeps the list it got.
        return mTopMenuCreator.createTopMenus();
    }

    /** The group zone entry of the options menu: none here, nor in the customer service chat; no page asks for it. */
    public void addGroupZoneMenuItem(Menu menu) {
    }

    public void sendText(String text) {
        if (mConversation != null) {
            mConversation.sendMessage(MessageFactory.createTextMessage(text).create());
        }
    }

    /**
     * Sends what a bottom function's page gave back (BottomMenuBuilder's request codes; others are
     * not the chat's): the picked file, the recorded video or the picked or taken picture, copied
     * into the app's cache first.
     */
    public void sendPicked(final Context context, final int requestCode, final Intent data) {
        // Relies on BottomMenuBuilder's codes lying between PICK_VIDEO and TAKE_PHOTO, with
        // PICK_FILE among them. A code outside that range is ignored.
        if (mConversation == null || requestCode < BottomMenuBuilder.PICK_VIDEO || requestCode > BottomMenuBuilder.TAKE_PHOTO) {
            return;
        }
        // Copying and compressing run on the io scheduler, off the main thread. Errors are caught
        // inside, since subscribe has no error handler.
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                Uri uri = data.getData();
                try {
                    // The file keeps the name of the uri's last path segment. With no uri, it is
                    // named photo_<current millis>.jpg. A file of the same name in im_send is
                    // overwritten.
                    File file = new File(new File(context.getCacheDir(), "im_send"),
                            uri == null ? "photo_" + System.currentTimeMillis() + ".jpg" : new File(uri.getLastPathSegment()).getName());
                    if (uri == null) {
                        // The camera, started without an output uri, gives back only a small
                        // Bitmap in the "data" extra.
                        saveJpeg((Bitmap) data.getParcelableExtra("data"), file);
                    } else {
                        // commons-io creates the missing folders and closes the stream.
                        FileUtils.copyInputStreamToFile(context.getContentResolver().openInputStream(uri), file);
                    }
                    String path = file.getPath();
                    if (requestCode == BottomMenuBuilder.PICK_FILE) {
                        mConversation.sendMessage(MessageFactory.createFileMessage(path).create());
                    } else if (requestCode == BottomMenuBuilder.PICK_VIDEO) {
                        // The thumbnail sits next to the video: clip.mp4 gives clip.mp4.jpg.
                        File thumb = new File(path + ".jpg");
                        // When no thumbnail can be made, the null Bitmap throws, the catch below
                        // logs it, and the video is not sent.
                        saveJpeg(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND), thumb);
                        mConversation.sendMessage(MessageFactory.createVideoMessage(thumb.getPath(), path, true).create());
                    } else {
                        mConversation.sendMessage(MessageFactory.createPictureMessage(path, true).create());
                    }
                } catch (IOException | RuntimeException e) {
                    Log.w("ChatFragment_GroupPresenter", "cannot send " + uri, e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private static void saveJpeg(Bitmap picture, File file) throws IOException {
        // Creates im_send on first use.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 of 100.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Conversation observer: a message was sent. */
    public void onMessageSend(ISDPMessage message) {
        showMessages();
    }

    /** Conversation observer: a message arrived. */
    public void onMessageReceived(ISDPMessage message) {
        showMessages();
    }

    private void showMessages() {
        // The messages are read again when the post runs, so several quick changes each show the
        // latest list.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mView != null && mConversation != null) {
                    mView.onMessagesChanged(mConversation.getMessages());
                }
            }
        });
    }

    public void onDestroy() {
        if (mConversation != null) {
            mConversation.removeConversationObserver(this);
        }
        // Drops refreshes still queued, so none reaches the view after destroy.
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
