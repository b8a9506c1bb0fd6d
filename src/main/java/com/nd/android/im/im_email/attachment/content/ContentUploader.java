/*
 * Uploads the images referenced in an email body and rewrites both the body and its XML form to
 * point at the uploaded copies. Images come from EmailContentMapper.extractImages, and each one
 * goes through EmailFileUploader.createDentry. The resulting dentry id replaces the image's
 * download URL in both strings, and afterwards image sizes in the body are shrunk.
 */
package com.nd.android.im.im_email.attachment.content;

import android.text.TextUtils;

import com.nd.android.im.im_email.attachment.model.ImageAttachment;
import com.nd.android.im.im_email.attachment.model.StringPair;
import com.nd.android.im.im_email.attachment.upload.transmit.EmailFileUploader;
import com.nd.android.im.im_email.mapper.EmailContentMapper;
import com.nd.android.im.im_email.util.EmailUtils;
import com.nd.android.im.im_email.sdk.exception.EmailException;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.smartcan.content.base.bean.Dentry;

import java.util.List;

public final class ContentUploader {
    /**
     * Returns the inputs unchanged when content is empty or holds no images; otherwise first
     * carries the rewritten body and second the rewritten XML.
     */
    public static StringPair uploadContent(String content, String xmlContent) throws EmailException {
        StringPair result = new StringPair(content, xmlContent);
        if (!TextUtils.isEmpty(content)) {
            List<ImageAttachment> images = EmailContentMapper.extractImages(content);
            if (!ParamUtils.isListEmpty(images)) {
                EmailFileUploader uploader = new EmailFileUploader();
                for(ImageAttachment image: images) {
                    Dentry dentry = uploader.createDentry(image);
                    String url = dentry != null && dentry.getDentryId() != null ? dentry.getDentryId().toString() : null;
                    // A null dentry aborts the whole call with EmailException; createDentry
                    // returns null when the image has neither a download URL nor an md5, or when
                    // the upload itself fails.
                    if (TextUtils.isEmpty(url)) {
                        throw new EmailException("checkEmailContentUpload, upload error: dentryId is empty");
                    }
                    // The XML gets the bare dentry id while the body gets the URL resolved from
                    // it, so for id D the XML holds D and the body holds resolveImageUrl(D);
                    // replace swaps every occurrence of the download URL.
                    if (!TextUtils.isEmpty(xmlContent)) {
                        xmlContent = xmlContent.replace(image.getDownloadUrl(), url);
                    }

                    String imageUrl = EmailUtils.resolveImageUrl(url);
                    content = content.replace(image.getDownloadUrl(), imageUrl);
                }
                result.first = EmailUtils.shrinkImageSizes(content);
                result.second = xmlContent;
            }
        }
        return result;
    }
}
