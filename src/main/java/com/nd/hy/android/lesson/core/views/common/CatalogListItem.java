package com.nd.hy.android.lesson.core.views.common;

public class CatalogListItem {
}
