/*
 * Looks through chains of RxJava operator and subscriber objects by reflection to find the object
 * behind a scheduled task, such as an action, mapper, predicate or observer. find unwraps one
 * operator and recurses upstream through lift, doOnEach and subscribeOn sources. findAction tries
 * a fixed series of field paths on a task object and wraps the first hit in an ActionResult. Every
 * field read goes through SupportUtils, which yields null for any missing field, so each failed
 * path simply falls through to the next one.
 */
package com.velsavan.android.executor.pool.util;

import rx.internal.operators.OnSubscribeDoOnEach;
import rx.internal.operators.OnSubscribeFilter;
import rx.internal.operators.OnSubscribeLift;
import rx.internal.operators.OnSubscribeMap;
import rx.internal.operators.OperatorSubscribeOn;
import rx.internal.util.ActionObserver;
import rx.internal.util.ActionSubscriber;
import rx.observers.SafeSubscriber;

public class SubscribeFinder {
    public static final String TYPE_NONE = "none";
    public static final String TYPE_TIMER = "timer";

    /**
     * Pairs the located object with a type tag; both fields are set once in the constructor.
     */
    public static class ActionResult {
        String type;
        Object action;

        public ActionResult(String type, Object action) {
            this.type = type;
            this.action = action;
        }

        public String getType() {
            return type;
        }

        public Object getAction() {
            return action;
        }
    }

    /**
     * A null action gives null rather than an empty result, and a null type becomes TYPE_NONE.
     */
    public static ActionResult buildResult(String type, Object action) {
        return action == null ? null : new ActionResult(type == null ? TYPE_NONE : type, action);
    }

    /**
     * Checks the runtime class against each operator kind in turn and reads the field that holds
     * user code. It returns its argument when nothing matches or the field is null, so the result
     * is null only when the argument is null.
     */
    public static Object find(Object observable) {
        Object result = null;
        if (observable instanceof ActionObserver) {
            result = SupportUtils.getFiled(observable, "onNext");
            // An onNext whose class simple name ends in EmptyAction is a placeholder, so the
            // observer itself is returned instead.
            if (result != null && result.getClass().getSimpleName().endsWith("EmptyAction")) {
                result = observable;
            }

        } else if (observable instanceof OnSubscribeLift) {
            result = findOnSubscribeLift((OnSubscribeLift) observable);

        } else if (observable instanceof OnSubscribeDoOnEach) {
            result = findOnSubscribeDoOnEach((OnSubscribeDoOnEach) observable);

        } else if (observable instanceof OnSubscribeMap) {
            result = SupportUtils.getFiled(observable, "transformer");

        } else if (observable instanceof OperatorSubscribeOn) {
            result = findOperatorSubscribeOn((OperatorSubscribeOn) observable);

        } else if (observable instanceof OnSubscribeFilter) {
            result = SupportUtils.getFiled(observable, "predicate");

        }

        return result == null ? observable : result;
    }

