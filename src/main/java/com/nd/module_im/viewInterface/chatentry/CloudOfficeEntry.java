/*
 * Describes the cloud office entry on the chat home screen through the ChatEntry interface, with a
 * fixed title, icon, view id, type code and key. openEntry navigates through AppFactory's page
 * router to a component URI. Equality depends on class alone, so all instances are equal, and
 * hashCode uses the class name to match that.
 */
package com.nd.module_im.viewInterface.chatentry;

import android.app.Activity;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.viewInterface.chatentry.ChatEntry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class CloudOfficeEntry implements ChatEntry
{
    public CloudOfficeEntry()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyTitle(TextView textView, boolean isShortName)
    {
        // isShortName is ignored, so the same title is shown at both sizes.
        textView.setText(R.string.im_chat_cloud_office);
    }

    @Override
    public void openEntry(Activity activity)
    {
        // No home-navigation analytics event is sent here, unlike the friend, group, org and
        // official-account entries.
        AppFactory.instance().goPage(activity, "cmp://com.nd.cloudoffice.org/entrance");
    }

    @Override
    public int getIconRes()
    {
        return R.drawable.chat_4in1_icon_organization;
    }

    @Override
    public String getTypeCode()
    {
        return "5";
    }

    @Override
    public String getKey()
    {
        return "cloudoffice";
    }

    @Override
    public int getViewId()
    {
        return R.id.chat_id_cloudoffice;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj != null && obj instanceof CloudOfficeEntry)
        {
            return true;

        }

        return false;
    }

    @Override
    public int hashCode()
    {
        return this.getClass().getName().hashCode();
    }
}
