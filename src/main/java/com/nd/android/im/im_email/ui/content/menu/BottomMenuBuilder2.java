/*
 * Fluent builder that collects bottom menu entries in the order they are added. The caller chains
 * addCameraMenu and addPhotoMenu, then hands getItems to the pager.
 */
package com.nd.android.im.im_email.ui.content.menu;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.nd.android.im.im_email.ui.content.menu.function.CameraMenuFunction;
import com.nd.android.im.im_email.ui.content.menu.function.PhotoMenuFunction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class BottomMenuBuilder2 {
    private ArrayList<BottomMenuFunction> items = new ArrayList<>();

    public BottomMenuBuilder2() {
        // 永不执行, 仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The callback receives the output URI each time the camera entry starts a capture.
     */
    public BottomMenuBuilder2 addCameraMenu(@NonNull Action1<Uri> callback) {
        items.add(new CameraMenuFunction(callback));
        return this;
    }

    public BottomMenuBuilder2 addPhotoMenu() {
        items.add(new PhotoMenuFunction());
        return this;
    }

    /**
     * Returns the builder's own list, not a copy, so later adds also show up in it.
     */
    public List<BottomMenuFunction> getItems() {
        return items;
    }
}
