/*
 * Lists the installed emotion packages of one category for the current user in a reorderable,
 * removable list, and shows an empty panel when there are none. The category id and name arrive as
 * arguments, the view and drag support are built, and onViewCreated starts a background load. The
 * load reads the stored records, keeps the ones whose package is still installed, parses each
 * package and applies the texts for the device language, then hands the list to the adapter on the
 * main thread. After the first delivered result, two receivers are registered that reload on
 * updates or finished downloads. onDestroyView unregisters them, cancels the load and resets the
 * first-load flag so the next view registers again.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.collect.EmotionPackageInstaller;
import com.nd.module_emotionmall.sdk.helper.LocalPathManager;
import com.nd.module_emotionmall.sdk.helper.PackageLanguageResolver;
import com.nd.module_emotionmall.sdk.database.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.util.AccessibilityUtils2;
import com.nd.module_emotionmall.util.CurrentUserUtils;
import com.nd.module_emotionmall.util.JsonUtils2;
import com.nd.module_emotionmall.sdk.bean.PackageLanguage;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.model.mall_record.InstalledEmotionRecord;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.adapter.EmotionManagementAdapter;
import com.nd.module_emotionmall.ui.widget.PatchLinearLayoutManager;
import com.nd.module_emotionmall.ui.widget.helper.EmotionManagementItemTouchHelperCallback;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDragRemoveListener;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 按分类管理已安装表情包的Fragment
 */
public class EmotionManagementFragment extends CommonBaseFragment implements OnStartDragRemoveListener {
    /**
     * Shared with the host through getAdapter; it is recreated each time the view is built.
     */
    public EmotionManagementAdapter adapter;

    /**
     * True until the first load result arrives, which is when the receivers are registered;
     * onDestroyView sets it back so a rebuilt view registers them once more.
     */
    private boolean firstLoad = true;
    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;
    private View emptyView;
    private TextView emotionNameView;
    private TextView addEmotionView;

    /**
     * Holds only the load in flight; each loadEmotions cancels the old one and starts a new one.
     */
    private CompositeSubscription subscriptions;

    private String categoryName;
    private String categoryId;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Stays 0 until onCreateView reads the current user, and every load and removal passes it
     * along.
     */
    private long userId = 0;

    /**
     * Argument keys, written by newInstance and read back in onCreate.
     */
    private static String CATEGORY_ID_KEY = "category_id";
    private static String CATEGORY_NAME_KEY = "category_name";

