package com.nd.sdf.activityui.di.component;

import android.util.Log;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.inject.Inject;

// The activity module's Dagger component (what generated code would be):
// inject(target) fills each empty @Inject field of the target with a new instance of the field's
// type, made through its no-argument constructor.
public class ActCmp {
    private static final String TAG = "ActCmp";

    /** A new instance through the no-argument constructor, or else one whose parameters are all known. */
    private static Object create(Class<?> type) throws Exception {
        try {
            // The no-argument constructor wins whenever there is one.
            Constructor<?> ctor = type.getDeclaredConstructor();
            // Lets private constructors be used as well.
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (NoSuchMethodException e) {
            // getDeclaredConstructors has no set order, so when several fit, which one is used is
            // not fixed.
            for (Constructor<?> ctor : type.getDeclaredConstructors()) {
                Class<?>[] params = ctor.getParameterTypes();
                Object[] args = new Object[params.length];
                boolean ok = true;
                for (int i = 0; i < params.length && ok; i++) {
                    args[i] = provide(params[i]);
                    ok = args[i] != null;
                }
                if (ok) {
                    ctor.setAccessible(true);
                    return ctor.newInstance(args);
                }
            }
            // When no constructor has all its parameters known, the first NoSuchMethodException
            // goes up, and inject() logs it.
            throw e;
        }
    }

    /**
     * Only IActivityOperator and IError are known. Any other type gives null.
     */
    private static Object provide(Class<?> type) {
        if (type == IActivityOperator.class) {
            return ActivityOperator.instance();
        }
        if (type == IError.class) {
            return new IError() {
                @Override
                public String getErrorMsg(Throwable throwable) {
                    // A null throwable gives "", and a null message gives "null".
                    return throwable == null ? "" : String.valueOf(throwable.getMessage());
                }
            };
        }
        return null;
    }

    public void inject(Object target) {
        if (target == null) {
            return;
        }
        // Superclasses are walked too, so inherited @Inject fields get filled. Object itself is
        // skipped.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.isAnnotationPresent(Inject.class)) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    // A field that is already set is left alone, so calling inject twice replaces
                    // nothing.
                    if (f.get(target) == null) {
                        f.set(target, create(f.getType()));
                    }
                } catch (Exception e) {
                    // A failed field stays null, and the remaining fields are still tried.
                    Log.w(TAG, "cannot inject " + f.getName(), e);
                }
            }
        }
    }
}
