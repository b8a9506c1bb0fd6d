/*
 * Stores a list of ImageInfo objects as JSON in one text column. typeOfT() makes the inherited
 * reader parse the column as List<ImageInfo>, and getSingleton() gives ORMLite the one shared
 * instance.
 */
package com.nd.sdp.transaction.sdk.db.ormpersister;

import com.google.gson.reflect.TypeToken;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;

import java.lang.reflect.Type;
import java.util.List;

public class ImageInfoPersister  extends BaseJsonDataPersister<ImageInfo> {

	private static final ImageInfoPersister singleTon = new ImageInfoPersister();

	public static ImageInfoPersister getSingleton(){
		return singleTon;
	}


    private ImageInfoPersister() {

	}

	@Override
	protected Type typeOfT() {
		return new TypeToken<List<ImageInfo>>(){}.getType();
	}
}