    /**
     * The id and name go into the arguments rather than fields, so a fragment the framework
     * rebuilds with the empty constructor still gets them in onCreate.
     */
    public static EmotionManagementFragment newInstance(String categoryId, String categoryName) {
        EmotionManagementFragment fragment = new EmotionManagementFragment();
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_KEY, categoryId);
        args.putString(CATEGORY_NAME_KEY, categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    public EmotionManagementFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both values stay null, and the empty text then formats a null name.
        if (getArguments() != null) {
            categoryId = getArguments().getString(CATEGORY_ID_KEY);
            categoryName = getArguments().getString(CATEGORY_NAME_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emotionmall_fragment_management, container, false);
        initView(view);
        // Read here, before onViewCreated starts the first load that queries with it.
        userId = CurrentUserUtils.getCurrentUid();
        return view;
    }

    private void initView(View view) {
        emptyView = view.findViewById(R.id.rl_empty);
        emotionNameView = (TextView) view.findViewById(R.id.tv_emotion_name);
        emotionNameView.setText(String.format(getString(R.string.emotionmall_no_emotion), categoryName));
        addEmotionView = (TextView) view.findViewById(R.id.tv_add_emotion);
        addEmotionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the mall list at the host pager's current page index; nothing happens
                // unless the host is an EmotionManagementActivity with a pager.
                Activity activity = StyleUtils.contextThemeWrapperToActivity(getActivity());
                if (activity != null && activity instanceof EmotionManagementActivity) {
                    if (((EmotionManagementActivity) activity).viewPager != null) {
                        int currentItem = ((EmotionManagementActivity) activity).viewPager.getCurrentItem();
                        EmotionMallListActivity.startAtPage(activity, currentItem);
                    }
                }
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new PatchLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new EmotionManagementAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        // The swipe and drag callback acts on the adapter; drags begin only when the adapter calls
        // onStartDrag.
        ItemTouchHelper.Callback callback = new EmotionManagementItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        refreshMenu();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadEmotions(categoryId); // 加载数据
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void loadEmotions(final String categoryId) {
        // The previous load is cancelled first, so a slower earlier result can't overwrite a newer
        // one.
        unsubscribeLoad();
        subscriptions = new CompositeSubscription();

        final Context context = getActivity();
        // The language code is read on the main thread before the work starts, and it is used to
        // pick each package's localized texts.
        final String language = context.getResources().getConfiguration().locale.getLanguage();

        // The database read and parsing run on a new thread, and the result is delivered on the
        // main thread, where the views are touched.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<PackageWrap>>() {
            @Override
            public void call(Subscriber<? super List<PackageWrap>> subscriber) {
                List<PackageWrap> smileyList = new ArrayList<>();
                String environment = LocalPathManager.getInstance().getEnvironment2();
                List<InstalledEmotionRecord> records = InstalledEmotionDao.getByCategory(context, categoryId, userId, environment);
                if (records != null && !records.isEmpty()) {
                    for (InstalledEmotionRecord item : records) {
                        // Records whose package the installer no longer reports as installed are
                        // skipped.
                        if (!EmotionPackageInstaller.isPackageInstalled(context, item.id, userId, environment)) {
                            continue;
                        }
                        // A package that fails to parse returns null and is left out of the list.
                        PackageWrap pkg = EmotionPackageInstaller.parseSmileyXml(item.path);
                        if (pkg != null) {
                            pkg.setPkgId(item.id);
                            pkg.setCreateTime(item.createTime);
                            pkg.setModifyTime(item.modifyTime);
                            pkg.setPath(item.path);
                            pkg.setPosition(item.position);

                            // 设定名称、简介等语言包内容
                            PackageLanguage bundleLanguage = PackageLanguageResolver.findLanguage(pkg, language);
                            if (bundleLanguage != null) {
                                pkg.setPkgName(bundleLanguage.getName());
                                pkg.setLabel(bundleLanguage.getLabel());
                                pkg.setIntro(bundleLanguage.getIntro());
                            }
                            smileyList.add(pkg);
                        }
                    }
                }
                // No result is sent once the subscription has been cancelled, for example by a
                // newer load or by onDestroyView.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(smileyList);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<List<PackageWrap>>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
              }

              @Override
              public void onNext(List<PackageWrap> packageWraps) {
                  if(packageWraps == null) {
                      emptyView.setVisibility(View.VISIBLE);
                      emotionNameView.setText(String.format(getString(R.string.emotionmall_no_emotion), categoryName));
                      recyclerView.setVisibility(View.GONE);
                  } else if (packageWraps.size() > 0) {
                      if (adapter != null) {
                          adapter.setItems(packageWraps, false);
                          adapter.sortItems(true);
                      }
                      recyclerView.setVisibility(View.VISIBLE);
                      emptyView.setVisibility(View.GONE);
                  } else {
                      emptyView.setVisibility(View.VISIBLE);
                      recyclerView.setVisibility(View.GONE);
                      emotionNameView.setText(String.format(getString(R.string.emotionmall_no_emotion), categoryName));
                  }

                  // The receivers are registered here rather than in onCreate, so updates that
                  // arrive before the first result is delivered are not heard.
                  if (firstLoad) {
                      // 首次加载完成之后注册更新广播接收器和下载完成事件接收器
                      localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
                      IntentFilter collectUpdateFilter = new IntentFilter();
                      collectUpdateFilter.addAction("com.nd.social.emotionmall.updated");
                      localBroadcastManager.registerReceiver(collectUpdateReceiver, collectUpdateFilter);
                      registerDownloadReceiver();

                      firstLoad = false;
                  }
                  // The host's sort menu is refreshed after every delivered result, whether empty
                  // or not.
                  refreshParent();
              }
          });
        subscriptions.add(subscription);
    }

