/*
 * Stand-in for the org-tree adapter SDK's IOrgTreeAdapter, which is outside code: the
 * organisation tree that the IM pages pick people from (its own org, a virtual org, or all virtual
 * orgs merged). Each picker is started for a result: the picked uids under "uids".
 */
package com.nd.android.im.orgtree_adapter;

import android.app.Activity;

import java.util.ArrayList;

public interface IOrgTreeAdapter {

    /** Whether the user's organisation has virtual orgs. */
    boolean isVOrgAvailable();

    void startSelNodesActivity(Activity activity, int requestCode, int limit, ArrayList<String> unselectable,
                               ArrayList<String> selected, String limitDesc);

    void startSelNodesActivity_VOrg(Activity activity, int requestCode, int limit, ArrayList<String> unselectable,
                                    ArrayList<String> selected, String limitDesc);

    void startSelNodesActivity_VOrgMerge(Activity activity, int requestCode, int limit,
                                         ArrayList<String> unselectable, ArrayList<String> selected,
                                         String limitDesc);
}
