package com.nd.hy.android.lesson.core.player.provider;

public class ResourceProvider {
}
