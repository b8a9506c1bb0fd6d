/*
 * Turns a lesson-video repository entry into the download list for the video and its companion
 * files. queryResource validates the repository name and parses the course and resource ids from
 * the URI and the lesson id from the JSON extra data. It blocks on StudyDataManager.getVideo, then
 * writes the video, plus its first URL's secret key and size, back into the extra data before
 * parseVideoResource builds the entries. Entries are added in a fixed order: the chosen video URL,
 * document images, subtitles with defaults first, and question-ID lists.
 * StudyDownloadThreadFactory later picks the exercise thread by the "videoExercise" tag given to
 * those lists.
 */
package com.nd.hy.android.lesson.core.download.video;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.download.base.AbsResourceAnalyzer;
import com.nd.hy.android.lesson.core.download.base.AbsStudyRepositoryHandler;
import com.nd.hy.android.lesson.core.model.resource.DocumentFileItem;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.model.resource.VideoFileItem;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.lesson.core.model.resource.VideoSubtitleItem;
import com.nd.hy.android.lesson.core.model.resource.VideoWordRelation;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程中心视频仓库处理器
 *
 * @see AbsStudyRepositoryHandler
 */
public class StudyVideoRepositoryHandler extends AbsStudyRepositoryHandler {
    public static final String VIDEO_REPO_NAME = ResourceType.LESSON_VIDEO.name();
    public static final String NDR_VIDEO_REPO_NAME = ResourceType.LESSON_NDR_VIDEO.name();
    /**
     * Package-private; built lazily by getStudyDataManager.
     */
    StudyDataManager mStudyDataManager;

