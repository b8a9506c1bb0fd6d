/*
 * Maps throwables to hint strings through processors keyed by the canonical name of the exception
 * class each one handles. A single lazily created instance registers a default processor and a
 * data-access exception processor. getErrorHint picks the processor for the throwable's exact
 * class and falls back to the one registered under Throwable when there is none or it gives an
 * empty hint.
 */
package com.nd.sdp.android.alarmclock.component.error;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.android.alarmclock.component.di.Dagger;
import com.nd.sdp.android.alarmclock.component.error.processor.DaoExceptionProcessor;
import com.nd.sdp.android.alarmclock.component.error.processor.DefaultProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public final class ErrorImpl implements IError {
    /**
     * The keys are canonical class names, so a lookup matches the exact class only; a subclass of
     * a handled exception gets the default hint.
     */
    private final Map<String, Processor> mProcessors = new HashMap<>();

    /**
     * Asks the component for the Application, so the component must be buildable when the instance
     * is first touched.
     */
    private ErrorImpl(){
        Application application = Dagger.instance.getAlarmClockCmp().application();

        addProcessor(new DefaultProcessor(application));
        addProcessor(new DaoExceptionProcessor(application));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IError instance(){
        return Loader.instance;
    }

    /**
     * Holder class: the instance is built when instance() first reads this field, and JVM class
     * initialization runs the constructor only once.
     */
    private static final class Loader{
        private static final ErrorImpl instance = new ErrorImpl();

        private Loader(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public synchronized void addProcessor(Processor pProcessor) {
        if(pProcessor == null){
            throw new IllegalArgumentException("processor should be not null");
        }

        Class clazz = pProcessor.getClazz();
        if(clazz == null){
            throw new IllegalArgumentException("getClazz() should be not return null");
        }

        String className = clazz.getCanonicalName();
        // A second processor for the same class throws IllegalStateException, so the first one
        // registered stays in force.
        if(mProcessors.containsKey(className)){
            throw new IllegalStateException("more than one processor return class name=[" + className + "]");
        }

        mProcessors.put(className, pProcessor);
    }

    @Override
    public String getErrorHint(@Nullable Throwable pThrowable) {
        String errHint;

        if(pThrowable == null){
            errHint = getDefaultErrorHint(null);
        }else {
            String className = pThrowable.getClass().getCanonicalName();

            if(Throwable.class.getCanonicalName().equals(className)){
                errHint = getDefaultErrorHint(pThrowable);
            }else {
                if(mProcessors.containsKey(className)){
                    errHint = mProcessors.get(className).getErrorHint(pThrowable);

                    // TextUtils.isEmpty treats both null and an empty string as empty, so a
                    // processor that declines to give a hint also leads to the default.
                    if(TextUtils.isEmpty(errHint)){
                        errHint = getDefaultErrorHint(pThrowable);
                    }
                }else {
                    errHint = getDefaultErrorHint(pThrowable);
                }
            }
        }

        return errHint;
    }

    @NonNull
    private String getDefaultErrorHint(@Nullable Throwable pThrowable) {
        String defaultErrorHint;
        // This relies on a DefaultProcessor being registered under Throwable's canonical name; a
        // null pThrowable is passed through as is.
        DefaultProcessor defaultProcessor = (DefaultProcessor) mProcessors.get(Throwable.class.getCanonicalName());
        defaultErrorHint = defaultProcessor.getErrorHint(pThrowable);
        return defaultErrorHint;
    }
}
