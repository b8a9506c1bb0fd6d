/*
 * Stores a list of Feedback objects as JSON in one text column. typeOfT() makes the inherited
 * reader parse it as List<Feedback>, and getSingleton() gives ORMLite the one shared instance.
 */
package com.nd.sdp.transaction.sdk.db.ormpersister;

import com.google.gson.reflect.TypeToken;
import com.nd.sdp.transaction.sdk.bean.Feedback;

import java.lang.reflect.Type;
import java.util.List;

public class FeedbackPersister  extends BaseJsonDataPersister<Feedback> {


	private static final FeedbackPersister singleTon = new FeedbackPersister();

	public static FeedbackPersister getSingleton(){
		return singleTon;
	}

	private FeedbackPersister() {

	}

	@Override
	protected Type typeOfT() {
		return new TypeToken<List<Feedback>>() {
		}.getType();
	}
}
