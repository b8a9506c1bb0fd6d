package com.nd.hy.android.lesson.core.expand.plugins.base;

public class AbsCsPlugin {
}
