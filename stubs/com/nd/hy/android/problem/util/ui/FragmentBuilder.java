// Stand-in for the hy problem library's FragmentBuilder (outside code): puts values into a
// fragment's arguments and hands the fragment back.
package com.nd.hy.android.problem.util.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public final class FragmentBuilder {
    private final Fragment fragment;
    private final Bundle args = new Bundle();

    private FragmentBuilder(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FragmentBuilder create(Fragment fragment) {
        return new FragmentBuilder(fragment);
    }

    public FragmentBuilder putString(String key, String value) {
        args.putString(key, value);
        return this;
    }

    public FragmentBuilder putInt(String key, int value) {
        args.putInt(key, value);
        return this;
    }

    public FragmentBuilder putBoolean(String key, boolean value) {
        args.putBoolean(key, value);
        return this;
    }

    public FragmentBuilder putSerializable(String key, Serializable value) {
        args.putSerializable(key, value);
        return this;
    }

    public Fragment build() {
        fragment.setArguments(args);
        return fragment;
    }
}
