package com.nd.hy.android.lesson.core.download.base;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.model.resource.VideoUrlItem;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Base of the handlers that turn a course resource into the files to download.
 */
public abstract class AbsStudyRepositoryHandler extends AbsRepositoryHandler {

    /**
     * The repository's extra data (a JSON object, or empty) with the value, as JSON, under the
     * key; the extra data unchanged when either can't be written.
     */
    protected String putExtraData(String extraData, String key, Object value) {
        try {
            JSONObject object = TextUtils.isEmpty(extraData) ? new JSONObject() : new JSONObject(extraData);
            // Strings and numbers go in as they are; any other value goes in as its Jackson JSON
            // text, a string inside the object.
            object.put(key, value instanceof String || value instanceof Number
                    ? value : DownloadHelper.getMapperInstance().writeValueAsString(value));
            return object.toString();
        } catch (JSONException | JsonProcessingException e) {
            // Malformed extra data comes back untouched, without the new key.
            return extraData;
        }
    }

    /** The first address of the list that is set, else the fallback; none at all fails. */
    protected String detectUrlValidity(List<VideoUrlItem> urls, String fallback) throws DownloadException {
        if (urls != null) {
            for (VideoUrlItem item : urls) {
                // Items with an empty or null address are skipped; the first set address wins, in
                // list order.
                if (!TextUtils.isEmpty(item.getUrl())) {
                    return item.getUrl();
                }
            }
        }
        if (TextUtils.isEmpty(fallback)) {
            // When neither the list nor the fallback gives an address, the repository counts as
            // broken.
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }
        return fallback;
    }
}
