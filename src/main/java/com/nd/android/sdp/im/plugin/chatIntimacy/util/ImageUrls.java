/*
 * Turns a stored image id into an 80-size download URL through ImageUrlFactory; null or empty
 * input is returned unchanged.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.util;

import android.text.TextUtils;

import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;

/**
 * Description: Image url convert utilities
 */
public class ImageUrls {

     public static String toImageUrl(String imageId) {
      return TextUtils.isEmpty(imageId) ? imageId : ImageUrlFactory.downUrl().dentryId(imageId).size(80).url();
  }
}
