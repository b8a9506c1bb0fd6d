package com.nd.hy.android.lesson.core.views.content.status;

public class ResDownloadStatus {
}
