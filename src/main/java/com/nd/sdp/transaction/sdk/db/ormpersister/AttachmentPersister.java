/*
 * Stores a list of Attachment objects as JSON in one text column. typeOfT() makes the inherited
 * reader parse the column as List<Attachment>, and ORMLite gets the one shared instance from
 * getSingleton().
 */
package com.nd.sdp.transaction.sdk.db.ormpersister;

import com.google.gson.reflect.TypeToken;
import com.nd.sdp.transaction.sdk.bean.Attachment;

import java.lang.reflect.Type;
import java.util.List;

public class AttachmentPersister  extends BaseJsonDataPersister<Attachment> {

	private static final AttachmentPersister singleTon = new AttachmentPersister();

	public static AttachmentPersister getSingleton(){
		return singleTon;
	}

	private AttachmentPersister() {

	}

	@Override
	protected Type typeOfT() {
		return new TypeToken<List<Attachment>>(){}.getType();
	}


}
