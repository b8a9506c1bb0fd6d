// Stand-in for MuPDF's MuPDFCore (outside code, a PDF renderer): not rebuilt. It opens the file
// with Android's PdfRenderer to know its pages; a file that can't be opened throws, as MuPDF does.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public class MuPDFCore {
    private final int pageCount;

    public MuPDFCore(Context context, String path) throws IOException {
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        PdfRenderer renderer = new PdfRenderer(fd);
        try {
            pageCount = renderer.getPageCount();
        } finally {
            renderer.close();
        }
    }

    public int countPages() {
        return pageCount;
    }

    /** PdfRenderer opens no protected file, so an opened one never needs a password. */
    public boolean needsPassword() {
        return false;
    }

    /**
     * Accepts any password; MuPDF's checks it against the document.
     */
    public boolean authenticatePassword(String password) {
        return true;
    }
}
