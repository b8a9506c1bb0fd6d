/*
 * Shows the user's favorited emotions in a four-column pull-to-refresh grid and lets them be
 * deleted in a multi-select edit mode. A CollectionPresenter, built with this activity as its
 * view, loads and deletes favorites. The CollectionView callbacks here stop the refresh spinner,
 * refill or trim the adapter data and refresh the edit menu item. The edit item's title doubles as
 * the mode switch: tapping it flips editMode between 0 and 1, shows or hides the delete bar and
 * passes the mode to the adapter. initViews must run after setContentView and before the first
 * load.
 */
package com.nd.module_emotionmall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.ui.contract.CollectionPresenter;
import com.nd.module_emotionmall.ui.presenter.CollectionPresenterImpl;
import com.nd.module_emotionmall.ui.adapter.EmotionCollectionAdapter;
import com.nd.module_emotionmall.ui.adapter.GridSpacingItemCollection;
import com.nd.module_emotionmall.ui.adapter.RecyclerViewBaseAdapter;
import com.nd.module_emotionmall.ui.widget.IOSDialog;
import com.nd.module_emotionmall.util.AccessibilityUtils2;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情收藏主界面
 */
public class EmotionCollectionActivity extends CommonBaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        CollectionPresenter.CollectionView {

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;

    private EmotionCollectionAdapter adapter;

    private TextView deleteButton;
    private TextView deleteCountText;
    private View deleteLayout;


    private Toolbar toolbar;
    /**
     * Stays null until onPrepareOptionsMenu looks it up, so every use checks it first.
     */
    private MenuItem editMenuItem;

    // 0: 普通模式, 1: 多选编辑模式
    private int editMode = 0;
    private CollectionPresenter presenter;
    /**
     * Holds every loaded favorite, not only the chosen ones. It is handed to the adapter and
     * refilled in place by showFavorites, and item clicks index into it.
     */
    private final List<String> selectedEmotions = new ArrayList<>();

