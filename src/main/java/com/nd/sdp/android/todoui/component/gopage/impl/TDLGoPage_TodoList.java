package com.nd.sdp.android.todoui.component.gopage.impl;

import android.content.Context;

import com.nd.sdp.android.todoui.view.activity.TDLTodoListActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class TDLGoPage_TodoList extends TDLGoPage_Base {

    private static final String PAGE_TODOLIST = "todoList";

    @Override
    public String getPageName() {
        return PAGE_TODOLIST;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The page URI and its parameters are not read.
        TDLTodoListActivity.start(context);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(TDLTodoListActivity.class.getName());
    }
}
