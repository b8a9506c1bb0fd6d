/*
 * Shows a list of users in a RecyclerView, each row with a picture, name, department and invite
 * button. The adapter owns the user list and fills rows in onBindViewHolder. Picture and invite
 * clicks go from each Holder through a per-row forwarder to whichever Callback the adapter holds
 * at click time. Pictures load through the image loader helper, falling back to the user's avatar
 * when loading fails, and SimpleL supplies an empty listener to extend.
 */
package com.nd.sdp.component.match.ui.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.component.match.sdk.model.User;
import com.nd.sdp.component.match.ui.main.imageloader.BirthdayWishesImageLoaderUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.Holder> {

    /**
     * Backing list for all rows, where a row's position is its index here; it is only changed in
     * place and never reassigned.
     */
    private final ArrayList<User> mUsers = new ArrayList<>();
    /**
     * May be null; the click forwarders check it on every click, so it can be set or replaced
     * after rows exist.
     */
    private Callback mCallback;

    /**
     * Appends after the existing users and sends no change notification from here, so the
     * RecyclerView sees the new rows only once it is told separately.
     */
    public void addUsers(List<User> pUsers) {
        mUsers.addAll(pUsers);
    }

    /**
     * Clears and refills the same list object; an empty argument leaves zero rows.
     */
    public void setUsers(List<User> pUsers) {
        mUsers.clear();
        mUsers.addAll(pUsers);
    }

    public void setCallback(Callback pCallback) {
        mCallback = pCallback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View root = LayoutInflater.from(context)
                .inflate(R.layout.ndmatchcomponent_item_picture_view_2, parent, false);
        Holder holder = new Holder(root);
        ImageView ivPicture = (ImageView) root.findViewById(R.id.iv_picture);
        TextView tvName = (TextView) root.findViewById(R.id.tv_name);
        TextView tvDepartment = (TextView) root.findViewById(R.id.tv_department);
        Button btnInvite = (Button) root.findViewById(R.id.btn_invite);
        holder.ivPicture = ivPicture;
        holder.tvName = tvName;
        holder.tvDepartment = tvDepartment;
        holder.btnInvite = btnInvite;
        // The forwarder reads mCallback on each click instead of capturing it now, so a Callback
        // set later still gets clicks from earlier rows, and clicks are dropped while it is null.
        holder.setCallback(new Callback() {
            @Override
            public void onClickPicture(View v, User user) {
                if (mCallback != null) {
                    mCallback.onClickPicture(v, user);
                }
            }

            @Override
            public void onClickInvite(View v, User user) {
                if (mCallback != null) {
                    mCallback.onClickInvite(v, user);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // A recycled holder keeps the previous row's image, texts and user; clearing them first
        // stops stale content showing while the new picture loads.
        holder.reset();
        final User user = mUsers.get(position);
        // The click listeners read holder.user at click time, so storing it here makes them report
        // the user now bound to this row.
        holder.user = user;
        Context context = holder.ivPicture.getContext();
        final BirthdayWishesImageLoaderUtils util = BirthdayWishesImageLoaderUtils.getInstance().getImageLoaderUtilInstance(context, null);
        // Only failure is overridden; start, completion and cancellation fall through to SimpleL's
        // empty methods.
        util.displayUserShowWithUrl(user.getPictureUrl(), holder.ivPicture, new SimpleL() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Fall back to the user's avatar when the picture can't be loaded
                util.displayUserAvatar(user.getUserId(), holder.ivPicture, new SimpleL());
            }
        });
        holder.tvName.setText(user.getNickname());
        holder.tvDepartment.setText(user.getNodeName());
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    /**
     * Holds the row's views, assigned once in onCreateViewHolder, plus the bound user; reset and
     * setCallback both need those views assigned first.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        ImageView ivPicture;
        TextView tvName;
        TextView tvDepartment;
        Button btnInvite;
        public User user;

        public Holder(View itemView) {
            super(itemView);
        }

        public void reset() {
            ivPicture.setImageDrawable(null);
            tvName.setText("");
            tvDepartment.setText("");
            user = null;
        }

        /**
         * Called once per holder; each listener passes the holder's current user, which is null
         * after reset until the next bind.
         */
        public void setCallback(final Callback callback) {
            ivPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onClickPicture(v, user);
                }
            });

            btnInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onClickInvite(v, user);
                }
            });
        }
    }

    /**
     * Receives the clicked view and the user bound to that row.
     */
    public interface Callback {
        void onClickPicture(View v, User user);

        void onClickInvite(View v, User user);
    }

    /**
     * Implements every ImageLoadingListener method as a no-op, so callers override only the events
     * they need, as onBindViewHolder does for failures.
     */
    public static class SimpleL implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        // no @Override: the served image loader's listener has no progress call
        public void onLoadingProgress(long totalSize, long downloadSize) {

        }
    }
}