    /**
     * A local broadcast with the update action reloads the current category.
     */
    private final BroadcastReceiver collectUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.nd.social.emotionmall.updated".equals(intent.getAction())) {
                loadEmotions(categoryId);
            }
        }
    };

    private void unregisterCollectReceiver() {
        // The manager is only set once the first load has delivered; before that there is nothing
        // to unregister.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(collectUpdateReceiver);
        }
    }

    private void unsubscribeLoad() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    private void registerDownloadReceiver() {
        // The event name must match the one checked inside downloadEventReceiver.
        EventBus.registerReceiver(downloadEventReceiver, "download.ACTION_COMPELETED");
    }

    private void unregisterDownloadReceiver() {
        EventBus.unregisterReceiver(downloadEventReceiver);
    }

    /**
     * 收到表情包下载完成事件后刷新列表
     */
    private final EventReceiver downloadEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            if (o != null && o instanceof Bundle) {
                Bundle bundle = (Bundle) o;
                String value = bundle.getString("addition_info");
                if (!TextUtils.isEmpty(value)) {
                    Map<String, String> data = JsonUtils2.jsonToMap(value);
                    if (data != null && !TextUtils.isEmpty(data.get("emotion_pkg_id")) &&
                        "download.ACTION_COMPELETED".equals(s)) {
                        loadEmotions(categoryId);
                        refreshParent();
                    }
                }
            }
        }
    };

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
        if (adapter != null) {
            adapter.setPositionDirty(true);
        }
    }

    @Override
    public void onStartRemove(RecyclerView.ViewHolder holder) {
        // The item at the holder's current adapter position is removed for this user, then a toast
        // and a menu refresh follow. When the last item is removed, the empty panel is shown, but
        // the list is not hidden.
        int pos = holder.getAdapterPosition();
        adapter.removeItem(pos, userId);
        NDToastManager.showToast(getActivity(), getString(R.string.emotionmall_move_success));
        refreshParent();
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the menu refresh event only while the host pager is on page 0.
     */
    public void refreshMenu(){
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getActivity());
        if (activity != null && activity instanceof EmotionManagementActivity) {
            if (((EmotionManagementActivity) activity).viewPager != null) {
                int currentItem = ((EmotionManagementActivity) activity).viewPager.getCurrentItem();
                if(0 == currentItem){
                    EventBus.postEvent("action_refresh_menu");
                }
            }
        }
    }

    /**
     * When the fragment is visible and the empty panel is showing, it announces the list-empty
     * text followed by the current empty text after a 100 ms delay.
     */
    public void showEmptyTip(){
        if(isVisible()) {
            if (emptyView.getVisibility() == View.VISIBLE) {
                String tipText = getString(R.string.emotionmall_list_empty) + emotionNameView.getText();
                AccessibilityUtils2.announceDelayed(emptyView, tipText, 100);
            }
        }
    }

    /**
     * Asks the host to update its sort menu state; it does nothing if the host is another type of
     * activity.
     */
    public void refreshParent(){
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getActivity());
        if (activity != null && activity instanceof EmotionManagementActivity) {
            ((EmotionManagementActivity) activity).updateSortMenuState();
        }
    }

    public EmotionManagementAdapter getAdapter(){
        return adapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterCollectReceiver();
        unregisterDownloadReceiver();
        unsubscribeLoad();
        // Reset after the receivers are removed, so the next view's first load registers them
        // again.
        firstLoad = true;
    }
}
