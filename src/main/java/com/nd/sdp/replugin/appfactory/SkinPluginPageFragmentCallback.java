/*
 * Wraps an optional plugin PageFragmentCallback so page fragments receive a skin-aware, themed
 * Context and a LayoutInflater built from it. The context is built lazily on the first getContext
 * call and cached in the instance. The skin tied to that context is destroyed in onDestroy.
 */
package com.nd.sdp.replugin.appfactory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.BasePageFragment;
import android.support.v4.app.PageFragmentCallback;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.nd.android.skin.Skin;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <pre>
 * 包装了的PageFragmentCallback 根据现有换肤方案使用Skin将woker的context重新包装了，增加对换肤的支持。
 * 1.实现换肤逻辑init
 * 2 加载这些皮肤
 * </pre>
 */
@Keep
public class SkinPluginPageFragmentCallback implements PageFragmentCallback {

    /**
     * Built once by getContext and reused for any fragment passed to this callback afterwards.
     * onDestroy reads it, so getContext must have run before then, or null is passed to
     * Skin.getSkin.
     */
    private Context mSkinContext;

    @Nullable
    private PageFragmentCallback mPluginPageFragmentCallback;

    public SkinPluginPageFragmentCallback(@Nullable PageFragmentCallback pluginPageFragmentCallback) {
        mPluginPageFragmentCallback = pluginPageFragmentCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(BasePageFragment fragment) {
        // Only onCreate is forwarded to the wrapped callback; the other methods here handle the
        // fragment themselves.
        if (mPluginPageFragmentCallback != null) {
            mPluginPageFragmentCallback.onCreate(fragment);
        }
    }



    @Override
    public LayoutInflater getLayoutInflater(BasePageFragment fragment, Bundle savedInstanceState) {
        // Going through getContext makes inflated views resolve resources and theme attributes
        // against the skinned, themed context.
        return LayoutInflater.from(getContext(fragment));
    }

    /**
     * 返回的context是经过初始化包含皮肤的context.
     * @param fragment
     * @return
     */
    @Override
    public Context getContext(BasePageFragment fragment) {
        if (mSkinContext == null) {
            Context context=fragment.getSuperContext();
            context = Skin.wrap(context);
            Context themedContext = new ContextThemeWrapper(context, R.style.CommonBase_Theme);
            //获取顶层Activity
            Activity rootActivity = fragment.getActivity();
            // getActivity returns null when the fragment is not attached, and that value would be
            // handed to init as the root activity.
            Skin.getSkin(themedContext).init(themedContext, Skin.getSystemSkinContext(), rootActivity, 0);
            mSkinContext=themedContext;
        }
        return mSkinContext;
    }

    @Override
    public void onDestroy(BasePageFragment basePageFragment) {
        Skin.getSkin(mSkinContext).destory();
    }
}
