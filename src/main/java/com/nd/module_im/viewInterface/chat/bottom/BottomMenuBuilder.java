package com.nd.module_im.viewInterface.chat.bottom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import nd.com.handwrite.ChatActivityWriting;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Builds a chat's bottom function menu from the entries that the chat kind enables, in the order
 * enabled. Entries that pick, take or draw media start the page for it, whose answer the chat
 * sends (ChatFragment_GroupPresenter.sendPicked); net disk and collection open their components' pages.
 */
public class BottomMenuBuilder {

    static final String NET_DISK_PAGE = "cmp://com.nd.social.netdisk/netdisk_main?netdisk_key_file_list_activity_mode=netdisk_key_single_choice";
    static final String COLLECTION_PAGE = "cmp://com.nd.social.collection/collection_send_page";

    /**
     * These request codes come back to the chat's activity. They must differ from each other and
     * from the activity's other codes. The writing pad reuses PICK_PHOTO.
     */
    public static final int PICK_VIDEO = 0x2001;
    public static final int PICK_PHOTO = 0x2002;
    public static final int PICK_FILE = 0x2003;
    public static final int TAKE_PHOTO = 0x2004;

    private final List<IBottomFunction> mFunctions = new ArrayList<>();

    /**
     * Entries appear in the order the enable methods are called. Calling one twice adds two
     * entries.
     */
    private BottomMenuBuilder add(String code, int labelRes, int iconRes, BottomFunction.Action action) {
        mFunctions.add(new BottomFunction(code, labelRes, iconRes, action));
        return this;
    }

    private static BottomFunction.Action pick(final Intent intent, final int requestCode) {
        return new BottomFunction.Action() {
            @Override
            public void run(Context context) {
                ((Activity) context).startActivityForResult(new Intent(intent), requestCode);
            }
        };
    }

    private static BottomFunction.Action goPage(final String page) {
        return new BottomFunction.Action() {
            @Override
            public void run(Context context) {
                AppFactory.instance().goPage(context, page);
            }
        };
    }

    /** The writing pad, in the kind given; the picture it saves is sent as a picked photo. */
    private static BottomFunction.Action write(final int displayType) {
        return new BottomFunction.Action() {
            @Override
            public void run(Context context) {
                // The context must be an Activity. The pad answers under PICK_PHOTO, so its
                // picture is handled as a picked photo.
                ChatActivityWriting.startWriting((Activity) context, null, displayType, PICK_PHOTO);
            }
        };
    }

    public BottomMenuBuilder enableSmallVideo() {
        return add("small_video", R.string.im_chat_small_video, android.R.drawable.ic_menu_slideshow,
                pick(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), PICK_VIDEO));
    }

    public BottomMenuBuilder enableCamera(final Runnable cameraAction) {
        return add("camera", R.string.im_chat_camera, android.R.drawable.ic_menu_camera, new BottomFunction.Action() {
            @Override
            public void run(Context context) {
                // The context is ignored; the caller's runnable does the whole work.
                cameraAction.run();
            }
        });
    }

    public BottomMenuBuilder enablePhoto() {
        return add("photo", R.string.im_chat_photo, android.R.drawable.ic_menu_gallery,
                pick(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO));
    }

    public BottomMenuBuilder enableFile() {
        return add("file", R.string.im_chat_file, android.R.drawable.ic_menu_upload,
                pick(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), PICK_FILE));
    }

    public BottomMenuBuilder enableWriting() {
        return add("writing", R.string.im_chat_writing, android.R.drawable.ic_menu_edit,
                write(ChatActivityWriting.DISPLAY_TYPE_WRITE));
    }

    public BottomMenuBuilder enableScrawl() {
        return add("scrawl", R.string.im_chat_scrawl, android.R.drawable.ic_menu_crop,
                write(ChatActivityWriting.DISPLAY_TYPE_SCRAWL));
    }

    public BottomMenuBuilder enableNetDisk(IConversation conversation) {
        return add("net_disk", R.string.im_chat_net_disk, android.R.drawable.ic_menu_save, goPage(NET_DISK_PAGE));
    }

    public BottomMenuBuilder enableCollection() {
        return add("collection", R.string.im_chat_collection, android.R.drawable.ic_menu_agenda, goPage(COLLECTION_PAGE));
    }

    public List<IBottomFunction> build() {
        // Returns a copy, so enable calls made after build don't change a list already built.
        return new ArrayList<>(mFunctions);
    }
}
