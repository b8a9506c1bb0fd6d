/*
 * Exposes the contact import and compare pages to the app-factory component framework and takes
 * contact data sent in from outside. afterInit publishes the component id, initialises the
 * address-book store and registers for the input-contact event. goPage records the contact key
 * from the page parameters, then either launches the selector activity or arms a flag for the
 * compare page. When the event arrives, onInputContact parses the JSON list stored under that key
 * and, if the flag is armed, opens the compare activity with it, so goPage must run before the
 * event or the data is dropped.
 */
package com.nd.sdp.android.abi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.abi.data.model.Contact;
import com.nd.sdp.android.abi.store.AddressBookStore;
import com.nd.sdp.android.abi.ui.activity.ContactCompareActivity;
import com.nd.sdp.android.abi.ui.activity.ContactSelectorActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbiManagementComponent extends ComponentBase {

    /**
     * Set from getId in afterInit; getCmpPageUrl builds the URL host from it, so it must be set
     * before URLs are built.
     */
    public static String COMPONENT_ID;

    private static final String TAG = AbiManagementComponent.class.getSimpleName();

    public final static String PAGE_IMPORT = "contactexportmain";
    public final static String PAGE_COMPARE = "contactexportcompare";

    /**
     * Name of the page parameter whose value becomes mContactKey, the key then looked up in the
     * input-contact event payload.
     */
    public final static String KEY_PARAM_CONTACT = "contact_key";


    public final static String EVENT_SELECT_CONTACT = "event_select_contact";
    public final static String EVENT_INPUT_CONTACT = "event_input_contact";
    public final static String EVENT_COMPARE_CONTACT = "event_compare_contact";

    /**
     * Filled by goPage and reused by onInputContact as the payload key; while it is empty, input
     * events are ignored.
     */
    private String mContactKey;//标识key

    private List<Contact> mInputContacts;

    /**
     * Reset to false by every goPage call and set only for the compare page, so it stays set until
     * another page is opened.
     */
    private boolean mStartComparePage = false; //输入 contact 数据后是否立刻打开 contact 比较页面


    public AbiManagementComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        super.afterInit();

        COMPONENT_ID = this.getId();

        AddressBookStore.getInstance().initialize(this.getContext());

        //监听输入数据事件
        AppFactory.instance().registerEvent(this.getContext(), EVENT_INPUT_CONTACT, this.getId(), "onInputContact", true);
    }

    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        super.loginEvent(mapScriptable);
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 前往指定的页面实现
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {

        if (pageUri == null || context == null) {
            return;
        }

        // getPage returns null for unknown page names, so those are ignored.
        PageWrapper wrapper = getPage(this.getContext(), pageUri);
        if (wrapper == null) {
            return;
        }
        String pageName = pageUri.getPageName();
        // Read before the page branch so both pages share the same key; if it comes back empty,
        // onInputContact later ignores every event.
        mContactKey = wrapper.getParam(KEY_PARAM_CONTACT);
        mStartComparePage = false;

        //导入页面
        if (PAGE_IMPORT.equalsIgnoreCase(pageName)) {
            try {
                // Launched with the application context rather than the caller's; an
                // IllegalArgumentException from launch is printed and otherwise ignored.
                ContactSelectorActivity.launch(context.getApplicationContext(), mContactKey);
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            }


        }
        //对比页面
        else if (PAGE_COMPARE.equalsIgnoreCase(pageName)) {
            // The compare page is not started here because it needs the contact list;
            // onInputContact launches it once the input event delivers data.
            mStartComparePage = true;

        }
    }

    /**
     * 获取对应访问路径的界面
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {

        // Maps the two known page names, case-insensitively, to their activity classes; any other
        // name, or a null uri, yields null, which goPage treats as nothing to open.
        PageWrapper pageWrapper = null;
        if (pageUri == null) {
            return pageWrapper;
        }

        String pageName = pageUri.getPageName();
        Class<?> pageCls = null;
        if (PAGE_IMPORT.equalsIgnoreCase(pageName)) {
            pageCls = ContactSelectorActivity.class;
        } else if (PAGE_COMPARE.equalsIgnoreCase(pageName)) {
            pageCls = ContactCompareActivity.class;
        }
        if (pageCls != null) {
            pageWrapper = new PageWrapper(pageCls.getCanonicalName(), pageUri);
        }


        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        // The core hands registered events here by method name; "onInputContact" is the one registered in afterInit.
        if ("onInputContact".equals(eventName)) {
            onInputContact(context, param);
        }
        return null;
    }

    /**
     * 获取导入联系人的入口
     */
    public void onInputContact(Context context, MapScriptable mapScriptable) {

        Log.i(TAG, "onInputContact" + mapScriptable.toString());
        // Without a key from goPage there is no field to read, so the event is dropped.
        if (TextUtils.isEmpty(mContactKey)) {
            return;
        }
        Gson gson = new Gson();
        String contactStrg;
        try {
            // The value under the key must be a JSON string; a non-string value fails the cast
            // and, like malformed JSON, lands in the catch below, which shows the error toast.
            if ((contactStrg = (String) mapScriptable.get(mContactKey)) != null && !TextUtils.isEmpty(contactStrg)) {
                Log.i(TAG, "contacts gson = " + contactStrg);
                mInputContacts = gson.fromJson(contactStrg, new TypeToken<List<Contact>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                }.getType());
                // An empty JSON array, or a literal null that Gson turns into null, counts as bad
                // input and shows the same error toast.
                if (mInputContacts == null || mInputContacts.size() <= 0) {
                    Toast.makeText(context, R.string.abi_input_contact_error_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Data triggers a launch only when goPage opened the compare page; otherwise the
                // parsed list is just kept in mInputContacts.
                if (mStartComparePage) {
                    try {
                        ContactCompareActivity.launch(context, mContactKey, mInputContacts);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    Log.i(TAG, "contacts size = " + mInputContacts.size());
                    for (Contact contact : mInputContacts) {
                        Log.i(TAG, "contact =  " + contact.getName().displayName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.abi_input_contact_error_tip, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 拼装ComAi页面url
     *
     * @param pageName 页面名称
     * @param params   目标页面参数
     * @return
     */
    public static String getCmpPageUrl(String pageName, Map<String, String> params) {
        StringBuilder paramstr = new StringBuilder("");
        if (params != null && params.size() > 0) {

            Set<String> keys = params.keySet();
            Iterator<String> ite = keys.iterator();
            String key = null, value = null;
            int count = 0;
            while (ite.hasNext()) {

                key = ite.next();
                value = params.get(key);
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }


                // count tracks appended pairs, not visited ones, so the first pair actually
                // written gets the question mark even after skips; for example {"a":"", "b":"2"}
                // in that order yields ?b=2.
                if (count == 0) {
                    paramstr.append("?");
                } else {
                    paramstr.append("&");
                }
                paramstr.append(key);
                paramstr.append("=");
                paramstr.append(value);


                count++;
            }
        }

        String url = "cmp://" + COMPONENT_ID + "/" + pageName + paramstr.toString();
        return url;
    }

    public static String getCmpPageUrl(String pageName) {
        return getCmpPageUrl(pageName, null);
    }

}
