/*
 * Picks the screen title for a group from title suppliers found once through
 * AnnotationServiceLoader when the class loads. The first supplier whose isValid accepts the group
 * ID provides the title. If no supplier is registered or none matches, the group_share string
 * resource is returned.
 */
package com.nd.anroid.im.groupshare.ui.collection.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.im.groupshareapi.IGroupShareTitleSupplier;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupShareTitleSupplier {
    private static final List<IGroupShareTitleSupplier> mSuppliers = new ArrayList<>();

    static {
        // Runs once per class load; a null iterator or null entries are skipped, so the list holds
        // only usable suppliers.
        Iterator<IGroupShareTitleSupplier> suppliers = AnnotationServiceLoader.load(IGroupShareTitleSupplier.class).iterator();

        if (suppliers != null) {
            while (suppliers.hasNext()) {
                IGroupShareTitleSupplier supplier = suppliers.next();

                if (supplier != null) {
                    mSuppliers.add(supplier);
                }
            }
        }
    }

    @Nullable
    public static String getTitle(long pGroupId, @NonNull Context pContext) {
        if (!mSuppliers.isEmpty()) {
            // Suppliers are checked in loader order and the first match wins, even if later ones
            // would also accept the group.
            for (IGroupShareTitleSupplier supplier : mSuppliers) {
                if (supplier.isValid(pGroupId)) {
                    return supplier.getTitle(pContext);
                }
            }
            // No supplier claimed this group ID, so the default title is used.
            return pContext.getString(R.string.group_share);
        } else {
            return pContext.getString(R.string.group_share);
        }
    }

}
