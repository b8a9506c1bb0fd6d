package com.nd.android.sdp.im_plugin_sdk;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Stand-in for the IM plugin SDK's TriggerEventObserverManager, which is outside code: the host
 * hands on the events it receives for the plug-ins (an action name with its parameters), and a
 * plug-in observes those of one action.
 */
public enum TriggerEventObserverManager {
    INSTANCE;

    private final Subject<Action, Action> events = new SerializedSubject<>(PublishSubject.<Action>create());

    /** Hands an event on to the plug-ins that observe its action. */
    public void triggerEvent(String action, Map<String, Object> param) {
        events.onNext(new Action(action, param));
    }

    public Observable<Map<String, Object>> getActionObservable(final String action) {
        return events.filter(new Func1<Action, Boolean>() {
            @Override
            public Boolean call(Action event) {
                return action.equals(event.name);
            }
        }).map(new Func1<Action, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Action event) {
                return event.param;
            }
        });
    }

    private static final class Action {
        final String name;
        final Map<String, Object> param;

        Action(String name, Map<String, Object> param) {
            this.name = name;
            this.param = param;
        }
    }
}