    public StudyVideoRepositoryHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AbsRepositoryHandler.ResourceCreator queryResource(ResourceRepository resourceRepository, long taskId) throws DownloadException {
        String repoName = resourceRepository.getName();
        // 仅处理视频DR 和 NDR
        if (repoName == null || (!repoName.equals(VIDEO_REPO_NAME) && !repoName.equals(NDR_VIDEO_REPO_NAME))) {
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }
        // 解析courseId、resId
        String[] uris = resourceRepository.getUri().split(",");
        String courseId = uris[0];
        // Same "courseId,resId" layout as the document handler; a URI without a comma throws
        // ArrayIndexOutOfBoundsException.
        String resId = uris[1];
        // Extra data must be a JSON object whose "repoExtraDataPlatformResource" value is itself a
        // JSON string holding "lessonId". A missing key or malformed JSON ends in a repository
        // error, while an empty inner string leaves lessonId as "".
        String extraData = resourceRepository.getExtraData();
        String lessonId = "";
        try {
            String extra = new JSONObject(extraData).getString("repoExtraDataPlatformResource");
            if (!TextUtils.isEmpty(extra)) {
                lessonId = new JSONObject(extra).getString("lessonId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }

        // 查询VideoResource
        VideoResource resource = getStudyDataManager()
                .getVideo(courseId, resId, false, getResourceType(repoName), lessonId, -1, -1)
                .toBlocking()
                .lastOrDefault(null);

        // A null result from lastOrDefault falls through to the exception at the end.
        if (resource != null) {
            // 先存储 video 原数据
            resourceRepository.setExtraData(putExtraData(resourceRepository.getExtraData(), "repoExtraDataVideo", resource));

            // Uses the same analyzer arguments as parseVideoResource, so the secret key and
            // original size saved here come from the same first filtered item. That item is
            // expected to have at least one URL.
            AbsResourceAnalyzer<VideoFileItem> analyzer = new VideoAnalyzer(-1,-1);
            List<VideoFileItem> filters = analyzer.filter(resource.getFileItems());
            if (!filters.isEmpty()) {
                resourceRepository.setExtraData(putExtraData(resourceRepository.getExtraData(),
                        "repoExtraDataSecretKey", filters.get(0).getUrls().get(0).getSecretKey()));
                resourceRepository.setExtraData(putExtraData(resourceRepository.getExtraData(),
                        "repoExtraDataOriginalSize", filters.get(0).getUrls().get(0).getSize()));
            }


            // Extra data already holds the video, key and size before parsing begins.
            return parseVideoResource(resource);
        }

        throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
    }

    /**
     * 解析视频资源
     */
    private AbsRepositoryHandler.ResourceCreator parseVideoResource(VideoResource resource) throws DownloadException {
        // An empty file list returns null rather than an empty creator, and queryResource passes
        // that null on to its caller.
        if (resource.getFileItems().isEmpty()) {
            return null;
        } else {
            AbsRepositoryHandler.ResourceCreator creator = AbsRepositoryHandler.ResourceCreator.creator();
            AbsResourceAnalyzer<VideoFileItem> analyzer = new VideoAnalyzer(-1,-1);
            List<VideoFileItem> filters = analyzer.filter(resource.getFileItems());
            if (!filters.isEmpty()) {
                // The download URL is chosen by detectUrlValidity from the first filtered item's
                // URL list; when no item passes the filter, no video entry is added.
                String finalUrl = detectUrlValidity(filters.get(0).getUrls(), "");
                creator.addResource(
                        DownloadResource.Builder(finalUrl)
                                .title(resource.getTitle())
                                .extraData("video"));
            }
            // Only the first file item of type "image" in the attached document is used; the break
            // below stops the scan.
            if (resource.getVideoDocument() != null) {
                Log.d("Handler", "start fetching document");
                DocumentResource documentResource = resource.getVideoDocument().getDocumentResource();
                List<DocumentFileItem> fileItems = documentResource.getFileItems();
                // 只处理第一个图片类型的文件项
                for (DocumentFileItem item : fileItems) {
                    if (item.getType().equals("image")) {
                        String baseUrl = documentResource.getHosts().get(0) + File.separator + item.getFilePath() + File.separator;
                        // Same split as the document handler: five or fewer names get no size, and
                        // more names share the item size evenly, with the remainder written
                        // afterwards.
                        if (item.getFileNames().size() <= 5) {
                            for (String fileName : item.getFileNames()) {
                                creator.addResource(DownloadResource.Builder(baseUrl + fileName)
                                        .title(fileName)
                                        .extraData("document"));
                            }
                        } else {
                            long averageSize = item.getFileSize() / item.getFileNames().size();
                            for (String fileName : item.getFileNames()) {
                                creator.addResource(DownloadResource.Builder(baseUrl + fileName)
                                        .fileSize(averageSize)
                                        .extraData("document"));
                            }
                            creator.getResources().get(item.getFileNames().size() - 1).setFileSize(
                                    item.getFileSize() -
                                            item.getFileNames().size() * averageSize + averageSize
                            );
                        }
                        break;
                    }
                }
            }
            if (resource.getSubtitleItems() != null && !resource.getSubtitleItems().isEmpty()) {
                Log.d("Handler", "start fetching subtitle");
                // 默认字幕排在前面
                Collections.sort(resource.getSubtitleItems(), new Comparator<VideoSubtitleItem>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public int compare(VideoSubtitleItem o1, VideoSubtitleItem o2) {
                        // Default subtitles sort before non-default ones. Collections.sort is
                        // stable, so items with equal flags keep their order, and the sort
                        // reorders the resource's own list in place.
                        return o1.isDefault() == o2.isDefault() ? 0 : (o1.isDefault() ? -1 : 1);

                    }
                });
                for (VideoSubtitleItem item : resource.getSubtitleItems()) {

                    // Each subtitle becomes one entry titled with the subtitle's title and tagged
                    // "subtitle".
                    creator.addResource(
                            DownloadResource.Builder(item.getUrl())
                                    .title(item.getTitle())
                                    .extraData("subtitle"));
                }


            }
            // Question entries are added only when DownloadHelper.isSupportExercise() is true and
            // the video has relations. Each relation becomes one entry whose "URL" is its
            // question-ID list serialized to a JSON array string by Gson.
            if (resource.getVideoWord() != null && DownloadHelper.isSupportExercise()) {
                Log.d("Handler", "start fetching questions");
                if (resource.getVideoWord().getRelations() != null && !resource.getVideoWord().getRelations().isEmpty()) {
                    for (VideoWordRelation item : resource.getVideoWord().getRelations()) {
                        creator.addResource(
                                DownloadResource.Builder(new Gson().toJson(item.getQuestionIds()))
                                        .extraData("videoExercise"));
                    }
                }
            }

            return creator;
        }
    }

    private ResourceType getResourceType(String repoName) {
        if (repoName.equals(VIDEO_REPO_NAME)) {
            return ResourceType.LESSON_VIDEO;
        } else if (repoName.equals(NDR_VIDEO_REPO_NAME)) {
            return ResourceType.LESSON_NDR_VIDEO;
        } else {
            // Unreachable from queryResource, which rejects other names first.
            return null;
        }
    }

    private StudyDataManager getStudyDataManager() {
        if (mStudyDataManager == null) {
            mStudyDataManager = new StudyDataManager();
        }
        return mStudyDataManager;
    }

    public static final Parcelable.Creator<StudyVideoRepositoryHandler> CREATOR = new Parcelable.Creator<StudyVideoRepositoryHandler>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public StudyVideoRepositoryHandler createFromParcel(Parcel source) {
            // Expects a serialized instance of this class as the parcel's next entry; any other
            // type fails the cast.
            return (StudyVideoRepositoryHandler) source.readSerializable();
        }

        public StudyVideoRepositoryHandler[] newArray(int size) {
            return new StudyVideoRepositoryHandler[size];
        }
    };

}
