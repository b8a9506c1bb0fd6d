package com.nd.sdp.courseware.exercisemaster;

import com.nd.sdp.courseware.exercisemaster.utils.EnvironmentUtils;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The exercise player's component (courseware-exercise-master), that the player's container looks
 * for: at the start it reads the player's environment from the service's HOST and VERSION.
 */
public class ExerciseMasterComponent extends ComponentBase {

    @Override
    public void onInit() {
        // The environment is read once, when the component is initialised.
        EnvironmentUtils.initEnvironment();
    }
}
