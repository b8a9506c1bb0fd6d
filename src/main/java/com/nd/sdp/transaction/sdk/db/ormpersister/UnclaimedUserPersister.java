/*
 * Stores a list of UnclaimedUser objects as JSON in one text column. typeOfT() makes the inherited
 * reader parse it as List<UnclaimedUser>, and getSingleton() gives ORMLite the shared instance.
 */
package com.nd.sdp.transaction.sdk.db.ormpersister;

import com.google.gson.reflect.TypeToken;
import com.nd.sdp.transaction.sdk.bean.UnclaimedUser;

import java.lang.reflect.Type;
import java.util.List;

public class UnclaimedUserPersister  extends BaseJsonDataPersister<UnclaimedUser> {

	private static final UnclaimedUserPersister singleTon = new UnclaimedUserPersister();

	public static UnclaimedUserPersister getSingleton(){
		return singleTon;
	}

	private UnclaimedUserPersister() {

	}
	@Override
	protected Type typeOfT() {
		return new TypeToken<List<UnclaimedUser>>(){}.getType();
	}

}
