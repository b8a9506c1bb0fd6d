package com.nd.android.im.im_email.ui.contact.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.contact.adapter.ContactListAdapter;
import com.nd.android.im.im_email.ui.contact.presenter.ContactListView;
import com.nd.android.im.im_email.ui.contact.presenter.impl.ContactListPresenter;
import com.nd.android.im.im_email.ui.contact.view.ContactListCallback;
import com.nd.android.im.im_email.ui.contact.widget.ContactItemDecoration;

import java.util.List;

/**
 * The email contact list shown by EmailContactListActivity: loads the contacts from the server
 * (GET contacts) through ContactListPresenter; a row opens the conversation.
 */
public class EmailContactListFragment extends Fragment implements ContactListCallback {
    private RecyclerView list;
    private ContactListAdapter adapter;
    private ContactListView presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setId(com.nd.app.factory.emailapp.R.id.rv_contacts);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.addItemDecoration(new ContactItemDecoration(inflater.getContext(), 0));
        adapter = new ContactListAdapter(inflater.getContext());
        list.setAdapter(adapter);
        // a fragment inflated from a <fragment> tag gets the tag's id on its root view: keep rv_contacts on the list
        android.widget.FrameLayout root = new android.widget.FrameLayout(inflater.getContext());
        root.addView(list);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new ContactListPresenter(this);
        // Loading starts only once the view exists, so the callbacks have an adapter to fill.
        presenter.refreshContacts();
    }

    @Override
    public void onContactsLoaded(List<EmailContact> contacts) {
        // A null list leaves the shown items as they are.
        if (adapter != null && contacts != null) {
            adapter.setItems(contacts);
        }
    }

    @Override
    public void onLoadCompleted() {
    }

    @Override
    public void onLoadError(Throwable e) {
    }

    @Override
    public void onDestroyView() {
        // The presenter is released and dropped before the adapter, so no contacts arrive while
        // the adapter is released. A new presenter is made if the view is created again.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroyView();
    }
}
