package com.nd.anroid.im.groupshare.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.anroid.im.groupshare.ui.collection.activity.GSCollectionActivity;

import java.util.List;

/**
 * Opens the group share pages, with the extras that they read.
 */
public final class JumpUtils {

    /**
     * Extra names the group share pages read. Renaming one needs the reading page changed too.
     */
    public static final String GROUP_ID = "GROUP_ID";
    public static final String SELECT_DIR_ID = "SELECT_DIR_ID";
    public static final String IS_CHECK_PARENT_DIR = "IS_CHECK_PARENT_DIR";
    public static final String DIR_ID = "DIR_ID";
    public static final String ENTITY_IDS = "ENTITY_IDS";
    public static final String SOURCE_DIR_ID = "SOURCE_DIR_ID";

    private JumpUtils() {
    }

    /** The group's files page at the root folder (pDirId 0) or at the folder given. */
    public static Intent getMainIntent(Context pContext, long pGid, long pDirId) {
        Intent intent = new Intent(pContext, GSCollectionActivity.class).putExtra(GROUP_ID, pGid);
        // 0 stands for the root folder, so no folder extras are added.
        if (pDirId != 0) {
            // opened on a folder, back from it closes the page
            intent.putExtra(SELECT_DIR_ID, pDirId).putExtra(IS_CHECK_PARENT_DIR, false);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(pContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void jumpToMainActivity(Context pContext, long pGid) {
        pContext.startActivity(getMainIntent(pContext, pGid, 0));
    }

    public static void jumpToMainActivity(Context pContext, long pGid, long pDirId) {
        pContext.startActivity(getMainIntent(pContext, pGid, pDirId));
    }

    public static void jumpWithGroupId(Activity pActivity, Class<? extends Activity> pPage, long pGid) {
        pActivity.startActivity(new Intent(pActivity, pPage).putExtra(GROUP_ID, pGid));
    }

    public static void jumpToUploadActivity(Activity pActivity, Class<? extends Activity> pPage, long pGid, long pDirId) {
        pActivity.startActivity(new Intent(pActivity, pPage).putExtra(GROUP_ID, pGid).putExtra(DIR_ID, pDirId));
    }

    public static void jumpToMoveActivity(Activity pActivity, Class<? extends Activity> pPage, long pGid,
                                          List<Long> pEntityIds, long pSourceDirId, int pRequestCode) {
        // Unboxed into long[] because Intent extras take arrays of primitives. A null element
        // throws NullPointerException here.
        long[] ids = new long[pEntityIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = pEntityIds.get(i);
        }
        // Started for a result, so the caller learns the outcome in onActivityResult under
        // pRequestCode.
        pActivity.startActivityForResult(new Intent(pActivity, pPage).putExtra(GROUP_ID, pGid)
                .putExtra(ENTITY_IDS, ids).putExtra(SOURCE_DIR_ID, pSourceDirId), pRequestCode);
    }
}
