/*
 * Stores a list of strings as a JSON array in one text column and parses it back as List<String>;
 * ORMLite uses the single instance from getSingleton().
 */
package com.nd.sdp.transaction.sdk.db.ormpersister;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class StringDataPersister  extends BaseJsonDataPersister<String> {

	private static final StringDataPersister singleTon = new StringDataPersister();

	public static StringDataPersister getSingleton(){
		return singleTon;
	}

	private StringDataPersister() {

	}
	@Override
	protected Type typeOfT() {
		return new TypeToken<List<String>>(){}.getType();
	}
}
