package com.nd.sdp.courseware.exerciseweaver

import com.nd.sdp.courseware.exerciseweaver.constant.exerciseWeaverEnvironment
import com.nd.sdp.courseware.exerciseweaver.model.ExerciseWeaverEnvironment
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.component.ComponentBase

/**
 * The exercise weaver's component (courseware-exercise-weaver): at the start it gives the weaver
 * its environment, from the service's HOST and VERSION.
 */
class ExerciseWeaverComponent : ComponentBase() {

    override fun onInit() {
        // The service bean may be absent and a property may come back null. Either way the default
        // is used, so the environment never holds null.
        val service = AppFactory.instance().configManager.getServiceBean(COMPONENT_ID)
        exerciseWeaverEnvironment = ExerciseWeaverEnvironment(
                service?.getProperty("HOST", DEFAULT_HOST) ?: DEFAULT_HOST,
                service?.getProperty("VERSION", DEFAULT_VERSION) ?: DEFAULT_VERSION)
    }

    companion object {
        const val COMPONENT_ID = "com.nd.sdp.courseware.courseware-exercise-weaver"
        private const val DEFAULT_HOST = "https://cdn.example/v0.1/static/esp_developer"
        private const val DEFAULT_VERSION = "1.0.0"
    }
}
