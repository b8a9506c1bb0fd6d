/*
 * Stores a single SopStep object, not a list, as JSON in one text column. typeOfT() gives Gson the
 * plain SopStep type, and getSingleton() hands ORMLite the shared instance.
 */
package com.nd.sdp.transaction.sdk.db.ormpersister;

import com.google.gson.reflect.TypeToken;
import com.nd.sdp.transaction.sdk.bean.SopStep;

import java.lang.reflect.Type;

public class SopStepDataPersister  extends BaseJsonDataPersister<SopStep> {

	private static final SopStepDataPersister singleTon = new SopStepDataPersister();

	public static SopStepDataPersister getSingleton(){
		return singleTon;
	}

	private SopStepDataPersister() {

	}

	@Override
	protected Type typeOfT() {
		return new TypeToken<SopStep>(){}.getType();
	}
}
