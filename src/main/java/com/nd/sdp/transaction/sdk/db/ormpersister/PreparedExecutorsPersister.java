/*
 * Stores a list of PreparedExecutors objects as JSON in one text column. typeOfT() makes the
 * inherited reader parse the column as List<PreparedExecutors>, and ORMLite gets the one shared
 * instance from getSingleton().
 */
package com.nd.sdp.transaction.sdk.db.ormpersister;

import com.google.gson.reflect.TypeToken;
import com.nd.sdp.transaction.sdk.bean.PreparedExecutors;

import java.lang.reflect.Type;
import java.util.List;

public class PreparedExecutorsPersister extends BaseJsonDataPersister<PreparedExecutors>  {

	private static final PreparedExecutorsPersister singleTon = new PreparedExecutorsPersister();

	public static PreparedExecutorsPersister getSingleton(){
		return singleTon;
	}

	private PreparedExecutorsPersister() {

	}

	@Override
	protected Type typeOfT() {
		return new TypeToken<List<PreparedExecutors>>(){}.getType();
	}
}
