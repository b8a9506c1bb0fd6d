package com.nd.sdp.courseware.exerciseweaver.constant

import com.nd.sdp.courseware.exerciseweaver.model.ExerciseWeaverEnvironment

/**
 * Must be assigned before first read, or Kotlin throws UninitializedPropertyAccessException.
 */
lateinit var exerciseWeaverEnvironment: ExerciseWeaverEnvironment

//TODO 添加线上 Weaver 环境地址 此处是为了方便 mock weaver 调用的 URL
const val URL_WEAVER_ONLINE =
        "file:///android_asset/com.nd.sdp.courseware.exercise/weaver/mobile-render-access.html"

// TODO 此处 URL 为模拟接口提供的占位，不用关注
const val JS_PLACEHOLDER = "https://exercise.courseware.com/jsLibrary.js"
