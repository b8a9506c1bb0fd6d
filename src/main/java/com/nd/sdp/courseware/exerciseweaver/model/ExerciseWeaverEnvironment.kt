package com.nd.sdp.courseware.exerciseweaver.model

/**
 * Where the exercise weaver comes from: the component's HOST and VERSION. The player script that
 * the weaver page asks for lies at HOST/VERSION/exercise-weaver.js.
 */
class ExerciseWeaverEnvironment(val host: String, val version: String) {

    val path: String
        get() = "$host/$version/exercise-weaver.js"
}
