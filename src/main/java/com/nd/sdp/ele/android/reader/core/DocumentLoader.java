package com.nd.sdp.ele.android.reader.core;

import com.nd.sdp.ele.android.reader.DocumentReader;

/**
 * Fetches the document that a reader shows and opens it there (DocumentReader.openDocument, on the
 * main thread), or tells it that the document can't be had (DocumentReader.onDocumentFailed).
 */
public interface DocumentLoader {
    void load(DocumentReader reader);
}
