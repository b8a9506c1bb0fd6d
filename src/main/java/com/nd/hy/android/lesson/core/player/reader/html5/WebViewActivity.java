package com.nd.hy.android.lesson.core.player.reader.html5;

public class WebViewActivity {
}
