// Stand-in for the hy plugin framework's Plugin (outside code): a part of a page (a player's bar,
// a study page's entry) made from its configuration entry. The host hands it its view (onBindView)
// and tells it of its life (onCreated, onAppStart, onAppDestroy, onDestroy); the plugin shows or
// hides that view.
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public abstract class Plugin {
    private final PluginContext pluginContext;
    private final PluginEntry pluginEntry;
    private View view;

    public Plugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        this.pluginContext = pluginContext;
        this.pluginEntry = pluginEntry;
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    public PluginEntry getPluginEntry() {
        return pluginEntry;
    }

    public Context getContext() {
        return pluginContext == null ? null : pluginContext.getContext();
    }

    /** Called by the host with the plugin's view; runs onBindView. */
    public final void bindView(View view) {
        this.view = view;
        onBindView(view);
    }

    public View getView() {
        return view;
    }

    public View findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public boolean isVisible() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void onCreated() {
    }

    public void onBindView(View view) {
    }

    public void onAppStart() {
    }

    public void onAppDestroy() {
    }

    public void onDestroy() {
    }
}
