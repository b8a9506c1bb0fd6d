package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills LocalFileUtil's injected fields: the application context and the current user's id.
 */
public final class LocalFileUtil_MembersInjector implements MembersInjector<LocalFileUtil> {
    private final Provider<Context> contextProvider;
    private final Provider<Long> uidProvider;

    public LocalFileUtil_MembersInjector(Provider<Context> contextProvider, Provider<Long> uidProvider) {
        this.contextProvider = contextProvider;
        this.uidProvider = uidProvider;
    }

    public static MembersInjector<LocalFileUtil> create(Provider<Context> contextProvider, Provider<Long> uidProvider) {
        return new LocalFileUtil_MembersInjector(contextProvider, uidProvider);
    }

    @Override
    public void injectMembers(LocalFileUtil instance) {
        // A null target is refused before any field is set, so it is never half injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field makes its own get call on its provider, so an unscoped provider gives a fresh
        // value on every injection.
        instance.mContext = contextProvider.get();
        instance.mUid = uidProvider.get();
    }
}
