package com.nd.hy.android.lesson.core.download.doc;

import android.text.TextUtils;

import com.nd.hy.android.lesson.core.download.base.AbsResourceAnalyzer;
import com.nd.hy.android.lesson.core.model.resource.DocumentFileItem;

import java.util.List;

/**
 * Picks a document's files of the wanted type (e.g. "pdf", "imagegroup"); when the document has
 * none of that type (or no type is wanted), its first files.
 */
public class DocumentAnalyzer extends AbsResourceAnalyzer<DocumentFileItem> {

    private final String mDocType;

    public DocumentAnalyzer(String docType) {
        mDocType = docType;
    }

    @Override
    public List<DocumentFileItem> filter(List<DocumentFileItem> items) {
        List<DocumentFileItem> result = super.filter(items);
        // Only the first file is taken as the fallback, and null or empty input stays empty. E.g.
        // "pdf" wanted with files [imagegroup, doc] gives [imagegroup].
        if (result.isEmpty() && items != null && !items.isEmpty()) {
            result.add(items.get(0));
        }
        return result;
    }

    @Override
    protected boolean accept(DocumentFileItem item) {
        // With no wanted type nothing is accepted, so the fallback applies.
        return !TextUtils.isEmpty(mDocType) && mDocType.equals(item.getType());
    }
}
