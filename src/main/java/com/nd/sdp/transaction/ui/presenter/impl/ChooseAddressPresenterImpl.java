/*
 * Presents the address picker: the common list is the user's recently chosen addresses stored on
 * the device, while searches go to the server. Recent addresses are kept per user as a JSON list
 * in SharedPreferences. getCommonModel loads that list into mTaskAddress, and saveCommonAddress
 * edits the same list and writes it back. If getCommon has not run before a save, the stored list
 * is replaced by the new choice instead of being extended.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nd.sdp.transaction.sdk.bean.CountListModel;
import com.nd.sdp.transaction.sdk.bean.TaskAddress;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IBaseListPresenter;
import com.nd.sdp.transaction.ui.presenter.IChooseAddressPresenter;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChooseAddressPresenterImpl extends BaseListPresenterImpl<TaskAddress> implements IChooseAddressPresenter {

    /**
     * Prefix of the preferences file name; the current user's id is appended, e.g.
     * "common_address_42".
     */
    public static final String COMMON_ADDRESS_KEY = "common_address_";
    /**
     * Used as the key of the JSON string inside that preferences file.
     */
    public static final String COMMON_ADDRESS_FILE_NAME = "COMMON_ADDRESS";

    /**
     * Recent addresses loaded by getCommonModel; null until then, or when nothing is stored.
     */
    private List<TaskAddress> mTaskAddress;
    private Context mApplicationContext;

    public ChooseAddressPresenterImpl(IBaseListPresenter.IBaseListView<TaskAddress> view, Context context) {
        super(view);
        // Only the application context is kept, so the presenter holds no reference to the screen
        // that was passed in.
        mApplicationContext = context.getApplicationContext();
    }

    @Override
    CountListModel<TaskAddress> getCommonModel() throws ResourceException {
        CountListModel<TaskAddress> countListModel = new CountListModel<>();
        List<TaskAddress> taskAddress = getCommonAddress();
        mTaskAddress = taskAddress;
        // No total is set on this model; the common list is not paged.
        countListModel.setItems(taskAddress);
        return countListModel;
    }

    @Override
    CountListModel<TaskAddress> searchModel(String key, int offset) throws ResourceException, UnsupportedEncodingException   {
        return TransactionHttpCom.searchAddress(key, offset);
    }

    @Override
    public void saveCommonAddress(TaskAddress taskAddress) {
        List<TaskAddress> list;
        if (mTaskAddress != null) {

            for(TaskAddress address : mTaskAddress) {
                // An equal entry, by TaskAddress.equals, is removed so a reselected address moves
                // to the end instead of appearing twice. The break stops the for-each loop right
                // after the list is modified.
                if (address.equals(taskAddress)) {
                    mTaskAddress.remove(address);
                    break;
                }
            }

            // keep at most five recent addresses, dropping the oldest
            if (mTaskAddress.size() >= 5) {
                // With five stored and a new address, index 0 is dropped and the new one appended,
                // keeping five; a reselected address was already removed above, so the size fell
                // to four and nothing more goes.
                mTaskAddress.remove(0);
            }
            mTaskAddress.add(taskAddress);
            list = mTaskAddress;
        } else {
            // With no loaded list, the stored list is overwritten with just this one address.
            list = new ArrayList<>();
            list.add(taskAddress);
        }

        long userId = CommonUtil.getCurrentUserId();
        SharedPreferences sp = mApplicationContext.getSharedPreferences(COMMON_ADDRESS_KEY + userId, Context.MODE_PRIVATE);
        // apply writes the preferences in the background without reporting failure.
        sp.edit().putString(COMMON_ADDRESS_FILE_NAME, TransactionHttpCom.getGson().toJson(list)).apply();
    }

    @Override
    public List<TaskAddress> getCommonAddress() {
        List<TaskAddress> result = null;
        long userId = CommonUtil.getCurrentUserId();
        SharedPreferences sp = mApplicationContext.getSharedPreferences(COMMON_ADDRESS_KEY + userId, Context.MODE_PRIVATE);
        String jsonString = sp.getString(COMMON_ADDRESS_FILE_NAME, null);
        // A missing or empty string leaves the result null rather than an empty list.
        if (!TextUtils.isEmpty(jsonString)) {
            // The TypeToken keeps the generic element type, so Gson builds TaskAddress objects
            // rather than generic maps.
            Type listType = new TypeToken<List<TaskAddress>>() {}.getType();
            result = TransactionHttpCom.getGson().fromJson(jsonString, listType);
        }
        return result;
    }

    @Override
    int getTotalCount(CountListModel<TaskAddress> countListModel) {
        return countListModel.getTotal();
    }
}
