package com.nd.sdp.courseware.exercisemaster.bridge;

import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterBridge;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterPresenter;
import com.nd.sdp.module.bridge.module.imp.ModuleBaseJsBridge;

/**
 * The module bridge that the exercise player's page gets as "IcrJsBridge": the module's calls and
 * events, and the presenter that the player's own calls go to.
 */
public abstract class BaseExerciseMasterBridge extends ModuleBaseJsBridge implements IExerciseMasterBridge {

    /**
     * Set only in the constructor. Subclasses hand the player's own calls to this presenter.
     */
    protected final IExerciseMasterPresenter mPresenter;

    public BaseExerciseMasterBridge(IExerciseMasterPresenter presenter) {
        mPresenter = presenter;
    }
}
