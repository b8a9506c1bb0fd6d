package com.nd.hy.android.lesson.core.player.video.provider;

import com.nd.hy.android.lesson.core.model.resource.DocumentFileItem;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.model.resource.VideoDocRelation;
import com.nd.hy.android.lesson.core.model.resource.VideoDocument;
import com.nd.sdp.ele.android.video.doc.DocumentProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The document beside a course video: the page images of its "image" files on its first host,
 * and the page of the last relation that started at or before a second.
 */
public class VideoDocumentProvider implements DocumentProvider {

    private final VideoDocument mVideoDocument;

    public VideoDocumentProvider(VideoDocument videoDocument) {
        mVideoDocument = videoDocument;
    }

    @Override
    public List<String> getPageUrls() {
        List<String> urls = new ArrayList<>();
        DocumentResource document = mVideoDocument.getDocumentResource();
        // With no document, no file items or no host, there are no pages: an empty list, never
        // null.
        if (document == null || document.getFileItems() == null || document.getHosts() == null
                || document.getHosts().isEmpty()) {
            return urls;
        }
        for (DocumentFileItem item : document.getFileItems()) {
            if ("image".equals(item.getType()) && item.getFileNames() != null) {
                for (String name : item.getFileNames()) {
                    // URL = first host + "/" + file path + "/" + name, e.g. "h", "p" and "1.jpg"
                    // give "h/p/1.jpg".
                    urls.add(document.getHosts().get(0) + "/" + item.getFilePath() + "/" + name);
                }
                // Only the first "image" item with file names is used.
                break;
            }
        }
        return urls;
    }

    @Override
    public int getPageAt(long second) {
        // Page 0 until some relation has started.
        int page = 0;
        if (mVideoDocument.getRelations() != null) {
            for (VideoDocRelation relation : mVideoDocument.getRelations()) {
                // getDuration is taken as the relation's start second. There is no break, so the
                // last matching relation in list order wins. With starts 0 and 30 mapping to pages
                // 1 and 2, second 45 gives page 2.
                if (relation.getDuration() <= second) {
                    page = relation.getPageNumber();
                }
            }
        }
        return page;
    }
}