    public static ActionResult findAction(Object action) {
        Object result = null;
        String type = "none";
        // The subscriber is accepted either directly as a SafeSubscriber or one level down under
        // child, and its actual subscriber is then unwrapped.
        Object subscriber = SupportUtils.getFiled(action, "val$subscriber");
        if (subscriber != null) {
            Object safeSubscriber = subscriber;
            if (!(safeSubscriber instanceof SafeSubscriber)) {
                safeSubscriber = SupportUtils.getFiled(safeSubscriber, "child");
            }
            if (safeSubscriber instanceof SafeSubscriber) {
                result = findSafeSubscriber((SafeSubscriber) safeSubscriber);
            }
        }
        // For a SchedulerExecutorAction, the result is replaced by command.val$args if present;
        // otherwise doOnEachObserver is read from the subscriber under command.callable.task,
        // first through actual and then directly.
        if (action instanceof SchedulerExecutor.SchedulerExecutorAction) {
            Object args = SupportUtils.getFiledDeep(action, "command", "val$args");
            if (args != null) {
                result = args;
            } else {
                Object temp = SupportUtils.getFiledDeep(action, "command", "callable");
                temp = SupportUtils.getFiledDeep(temp, "task", "val$subscriber");
                if (temp != null) {
                    result = find(SupportUtils.getFiledDeep(temp, "actual", "doOnEachObserver"));

                    if (result == null) {
                        result = find(SupportUtils.getFiledDeep(temp, "doOnEachObserver"));
                    }
                }
            }
        }

        // Each remaining path runs only while nothing has been found, so the first non-null wins
        // and reordering changes the reported object; only this first path tags the result as
        // timer.
        if (result == null) {
            result = SupportUtils.getFiledDeep(action, "val$action", "val$child", "child", "actual", "onNext");
            if (result != null) {
                type = "timer";
            }
        }
        if (result == null) {
            result = SupportUtils.getFiledDeep(action, "val$subscriber", "child", "actual", "onNext");
        }
        if (result == null) {
            result = SupportUtils.getFiledDeep(action, "val$subscriber", "actual", "onNext");
        }
        if (result == null) {
            result = SupportUtils.getFiledDeep(action, "val$subscriber", "actual");
        }
        if (result == null) {
            result = SupportUtils.getFiledDeep(action, "child", "producer", "child", "val$subscriber", "mapper");
        }
        if (result == null) {
            result = SupportUtils.getFiledDeep(action, "child", "predicate");
        }
        if (result == null) {
            result = SupportUtils.getFiledDeep(action, "child", "mapper");
        }
        if (result == null) {
            result = SupportUtils.getFiledDeep(action, "child", "actual");
        }
        // If child is missing, find(null) returns null, which differs from subscriber, so result
        // stays null.
        if (result == null) {
            subscriber = SupportUtils.getFiled(action, "val$subscriber");
            if (subscriber != null) {
                Object child = SupportUtils.getFiled(subscriber, "child");
                Object finder = find(child);
                if (finder != subscriber) {
                    result = finder;
                } else {
                    result = subscriber;
                }
            }
        }
        // An ActionSubscriber from any path is reduced to its onNext; if that field is null,
        // buildResult returns null.
        if (result != null) {
            if (result instanceof ActionSubscriber) {
                result = findActionSubscriber((ActionSubscriber) result);
            }
        }

        return buildResult(type, result);
    }

    /**
     * Recurses through nested SafeSubscriber and ActionSubscriber wrappers and returns actual
     * itself when it is neither type.
     */
    private static Object findSafeSubscriber(SafeSubscriber subscriber) {
        Object actual = SupportUtils.getFiled(subscriber, "actual");
        Object temp = null;
        if (actual != null) {
            temp = findAllSubscriber(actual);
        }
        return temp == null ? actual : temp;
    }

    private static Object findAllSubscriber(Object subscriber) {
        Object result = null;
        if (subscriber instanceof ActionSubscriber) {
            result = findActionSubscriber((ActionSubscriber) subscriber);
        } else if (subscriber instanceof SafeSubscriber) {
            result = findSafeSubscriber((SafeSubscriber) subscriber);
        }
        return result;
    }

    private static Object findActionSubscriber(ActionSubscriber subscriber) {
        Object result = SupportUtils.getFiled(subscriber, "onNext");
        if (result == null) {
            result = null;
        }
        return result;
    }

    /**
     * Follows parent.source.onSubscribe upstream; a broken chain gives null, so find falls back to
     * the lift object.
     */
    private static Object findOnSubscribeLift(final OnSubscribeLift observable) {
        Object result = SupportUtils.getFiledDeep(observable, "parent", "source", "onSubscribe");
        if (result != null) {
            result = find(result);
        }
        return result;
    }

    /**
     * Prefers the upstream source; without one it uses the observer's onNext.
     */
    private static Object findOnSubscribeDoOnEach(final OnSubscribeDoOnEach observable) {
        Object result = null;
        result = SupportUtils.getFiledDeep(observable, "source", "onSubscribe");
        if (result != null) {
            result = find(result);
        } else {
            result = SupportUtils.getFiledDeep(observable, "doOnEachObserver", "onNext");
        }
        return result;
    }

    /**
     * Returns the operator itself when no upstream is found, so the result here is never null.
     */
    private static Object findOperatorSubscribeOn(final OperatorSubscribeOn observable) {
        Object result = SupportUtils.getFiledDeep(observable, "source", "onSubscribe");
        if (result != null) {
            result = find(result);
        } else {
            result = observable;
        }
        return result;
    }

}
