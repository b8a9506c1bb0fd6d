/*
 * Loads spot-check tasks page by page and the list of spot-check rules through TransactionHttpCom,
 * then hands the results to the view. Each successful getSpotCheckReason replaces the cached rules
 * in mSpotRules. getSortRule reads that cache to reorder and renumber rule items, so it changes
 * nothing until a rules fetch has delivered data. The one-shot isNeedToast flag, armed by
 * setNeedToast, lets a random-type task fetch show a short-result toast once.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.CountListModel;
import com.nd.sdp.transaction.sdk.bean.SpotCheckInfo;
import com.nd.sdp.transaction.sdk.bean.SpotRule;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.ISpotCheckFragmentPresenter;
import com.nd.sdp.transaction.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SpotCheckFragmentPresenterImpl extends BasePresenterImpl implements
        ISpotCheckFragmentPresenter {

    /**
     * Receives every loading, toast and list callback; set once in the constructor.
     */
    private IView mView;
    /**
     * Cached rules in the order the server returned them. getSpotRules returns this same list
     * instance, so callers see it change after later fetches.
     */
    private List<SpotRule> mSpotRules = new ArrayList<>();
    /**
     * One-shot flag: onNext clears it after showing the toast, so it fires again only after
     * another setNeedToast(true).
     */
    private boolean isNeedToast = false;


    public SpotCheckFragmentPresenterImpl(IView view) {
        this.mView = view;
    }

    public List<SpotRule> getSpotRules() {
        return mSpotRules;
    }

    public void setNeedToast(boolean needToast) {
        isNeedToast = needToast;
    }

    @Override
    public void getSpotCheckTask(final boolean isRandomType, final int pageSize, final int pageNumber, long id) {
        // No scheduler is applied here, so the callbacks run on whatever thread the returned
        // Observable emits on.
        TransactionHttpCom.getSpotCheckTask(isRandomType, pageSize, pageNumber, id).subscribe(new Subscriber<CountListModel<SpotCheckInfo>>() {
            @Override
            public void onStart() {
                super.onStart();
                mView.loading(true);
            }

            @Override
            public void onCompleted() {
                mView.loading(false);
                mView.setRefreshingFinish();
            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                mView.setRefreshingFinish();
                mView.toast(e.getMessage());
            }

            @Override
            public void onNext(CountListModel<SpotCheckInfo> spotCheckInfoServerListModel) {
                // A null model is treated as an empty page with a total count of 0.
                List<SpotCheckInfo> datas = null;
                int totalCount = 0;
                if (spotCheckInfoServerListModel != null) {
                    datas = spotCheckInfoServerListModel.getItems();
                    totalCount = spotCheckInfoServerListModel.getCount();
                }
                mView.totalSize(totalCount);
                // Example: random type, pageSize 20, server count 5 gives a toast built with 5,
                // and later pages stay silent until the flag is set again.
                if(isRandomType && totalCount < pageSize && isNeedToast){
                    String msg = ContextUtil.INSTANCE.getPluginContext().getString(R.string.transaction_current_check_task,
                            totalCount);
                    mView.toast(msg);
                    isNeedToast = false;
                }
                // Page 0 replaces the view's list and any other page number appends to it, so page
                // numbers start at 0.
                if (pageNumber == 0) {
                    mView.bindListData(datas);
                } else {
                    mView.appendListData(datas);
                }

                int size = 0;
                if (datas != null) {
                    size = datas.size();
                }
                // Compares only this page's size with the server total. For example, a count of 30
                // with 20 items returned calls setLoadFinish, while 30 items with a count of 30
                // does not.
                if (size < totalCount)
                    mView.setLoadFinish();
            }
        });
    }

    @Override
    public void getSpotCheckReason(final boolean needToDlg) {

        TransactionHttpCom.getCheckRules()
                .subscribe(new Subscriber<CountListModel<SpotRule>>() {
                    @Override
                    public void onCompleted() {
                        mView.setRefreshingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setRefreshingFinish();
                    }


                    @Override
                    public void onNext(CountListModel<SpotRule> spotRuleCountListModel) {

                        // Clearing before addAll replaces the cache rather than merging into it,
                        // so repeated fetches don't pile up duplicates.
                        mSpotRules.clear();
                        mSpotRules.addAll(spotRuleCountListModel.getItems());

                        // The cache is refreshed either way, and the view receives the list only
                        // when the caller asked for the dialog.
                        if (needToDlg) {
                            mView.getReason(spotRuleCountListModel.getItems());
                        }
                        mView.setLoadFinish();
                    }
                });

    }

    /**
     * 调整显示的序号
     */
    public List<SpotRule> getSortRule(List<SpotRule> items){
        List<SpotRule> desItems;
        // With nothing to match against, for example before any rules fetch, the input list comes
        // back as it is.
        if(items == null || items.isEmpty()|| mSpotRules.isEmpty()){
            return items;
        }
        desItems = new ArrayList<>();
        // The outer loop over the cached rules makes the result follow cache order. For example,
        // cache [A,B,C] and items [C,A] give [A numbered 1, C numbered 3]. Items whose content
        // matches no cached rule are dropped, and a rule content that appears twice in the cache
        // adds the matching item twice.
        for(int i = 0; i < mSpotRules.size(); i++){
            for(SpotRule temp : items){
                if(temp.getRuleContent().equals(mSpotRules.get(i).getRuleContent())){
                    temp.setNumber(i +1);
                    desItems.add(temp);
                }
            }
        }
        return desItems;
    }
}
