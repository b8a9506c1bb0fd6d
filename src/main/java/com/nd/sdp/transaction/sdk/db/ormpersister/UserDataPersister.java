/*
 * Stores a list of User objects as JSON in one text column. typeOfT() makes the inherited reader
 * parse the column as List<User>, and ORMLite gets the one shared instance from getSingleton().
 */
package com.nd.sdp.transaction.sdk.db.ormpersister;

import com.google.gson.reflect.TypeToken;
import com.nd.sdp.transaction.sdk.bean.User;

import java.lang.reflect.Type;
import java.util.List;

public class UserDataPersister  extends BaseJsonDataPersister<User> {

	private static final UserDataPersister singleTon = new UserDataPersister();

	public static UserDataPersister getSingleton(){
		return singleTon;
	}

	private UserDataPersister() {

	}

	@Override
	protected Type typeOfT() {
		return new TypeToken<List<User>>(){}.getType();
	}
}
