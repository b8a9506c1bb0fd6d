package com.nd.hy.android.lesson.core.player.reader;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.player.provider.ResourceProvider;
import com.nd.sdp.ele.android.reader.DocumentReader;
import com.nd.sdp.ele.android.reader.core.DocumentLoader;
import com.nd.sdp.ele.android.reader.core.model.Document;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fetches a course document resource (its title and pages) from the course server and opens it in
 * the document reader; a failed fetch is shown in the reader.
 */
public class ReaderDocumentLoader implements DocumentLoader {

    private final ResourceProvider mResourceProvider;

    public ReaderDocumentLoader(ResourceProvider resourceProvider) {
        mResourceProvider = resourceProvider;
    }

    @Override
    public void load(final DocumentReader reader) {
        final PlatformResource resource = mResourceProvider.getPlatformResource();
        // The request runs on an I/O thread, and its result or error comes back on the main
        // thread, where the reader is called.
        mResourceProvider.getDataManager()
                .getDocument(mResourceProvider.getPlatformCourseInfo().getCourseId(), resource.getResourceId(),
                        true, resource.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DocumentResource>() {
                    @Override
                    public void call(DocumentResource documentResource) {
                        // The reader may have been removed while the request ran. A reader that is
                        // no longer added gets neither the document nor the error.
                        if (!reader.isAdded()) {
                            return;
                        }
                        // The server's title wins. The resource's own title is used only when the
                        // server sends none.
                        Document document = new Document(documentResource.getTitle() != null
                                ? documentResource.getTitle() : resource.getTitle());
                        document.setPageCount(documentResource.getPageCount());
                        reader.openDocument(document);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Same check as on success: getString and onDocumentFailed are only
                        // reached while the reader is added.
                        if (reader.isAdded()) {
                            reader.onDocumentFailed(reader.getString(R.string.reader_load_failed));
                        }
                    }
                });
    }
}
