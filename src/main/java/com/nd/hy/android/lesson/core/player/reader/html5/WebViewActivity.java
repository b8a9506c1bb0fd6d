package com.nd.hy.android.lesson.core.player.reader.html5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.nd.sdp.ele.android.reader.core.model.Document;

import java.io.File;

/**
 * Shows a downloaded web (HTML) document: its index.html when the document is a folder, else the
 * file itself.
 */
public class WebViewActivity extends AppCompatActivity {

    static final String EXTRA_DOCUMENT = "document";

    public static void start(Context context, Document document) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_DOCUMENT, document);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // With no document, or one without a URI, the activity closes at once and shows nothing.
        Document document = (Document) getIntent().getSerializableExtra(EXTRA_DOCUMENT);
        if (document == null || document.getDocUri() == null) {
            finish();
            return;
        }
        setTitle(document.getTitle());
        // The URI is read as a local path here, not as a URL.
        File file = new File(document.getDocUri());
        // A folder document opens through its index.html.
        if (file.isDirectory()) {
            file = new File(file, "index.html");
        }
        webView.loadUrl(Uri.fromFile(file).toString());
    }
}
