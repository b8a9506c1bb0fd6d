/*
 * Turns a lesson-document repository entry into the list of files to download. queryResource
 * accepts only the two document repository names and splits the repository URI into course and
 * resource ids. It blocks on StudyDataManager for the DocumentResource and stores that object in
 * the repository's extra data. parseDocumentResource then builds download entries: a type 1
 * document yields one ".ths" file, and other types are filtered by DocumentAnalyzer and expanded
 * into one entry per file name. The data manager is created lazily on first use and reused across
 * calls on the same handler.
 */
package com.nd.hy.android.lesson.core.download.doc;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.download.base.AbsResourceAnalyzer;
import com.nd.hy.android.lesson.core.download.base.AbsStudyRepositoryHandler;
import com.nd.hy.android.lesson.core.model.resource.DocumentFileItem;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;

public class StudyDocumentRepositoryHandler extends AbsStudyRepositoryHandler {
    /**
     * Repository names come from the enum constant names; getResourceType maps them back to the
     * constants.
     */
    public static final String DOCUMENT_REPO_NAME = ResourceType.LESSON_DOCUMENT.name();
    public static final String NDR_DOCUMENT_REPO_NAME = ResourceType.LESSON_NDR_DOCUMENT.name();
    /**
     * Built lazily by getStudyDataManager; stays null until the first query.
     */
    private StudyDataManager mStudyDataManager;

    public StudyDocumentRepositoryHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AbsRepositoryHandler.ResourceCreator queryResource(ResourceRepository resourceRepository, long taskId) throws DownloadException {
        String repoName = resourceRepository.getName();
        // 仅处理文档DR 和 NDR
        if (repoName == null || (!repoName.equals(DOCUMENT_REPO_NAME) && !repoName.equals(NDR_DOCUMENT_REPO_NAME))) {
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }

        // 解析courseId、resId
        String[] uris = resourceRepository.getUri().split(",");
        // The URI is expected as "courseId,resId": "c1,r9" gives courseId "c1" and resId "r9".
        // Parts after a second comma are ignored, and a URI with no comma throws
        // ArrayIndexOutOfBoundsException at uris[1].
        String courseId = uris[0];
        String resId = uris[1];

        // 查询DocumentResource
        DocumentResource resource = getStudyDataManager()
                .getDocument(courseId, resId, false, getResourceType(repoName))
                .toBlocking()
                .lastOrDefault(null);

        // lastOrDefault(null) yields null when the observable emits nothing; that case falls
        // through to the exception below.
        if (resource != null) {
            // 存储 doc 原数据
            resourceRepository.setExtraData(putExtraData(resourceRepository.getExtraData(), "repoExtraDataDocument", resource));

            // Extra data is written before parsing, so the document is already stored even if
            // parsing throws.
            return parseDocumentResource(resource);
        }

        // Reached only when no document was returned.
        throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
    }

    /**
     * 解析文档资源
     */
    private AbsRepositoryHandler.ResourceCreator parseDocumentResource(DocumentResource resource) throws DownloadException {
        // Builds a fresh creator, so resource indexes used below count only entries added in this
        // call.
        AbsRepositoryHandler.ResourceCreator creator = AbsRepositoryHandler.ResourceCreator.creator();
        AbsResourceAnalyzer<DocumentFileItem> analyzer;
        int type = resource.getDocumentType();

        // Image-group documents use a fixed analyzer key; every other type uses the key from
        // DownloadHelper.getDocType().
        if (type == 2) {// 文档类型为图片组
            analyzer = new DocumentAnalyzer("imagegroup");

        } else {
            analyzer = new DocumentAnalyzer(DownloadHelper.getDocType());

        }
        // Only the first host is used; every file URL is that host, a separator, then the item's
        // path.
        String repoPath = resource.getHosts().get(0) + File.separator;
        List<DocumentFileItem> items = resource.getFileItems();
        // Type 1 returns here before the analyzer is applied. It adds only the first "threescreen"
        // item, with ".ths" appended and its declared size; if there is no such item, the creator
        // is returned empty.
        if (resource.getDocumentType() == 1) {
            // 只下载第一个三屏文件
            for (DocumentFileItem item : items) {
                if (item.getType().equals("threescreen")) {
                    creator.addResource(DownloadResource.Builder(repoPath + item.getFilePath() + ".ths")
                            .fileSize(item.getFileSize())
                            .extraData("document"));
                    break;
                }
            }

            return creator;
        }

        // Only the first item that passes the analyzer is downloaded; an empty result returns an
        // empty creator.
        List<DocumentFileItem> filters = analyzer.filter(resource.getFileItems());

        if (!filters.isEmpty()) {
            DocumentFileItem item = filters.get(0);

            // 通常不会出现filePath下无filenames, 这里为了健壮性进行一定的处理
            if (item.getFileNames().isEmpty()) {//组图为单张
                creator.addResource(DownloadResource.Builder(repoPath + item.getFilePath())
                        .extraData("document"));
            } else {//组图为多张,要设置其真实大小

                String filePath = item.getFilePath() + File.separator;
                // Five or fewer names are added without sizes.
                if (item.getFileNames().size() <= 5) {
                    for (String fileName : item.getFileNames()) {
                        creator.addResource(DownloadResource.Builder(repoPath + filePath + fileName)
                                .extraData("document"));
                    }
                } else {
                    // Integer division, with the remainder added to the last entry. Example: size
                    // 1003 over 6 names gives 167 each, and the last gets 1003 - 6*167 + 167 =
                    // 168, so the total stays 1003.
                    long averageSize = item.getFileSize() / item.getFileNames().size();
                    for (String fileName : item.getFileNames()) {
                        creator.addResource(DownloadResource.Builder(repoPath + filePath + fileName)
                                .fileSize(averageSize)
                                .extraData("document"));
                    }
                    // 余数计入最后一个文件
                    creator.getResources().get(item.getFileNames().size() - 1).setFileSize(
                            item.getFileSize() -
                                    item.getFileNames().size() * averageSize + averageSize
                    );
                }
            }
        }

        return creator;
    }

    /**
     * Returns null for other names, but queryResource rejects those before calling this.
     */
    private ResourceType getResourceType(String repoName) {
        if (repoName.equals(DOCUMENT_REPO_NAME)) {
            return ResourceType.LESSON_DOCUMENT;
        } else if (repoName.equals(NDR_DOCUMENT_REPO_NAME)) {
            return ResourceType.LESSON_NDR_DOCUMENT;
        } else {
            return null;
        }
    }

    private StudyDataManager getStudyDataManager() {
        if (mStudyDataManager == null) {
            // Not synchronized; concurrent first calls could each build a manager.
            mStudyDataManager = new StudyDataManager();
        }
        return mStudyDataManager;
    }

    public static final Parcelable.Creator<StudyDocumentRepositoryHandler> CREATOR = new Parcelable.Creator<StudyDocumentRepositoryHandler>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public StudyDocumentRepositoryHandler createFromParcel(Parcel source) {
            return (StudyDocumentRepositoryHandler) source.readSerializable();
        }

        public StudyDocumentRepositoryHandler[] newArray(int size) {
            return new StudyDocumentRepositoryHandler[size];
        }
    };
}
