/*
 * Stand-in for the file collection UI library's MenuItemBuilder, which is outside code: collects the actions that an entry's menu offers, each handed to the presenter (rename asks for the new name first).
 */
package com.nd.android.im.filecollection.ui.base.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;

public class MenuItemBuilder {

    private final IMenuItemPresenter mPresenter;
    private final List<IMenuItem> mItems = new ArrayList<>();

    public MenuItemBuilder(IMenuItemPresenter presenter) {
        mPresenter = presenter;
    }

    public MenuItemBuilder buildMenuItemRename() {
        mItems.add(new Item(R.string.cscollection_menu_rename) {
            @Override
            public void onClick(Context context, final ICSEntity entity) {
                final EditText input = new EditText(context);
                input.setText(entity.getName());
                new AlertDialog.Builder(context).setTitle(R.string.cscollection_menu_rename).setView(input)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String name = input.getText().toString().trim();
                                if (!TextUtils.isEmpty(name)) {
                                    mPresenter.rename(entity, name);
                                }
                            }
                        }).setNegativeButton(android.R.string.cancel, null).show();
            }
        });
        return this;
    }

    public MenuItemBuilder buildMenuItemMove() {
        mItems.add(new Item(R.string.cscollection_menu_move) {
            @Override
            public void onClick(Context context, ICSEntity entity) {
                mPresenter.move(entity);
            }
        });
        return this;
    }

    public MenuItemBuilder buildMenuItemTop() {
        mItems.add(new Item(R.string.cscollection_menu_top) {
            @Override
            public void onClick(Context context, ICSEntity entity) {
                mPresenter.setTop(entity, true);
            }
        });
        return this;
    }

    public MenuItemBuilder buildMenuItemUntop() {
        mItems.add(new Item(R.string.cscollection_menu_untop) {
            @Override
            public void onClick(Context context, ICSEntity entity) {
                mPresenter.setTop(entity, false);
            }
        });
        return this;
    }

    public MenuItemBuilder buildMenuItemDelete() {
        mItems.add(new Item(R.string.cscollection_menu_delete) {
            @Override
            public void onClick(Context context, ICSEntity entity) {
                mPresenter.delete(entity);
            }
        });
        return this;
    }

    public MenuItemBuilder buildMenuItemForward() {
        mItems.add(new Item(R.string.cscollection_menu_forward) {
            @Override
            public void onClick(Context context, ICSEntity entity) {
                mPresenter.forward(entity);
            }
        });
        return this;
    }

    public MenuItemBuilder buildMenuItemForwardNetDisk() {
        mItems.add(new Item(R.string.cscollection_menu_netdisk) {
            @Override
            public void onClick(Context context, ICSEntity entity) {
                mPresenter.forwardNetDisk(entity);
            }
        });
        return this;
    }

    public List<IMenuItem> build() {
        return new ArrayList<>(mItems);
    }

    private abstract static class Item implements IMenuItem {
        private final int mTitle;

        Item(int title) {
            mTitle = title;
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(mTitle);
        }
    }
}
