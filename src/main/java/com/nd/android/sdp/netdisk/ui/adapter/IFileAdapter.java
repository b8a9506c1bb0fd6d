/*
 * Defines the contract for list adapters that map a view type to a row holder. It also defines the
 * base holder every row extends and the callback for row taps and long presses. The base holder
 * finds the icon, name and selection views, stores the entry on bind and shows the selection
 * state. Subclasses add their own views and handle transfer data through bindTransmit.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public interface IFileAdapter {

    interface ItemListener {
        void onItemClick(View item, DentryViewHolder itemHolder);

        boolean onItemLongClick(View item, DentryViewHolder itemHolder);
    }

    abstract class DentryViewHolder extends RecyclerView.ViewHolder {

        protected NetDiskDentry dentry;
        /**
         * Stays NO_POSITION until setPosition is called; getItemPosition returns the last stored
         * value.
         */
        protected int position = RecyclerView.NO_POSITION;
        protected final ImageView icon;
        protected final TextView nameView;
        /**
         * Null when the layout lacks v_selected; updateSelection checks for that.
         */
        protected final View selectedView;

        public DentryViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.selectedView = itemView.findViewById(R.id.v_selected);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getItemPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void bind(NetDiskDentry dentry, boolean selectable, boolean selected) {
            this.dentry = dentry;
            this.nameView.setText(dentry.getName());

            updateSelection(selectable, selected);
        }

        public abstract void bindTransmit(TransmitDentry dentry);

        /**
         * Both handlers cover the whole row and pass this holder on; the long-click result decides
         * whether the press is consumed. A second call replaces both.
         */
        public void setItemListener(final ItemListener itemListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    itemListener.onItemClick(view, DentryViewHolder.this);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean onLongClick(View v) {
                    return itemListener.onItemLongClick(v, DentryViewHolder.this);
                }
            });
        }

        /**
         * The indicator shows only when selectable, and only then are its spoken label and
         * hover-enter accessibility event updated. Its selected flag is set in every case, so a
         * hidden indicator still carries the state. Labels come from the app-wide context held by
         * AppFactory.
         */
        public void updateSelection(boolean selectable, boolean selected) {
            if (null != this.selectedView) {
                this.selectedView.setVisibility(selectable ? View.VISIBLE : View.GONE);
                if (selectable) {
                    String talkInfo = selected ? AppFactory.instance().getApfConfig().getContext().getString(R.string.netdisk_talkback_selected)
                            :AppFactory.instance().getApfConfig().getContext().getString(R.string.netdisk_talkback_no_select);

                            this.selectedView.setContentDescription(talkInfo);
                    this.selectedView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
                this.selectedView.setSelected(selected);
            }
        }

        public NetDiskDentry getDentry() {
            return this.dentry;
        }
    }

    DentryViewHolder createViewHolder(ViewGroup parent, int viewType);
}
