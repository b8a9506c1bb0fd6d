/*
 * Gives the UI the current user's uid by asking UserAdapterHelper on every call, with nothing
 * cached.
 */
package com.nd.android.reminderui;

import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;

public class GlobalSetting
{
	public GlobalSetting()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public static long getUid()
	{
		return UserAdapterHelper.getCurrentUserUid();
	}
}
