package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainActionRule;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;

import rx.Observable;
import rx.functions.Action1;

/**
 * Whether the platform lets the user into a train: fetched from the training server and kept in
 * the TrainActionRule table under the train's id.
 */
public class TrainActionRuleStore extends BaseManager {

    private final String mTrainId;

    private TrainActionRuleStore(String trainId) {
        mTrainId = trainId;
    }

    public static TrainActionRuleStore get(String trainId) {
        return new TrainActionRuleStore(trainId);
    }

    public Observable<TrainActionRule> network() {
        // This runs before the subscriber sees the rule, and the rule is still passed on after
        // saving.
        return getApi().getTrainActionRule(mTrainId).doOnNext(new Action1<TrainActionRule>() {
            @Override
            public void call(TrainActionRule rule) {
                if (rule != null) {
                    // The train id is stamped here because the rule is kept under it. A null
                    // answer saves nothing.
                    rule.setTrainId(mTrainId);
                    rule.save();
                }
            }
        });
    }
}
