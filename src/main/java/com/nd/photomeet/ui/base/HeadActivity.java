/*
 * Wraps every subclass layout in a shared head layout. setContentView sets the head layout, adds a
 * centred title TextView to its toolbar, and wires back navigation and an optional menu. It then
 * inflates the requested layout into the InterceptAbleCoordinatorLayout container. That same
 * container is used to switch touch interception for the guide view. Title helpers need
 * setContentView to have run first, because mToolbarTitle is created there.
 */
package com.nd.photomeet.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntUiUtil;
import com.nd.photomeet.ui.customview.InterceptAbleCoordinatorLayout;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.appfactory.AppFactory;

public abstract class HeadActivity extends BaseActivity {

    public Toolbar mToolbar;
    private TextView mToolbarTitle;
    private Menu mMenu;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The passed layout is not set directly; the head layout is, and the passed layout is
        // inflated into it below.
        super.setContentView(R.layout.photomeet_activity_head);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        initTitleView();

        if (mToolbar != null) {
            // Clears the toolbar's built-in title so only the custom centred TextView shows.
            mToolbar.setTitle("");
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            mToolbar.addView(mToolbarTitle, lp);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeadBackClick();
                }
            });

            // A menu appears only when a subclass returns a non-zero resource. onMenuCreated runs
            // right after inflation, so getMenuItem already works inside it.
            if (getMenuLayout() != 0) {
                mToolbar.inflateMenu(getMenuLayout());
                mMenu = mToolbar.getMenu();
                onMenuCreated();
                mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return menuItemClick(item);
                    }
                });
            }
        }
        InterceptAbleCoordinatorLayout container = (InterceptAbleCoordinatorLayout) findViewById(R.id.ll_head_cotainer);

        // The container supplies layout params, but the view is added by hand, and only when the
        // container exists.
        View content = LayoutInflater.from(this).inflate(layoutResID, container, false);
        if (container != null) {
            container.addView(content);
        }
    }

    protected boolean menuItemClick(MenuItem item) {
        return false;
    }

    protected int getMenuLayout() {
        return 0;
    }

    /**
     * 此方法必须覆写, 并在{@link #getMenuLayout} 将menu资源文件指定
     */
    protected abstract void onMenuCreated();

    protected abstract void expandDropMenu();

    public MenuItem getMenuItem(int pMenuIndex) {
        // Returns null until a menu has been inflated; the index must be within the menu's items.
        return mMenu == null ? null : mMenu.getItem(pMenuIndex);
    }

    private void initTitleView() {
        mToolbarTitle = new TextView(this);
        mToolbarTitle.setSingleLine(true);
        mToolbarTitle.setGravity(Gravity.CENTER);
        // getDimension gives pixels, and setTextSize(float) reads its argument in sp, so the value
        // is converted back first.
        mToolbarTitle.setTextSize(EntUiUtil.px2dip(this, getResources().getDimension(R.dimen.fontsize1)));
        int color = 0;
        if (AppFactory.instance().isInited()) {
            color = CommonSkinUtils.getColor(R.color.navigation_title_main_color);
        }
        // A zero means either AppFactory is not initialised or the skin gave no colour, so the
        // resource colour is used instead.
        if (color == 0) {
            mToolbarTitle.setTextColor(getResources().getColor(R.color.navigation_title_main_color));
        } else {
            mToolbarTitle.setTextColor(color);
        }
        mToolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandDropMenu();
            }
        });
    }

    @Override
    protected void setInterceptTouchEvent(boolean isIntercept) {
        InterceptAbleCoordinatorLayout container = (InterceptAbleCoordinatorLayout) findViewById(R.id.ll_head_cotainer);
        if (container != null) {
            container.setIsInterceptAble(isIntercept);
        }
    }

    public TextView getToolbarTitle() {
        return mToolbarTitle;
    }

    protected void requireHeadTitleMaxLength() {
        // Limits the typed title to 16 characters.
        mToolbarTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
    }

    protected void requireHeadTitleEllipsize() {
        mToolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    protected void setHeadTitleRightDrawable(int pRightDrawableRes) {
        Drawable drawable = UiUtil.getDrawableAndSetupBoundsCompat(this, pRightDrawableRes);
        mToolbarTitle.setCompoundDrawables(null, null, drawable, null);
        // On API 17 and up, relative drawables are also set so the end drawable follows the layout
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mToolbarTitle.setCompoundDrawablesRelative(null, null, drawable, null);
        }
    }

    protected void setHeadTitle(@StringRes int pTitle) {
        setHeadTitle(getString(pTitle));
    }

    protected void setHeadTitle(String pTitle) {
        // Null is shown as an empty title.
        if (pTitle == null) {
            mToolbarTitle.setText("");
        } else {
            mToolbarTitle.setText(pTitle);
        }
    }

    protected void setHeadBackIcon(@DrawableRes int pBack) {
        setHeadBackIcon(UiUtil.getDrawableCompat(this, pBack));
    }

    protected void setHeadBackIcon(Drawable pBackIcon) {
        mToolbar.setNavigationIcon(pBackIcon);
    }

    protected void onHeadBackClick() {
        // Back is ignored while isGuideViewShow returns true.
        if (!isGuideViewShow()) finish();
    }

    protected void setHeadBackground(@DrawableRes int pHeadBackground) {
        setHeadBackground(UiUtil.getDrawableCompat(this, pHeadBackground));
    }

    protected void setHeadBackground(Drawable pHeadBackground) {
        UiUtil.setBackgroundCompat(mToolbar, pHeadBackground);
    }

    protected int getToolBarHeight(){
        // Returns 0 until the toolbar has been laid out.
        return mToolbar.getHeight();
    }
}