    public EmotionCollectionActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the presenter only once but starts a load on every call, so onRefresh can call this
     * again to reload.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new CollectionPresenterImpl(this);
        }
        presenter.loadFavorites(this);
    }

    public static void start(Activity context) {
        Intent starter = new Intent(context, EmotionCollectionActivity.class);
        context.startActivity(starter);
    }

    private void initViews() {
        toolbar = ((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.emotionmall_collection_emotion);
        setTitle(toolbar.getTitle());

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.color14));
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setProgressViewOffset(true, 0, 50);
        recyclerView = ((RecyclerView) findViewById(R.id.recycleView));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridSpacingItemCollection(this));
        // The spinner stays on until showFavorites or showError turns it off.
        swipeRefresh.setRefreshing(true);


        adapter = new EmotionCollectionAdapter(this, selectedEmotions);
        recyclerView.setAdapter(adapter);
        AccessibilityUtils2.setupRecyclerAccessibility(recyclerView);

        adapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener2() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                // Clicks do nothing outside edit mode. While the adapter shows an add button,
                // adapter positions are one ahead of the list index, so position is shifted down:
                // tapping position 3 toggles favorite index 2.
                if (editMode == 1) {
                    if (adapter.isShowAddButton()) {
                        position--;
                    }
                    // Toggles the selection: a selected path is removed, and an unselected one is
                    // added together with the clicked view.
                    if (adapter.isSelected(selectedEmotions.get(position))) {
                        adapter.removeSelection(selectedEmotions.get(position), position);
                    } else {
                        adapter.addSelection(view, selectedEmotions.get(position), position);
                    }
                }
            }
        });

        deleteCountText = ((TextView) findViewById(R.id.tv_delete_content));
        deleteButton = ((TextView) findViewById(R.id.btn_delete_content));
        deleteLayout = findViewById(R.id.ll_delete_content);

        adapter.setOnSelectionChangeListener(new EmotionCollectionAdapter.OnSelectionChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSelectionChanged(List<String> selectedItems) {
                // With no selection, the button uses the bordered style and the plain delete
                // label. Otherwise it uses the filled style and shows the count; for example,
                // three selected paths format the delete string with 3.
                if (selectedItems == null || selectedItems.isEmpty()) {
                    deleteButton.setBackgroundResource(R.drawable.emotionmall_shape_blue_border);
                    deleteButton.setTextColor(getResources().getColor(R.color.color5));
                    deleteButton.setText(getString(R.string.emotionmall_delete));
                } else {
                    int selectedCount = selectedItems.size();
                    deleteButton.setText(String.format(getString(R.string.emotionmall_collection_delete), selectedCount));
                    deleteButton.setBackgroundResource(R.drawable.emotionmall_shape_blue);
                    deleteButton.setTextColor(getResources().getColor(R.color.color7));
                }
            }
        });


        deleteButton.setOnClickListener(
                new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        // A null or empty selection does nothing, so the dialog only opens when
                        // there is something to delete.
                        List<String> selectedPaths = adapter.getSelectedPaths();
                        if (selectedPaths != null && !selectedPaths.isEmpty()) {
                            confirmDelete(EmotionCollectionActivity.this, selectedPaths);
                        }
                    }
                });

    }

    /**
     * Does nothing until the menu item has been found. Disables editing when there is no adapter
     * or it has no items, then invalidates the toolbar so it redraws.
     */
    private void updateEditMenu() {
        if (editMenuItem != null) {
            if (adapter == null || adapter.getItems().size() == 0) {
                editMenuItem.setEnabled(false);
            } else {
                editMenuItem.setEnabled(true);
            }

            toolbar.invalidate();
        }
    }

    /**
     * Asks for confirmation before handing the list to the presenter; cancel only dismisses. The
     * dialog is shown only if create returned one and it is not already showing.
     */
    public void confirmDelete(final Context context, final List li) {
        IOSDialog dialog = new IOSDialog.Builder(context)
                .setTitle(R.string.emotionmall_delete_selected_emotions)
                .setPositiveButton(R.string.emotionmall_delete, new DialogInterface.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(DialogInterface di, int which) {
                        presenter.deleteFavorites(context, li);
                        di.dismiss();
                    }
                })
                .setNegativeButton(R.string.emotionmall_cancel, new DialogInterface.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(DialogInterface di, int which) {
                        di.dismiss();
                    }
                }).create();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Stops the pull-to-refresh spinner, re-evaluates whether editing is allowed and toasts the
     * given message.
     */
    @Override
    public void showError(String message) {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        updateEditMenu();
        NDToastManager.showToast(this, message);
    }

    /**
     * Refills the existing list instance instead of replacing it, so the object given to the
     * adapter is the one that changes. Null or empty input leaves the list empty. Nothing is
     * refilled if the adapter is not built yet.
     */
    @Override
    public void showFavorites(List<String> emotions) {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        if (adapter != null) {

            this.selectedEmotions.clear();
            if (emotions != null && !emotions.isEmpty()) {
                this.selectedEmotions.addAll(emotions);
            }
            adapter.notifyDataSetChanged();
        }
        updateEditMenu();

    }

    /**
     * Removes every deleted path from the adapter's items and, if the delete bar is showing,
     * leaves edit mode. It then re-evaluates the edit item and toasts success.
     */
    @Override
    public void onDeleted(List<String> emotions) {
        if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            adapter.getItems().removeAll(emotions);
            adapter.notifyDataSetChanged();
        }

        // The title, editMode and adapter mode are reset only when the menu item is known; the bar
        // is hidden either way.
        if (deleteLayout.getVisibility() == View.VISIBLE) {
            deleteLayout.setVisibility(View.GONE);
            if (editMenuItem != null) {
                editMenuItem.setTitle(R.string.emotionmall_edit);
                editMode = 0;
                deleteLayout.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.setMode(editMode);
                }
            }
        }

        updateEditMenu();
        NDToastManager.showToast(this, getString(R.string.emotionmall_move_success));
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Order matters: the layout must be set before initViews looks up views, and the views and
     * adapter must exist before the presenter delivers results.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_collection);
        initViews();
        initPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_emotion_collections, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Tells the presenter to unsubscribe once the activity is being destroyed; it is skipped if no
     * presenter was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();

        } else if (itemId == R.id.action_collection_edit) {
            // The current title is the mode flag: the edit label enters multi-select and the
            // cancel label leaves it. A title matching neither changes no mode.
            CharSequence title = item.getTitle();
            if (title != null) {
                if (title.equals(getString(R.string.emotionmall_edit))) {
                    item.setTitle(R.string.emotionmall_cancel);
                    editMode = 1;
                    deleteLayout.setVisibility(View.VISIBLE);

                    // Puts the total number of favorites into the count line, rendered as HTML.
                    // With no favorites, the count line keeps its previous text.
                    if (selectedEmotions != null && !selectedEmotions.isEmpty()) {
                        String formatStr = String.format(getString(R.string.emotionmall_collection_count), selectedEmotions.size());
                        deleteCountText.setText(Html.fromHtml(formatStr));
                    }
                } else if (title.equals(getString(R.string.emotionmall_cancel))) {
                    item.setTitle(R.string.emotionmall_edit);
                    editMode = 0;
                    deleteLayout.setVisibility(View.GONE);
                }

                // Any selection is cleared on every toggle, so entering or leaving edit mode
                // starts with nothing selected.
                if (adapter != null && adapter.getSelectedPaths() != null
                        && !adapter.getSelectedPaths().isEmpty()) {
                    adapter.clearSelection();
                }
                updateEditMenu();
                if (adapter != null) {
                    adapter.setMode(editMode);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The toolbar is the action bar that received the inflated menu, so the edit item is
        // looked up there the first time. It is then enabled or disabled to match the data.
        if (editMenuItem == null) {
            editMenuItem = this.toolbar.getMenu().findItem(R.id.action_collection_edit);
        }
        updateEditMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRefresh() {

        // A pull-to-refresh during editing first exits edit mode and clears the selection, then
        // reloads through the existing presenter.
        if (deleteLayout.getVisibility() == View.VISIBLE) {
            deleteLayout.setVisibility(View.GONE);
            if (editMenuItem != null) {
                editMenuItem.setTitle(R.string.emotionmall_edit);
                editMode = 0;
                deleteLayout.setVisibility(View.GONE);
                if (adapter != null && adapter.getSelectedPaths() != null
                        && !adapter.getSelectedPaths().isEmpty()) {
                    adapter.clearSelection();
                }
                if (adapter != null) {
                    adapter.setMode(editMode);
                }
            }
        }

        initPresenter();
    }
}
