/*
 * Single album photo whose image element Jackson fills from the JSON "image" field; it is the
 * element type of the CloudAlbumInfo photo list.
 */
package com.nd.android.reminderui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.contentwidget.model.ImageElement;
import com.nd.sdp.android.dynamicwidget.bean.SourcesBaseType;

public class PhotoInfo extends SourcesBaseType {


    private static final long serialVersionUID = 6225852679247858235L;

    @JsonProperty(value = "image")
    private ImageElement mImageElement;

    public ImageElement getImageElement() {
        return mImageElement;
    }

    public void setImageElement(ImageElement imageElement) {
        mImageElement = imageElement;
    }

}
