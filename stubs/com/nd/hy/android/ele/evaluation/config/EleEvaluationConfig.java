// Stand-in for the ele evaluation library's EleEvaluationConfig (outside code): the evaluation
// module's settings: the server environment and whether the current user may write evaluations.
package com.nd.hy.android.ele.evaluation.config;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public final class EleEvaluationConfig {
    private static final EleEvaluationConfig INSTANCE = new EleEvaluationConfig();

    private volatile ProtocolConstant.ENV_TYPE environment;
    private volatile boolean canUserEvaluate;

    private EleEvaluationConfig() {
    }

    public static EleEvaluationConfig getInstance() {
        return INSTANCE;
    }

    public void init(ProtocolConstant.ENV_TYPE environment) {
        this.environment = environment;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return environment;
    }

    public void setCanUserEvaluate(boolean canUserEvaluate) {
        this.canUserEvaluate = canUserEvaluate;
    }

    public boolean isCanUserEvaluate() {
        return canUserEvaluate;
    }
}
