/*
 * Wraps ReactChildContainerFragment. getReactFragment stores only the raw uri in the arguments.
 * onCreateView then validates that uri, builds the child's argument Bundle through ReactUri, adds
 * the JS SDK names read by ReactFile, and places the child under its class name into
 * react_container. Any validation failure makes onCreateView return null, which leaves this
 * fragment without a view.
 */
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.app.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ReactFile;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * 这只是一个包裹fragment实际的fragment是：<br/>
 *     {@link ReactChildContainerFragment}
 */
public class ReactContainerFragment extends Fragment{
    static final String REACT_URI = "react_uri";

    public ReactContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ReactUri reactUri;
        // The REACT_URI argument set by getReactFragment is the only input.
        String uri = getArguments().getString(REACT_URI);
        PageUri pageUri = new PageUri(uri);
        if(!"react".equals(pageUri.getProtocol())){
            Logger.e(ReactChildContainerFragment.class,"uir is invalid: "+uri);
            return null;
        }
        String plugin = pageUri.getPlugin();
        String page = pageUri.getPageName();
        if(TextUtils.isEmpty(plugin) || TextUtils.isEmpty(page)){
            Logger.e(ReactChildContainerFragment.class, "plugin and page are all necessary!");
            return null;
        }
        reactUri = new ReactUri(pageUri);
        // A null Bundle means the component or its main.bundle could not be found.
        Bundle bundle = reactUri.getBundle(getContext());
        if(bundle==null){
            return null;
        }
        ArrayList<String> sdkName = null;
        try {
            // Exceptions are only printed; sdkName then stays null and falls through to the
            // empty-list fallback below.
            sdkName = ReactFile.readSdkDependencies(getActivity(), uri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(sdkName == null){
            Logger.w(ReactAppManager.class, "读取js sdk 信息失败! —— " + pageUri.toString());
            sdkName = new ArrayList<>();
        }
        // An empty list is still stored, so the child always finds the key present.
        bundle.putStringArrayList(ReactUri.INTENT_KEY_JS_SDK_NAME_LIST,sdkName);

        ReactChildContainerFragment reactChildContainerFragment = new ReactChildContainerFragment();
        reactChildContainerFragment.setArguments(bundle);

        // Inflated without a parent, so the layout root's own layout parameters are not applied
        // here.
        View root = inflater.inflate(R.layout.react_contain_layout, null);
        FragmentManager fm = getChildFragmentManager();
        // When the child manager already holds a restored child with this tag, no second one is
        // added and the freshly built child is discarded.
        if (fm.findFragmentByTag(ReactChildContainerFragment.class.getCanonicalName()) == null) {
            FragmentTransaction trans = fm.beginTransaction();
            trans.add(R.id.react_container, reactChildContainerFragment, ReactChildContainerFragment.class.getCanonicalName());
            // commit() runs asynchronously, so the child is attached after the root view is
            // returned.
            trans.commit();
        }
        return root;
    }

    /**
     * 获取指定uir的包裹fragment<br>
     *     uir保存在参数中，在{@link #onCreateView}中解析<br>
     *     uir必须指定js包和page<br>
     */
    public static Fragment getReactFragment(Context context, String uri){
        // No parsing happens here; an invalid uri still gives a fragment, which later shows no
        // view.
        Fragment fragment = new ReactContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(REACT_URI, uri);
        fragment.setArguments(bundle);
        return fragment;
    }

}
