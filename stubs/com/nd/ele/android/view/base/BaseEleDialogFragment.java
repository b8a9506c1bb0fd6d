// Stand-in for the ele view library's BaseEleDialogFragment (outside code): a support
// DialogFragment that fills its @Restore fields from arguments and saved state, builds its view
// with createView(), runs afterCreate() through its page delegate and applies its window animation.
package com.nd.ele.android.view.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import java.io.Serializable;
import java.lang.reflect.Field;

public abstract class BaseEleDialogFragment extends DialogFragment implements ICallback<Bundle> {
    protected View mRootView;
    private RxPageDelegate pageDelegate;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Runs once the view exists. */
    protected abstract void afterCreate(Bundle savedInstanceState);

    /** Window animation style of the dialog; 0 keeps the default. */
    protected int getAnimStyle() {
        return 0;
    }

    protected RxPageDelegate generatePageDelegate() {
        return new RxPageDelegate(this, this);
    }

    public RxPageDelegate getPageDelegate() {
        return pageDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreFields(getArguments());
        restoreFields(savedInstanceState);
        pageDelegate = generatePageDelegate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null && getAnimStyle() != 0) {
            dialog.getWindow().setWindowAnimations(getAnimStyle());
        }
        pageDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void call(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Field field : restoreFields()) {
            try {
                Object value = field.get(this);
                String key = keyOf(field);
                if (value instanceof String) {
                    outState.putString(key, (String) value);
                } else if (value instanceof Parcelable) {
                    outState.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    outState.putSerializable(key, (Serializable) value);
                }
            } catch (IllegalAccessException ignored) {
                // made accessible in restoreFields()
            }
        }
    }

    @Override
    public void onDestroy() {
        if (pageDelegate != null) {
            pageDelegate.onDestroy();
        }
        super.onDestroy();
    }

    private void restoreFields(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        for (Field field : restoreFields()) {
            String key = keyOf(field);
            if (!bundle.containsKey(key)) {
                continue;
            }
            Object value = bundle.get(key);
            if (value == null && field.getType().isPrimitive()) {
                continue;
            }
            try {
                field.set(this, value);
            } catch (IllegalAccessException | IllegalArgumentException ignored) {
                // value of another type stored under the key: leave the field as it is
            }
        }
    }

    private java.util.List<Field> restoreFields() {
        java.util.List<Field> fields = new java.util.ArrayList<Field>();
        for (Class<?> cls = getClass(); cls != null && cls != BaseEleDialogFragment.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.isAnnotationPresent(Restore.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String keyOf(Field field) {
        String key = field.getAnnotation(Restore.class).value();
        return key.isEmpty() ? field.getName() : key;
    }
}
