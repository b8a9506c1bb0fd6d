package com.nd.hy.android.lesson.core.player;

public class CoursePlayerLauncher {
}
