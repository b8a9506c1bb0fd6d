/*
 * Stand-in for the group share API's IGroupShareTitleSupplier, which is outside code: gives the
 * title of the group share page for the groups that it knows (a component may supply one).
 */
package com.nd.android.im.groupshareapi;

import android.content.Context;

public interface IGroupShareTitleSupplier {

    boolean isValid(long groupId);

    String getTitle(Context context);
}
