/*
 * Hosts the chat intimacy settings screen. onCreate builds the presenter, sets up the toolbar and
 * the level list, then asks the presenter to load data. The presenter reports back through a view
 * object that reads and writes this activity's loadingDialog, levelAdapter and presenter fields,
 * so those fields are package-visible. The wrapping adapter calls bindHeader and bindFooter to
 * fill the header and footer rows, and onDestroy releases the presenter's subscriptions.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.android.sdp.im.plugin.chatIntimacy.setting.contract.ChatIntimacyPresenter;
import com.nd.android.sdp.im.plugin.chatIntimacy.setting.contract.ChatIntimacyPresenter.ChatIntimacyView;
import com.nd.android.sdp.im.plugin.chatIntimacy.setting.presenter.ChatIntimacyPresenterImpl;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import me.brirevio.recyclerview.BaseAdapter;

public class ChatIntimacySettingActivity extends CommonBaseCompatActivity {

    /**
     * Created with the activity itself and handed to the presenter, so presenter callbacks reach
     * the dialog and adapter fields below.
     */
    private ChatIntimacyView view = new ChatIntimacyViewImpl(this);

    ChatIntimacyPresenter presenter;
    /**
     * Built lazily by the view on the first showLoading and reused after that.
     */
    MaterialDialog loadingDialog;

    ChatLevelAdapter levelAdapter;

    public ChatIntimacySettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ChatIntimacySettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_intimacy_activity_setting);

        // The presenter must exist before loadData runs; the null check keeps one that is already
        // set from being replaced.
        if (presenter == null) {
            presenter = new ChatIntimacyPresenterImpl(this, view);
        }

        // initLevelList must run before loadData so that levelAdapter is set by the time the
        // view's showLevels pushes results into it.
        initLevelList();
        loadData();
    }

    private void initLevelList() {
        initToolbar();

        RecyclerView levelList = (RecyclerView) findViewById(R.id.chatLevelList);
        levelAdapter = new ChatLevelAdapter();
        // Header and footer counts of 1 each give one switch row above the levels and one footer
        // row below them.
        levelList.setAdapter(new ChatIntimacyAdapter(this, levelAdapter, 1, 1));
        levelList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void loadData() {
        presenter.loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) arrow enabled in initToolbar acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    void bindHeader(final RecyclerView.ViewHolder holder) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // The presenter subscribes to the enabled state and later wires the switch's listener.
            // loadDevelopingSwitch does nothing while its earlier subscription is still active, so
            // rebinding the header does not stack subscriptions.
            presenter.loadDevelopingSwitch(viewHolder.switchButton);
        }
    }

    final void bindFooter(final RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerView = (FooterViewHolder) holder;

            footerView.titleView.setText(R.string.chat_intimacy_setting_footer_title);
            footerView.subTitleView.setText(R.string.chat_intimacy_setting_footer_sub_title);

            // dividerView was itself found by R.id.divider, and findViewById also matches the
            // view's own id, so this hides that same divider under the footer, which is the last
            // row.
            footerView.dividerView.findViewById(R.id.divider).setVisibility(View.GONE);

            // fetch degrade icon url.
            presenter.loadDegradeIcon(footerView.iconView);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests before teardown so their subscribers stop touching this
        // activity's views.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    static class HeaderViewHolder extends BaseAdapter.HeaderHolder {
        SwitchCompat switchButton;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            switchButton = (SwitchCompat) itemView.findViewById(R.id.switchButton);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    static class FooterViewHolder extends BaseAdapter.FooterHolder {
        private final TextView titleView;
        private final TextView subTitleView;
        private final View dividerView;
        private final ImageView iconView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subTitleView = (TextView) itemView.findViewById(R.id.subTitle);
            dividerView = itemView.findViewById(R.id.divider);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
