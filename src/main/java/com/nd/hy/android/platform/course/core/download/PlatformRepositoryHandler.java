package com.nd.hy.android.platform.course.core.download;

import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a study page resource's repository into its file: the address and kind that DownloadHelper
 * kept in the repository's extra data.
 */
class PlatformRepositoryHandler extends AbsRepositoryHandler {

    /**
     * DownloadHelper both registers this handler and creates its repositories under this name.
     */
    static final String REPO_NAME = "platform_course_resource";

    @Override
    public ResourceCreator queryResource(ResourceRepository resourceRepository, long taskId) throws DownloadException {
        try {
            JSONObject extra = new JSONObject(resourceRepository.getExtraData());
            // optString gives an empty text for a missing key, so a missing address and an empty
            // one fail alike.
            String url = extra.optString(DownloadHelper.EXTRA_URL);
            if (TextUtils.isEmpty(url)) {
                throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
            }
            return ResourceCreator.creator().addResource(DownloadResource.Builder(url)
                    .title(extra.optString("title"))
                    .extraData(extra.optString(DownloadHelper.EXTRA_FILE_KIND)));
        } catch (JSONException e) {
            // Unreadable extra data fails with the same repository error as a missing address.
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }
    }
}
