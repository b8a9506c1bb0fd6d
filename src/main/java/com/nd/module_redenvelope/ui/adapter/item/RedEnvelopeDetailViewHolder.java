/*
 * Fills the header row of the envelope detail screen: sender avatar, name and wishes, the amount
 * the viewer got, and a statistics line. bind runs bindDetail first, then decides whether the
 * amount block is shown, building a placeholder bonus for the sender's own unopened NORMAL
 * envelope, and finally whether the statistics line applies. The sender's display name is fetched
 * asynchronously. A view tag holding the owner uid keeps a late result from overwriting a holder
 * that has since been rebound.
 */
package com.nd.module_redenvelope.ui.adapter.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeDetail;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeUserBonuse;
import com.nd.module_redenvelope.sdk.wallet.WalletHelper;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeDetailStatus;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;
import com.nd.module_redenvelope.sdk.user.UserInfoHelper;
import com.nd.module_redenvelope.ui.common.LocaleEmotionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;

import rx.Subscriber;

public class RedEnvelopeDetailViewHolder extends RecyclerView.ViewHolder {

    private final TextView amountUnitView;
    private ImageView avatarView;
    private TextView senderView;
    private TextView wishesView;

    private View receivedAmountLayout;
    private TextView totalAmountView;
    private TextView transferredView;
    private TextView unopenedView;

    private View statisticsLayout;
    private TextView statisticsView;

    public RedEnvelopeDetailViewHolder(View itemView) {
        super(itemView);
        receivedAmountLayout = itemView.findViewById(R.id.ll_received_amount);
        statisticsLayout = itemView.findViewById(R.id.ll_statistics);


        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
        senderView = (TextView) itemView.findViewById(R.id.tv_sender);
        wishesView = (TextView) itemView.findViewById(R.id.tv_wishes);
        totalAmountView = (TextView) itemView.findViewById(R.id.tv_total_amount);
        transferredView = (TextView) itemView.findViewById(R.id.tv_redpacket_transferred_to_wallet);
        unopenedView = (TextView) itemView.findViewById(R.id.tv_redpacket_unopened);
        statisticsView = (TextView) itemView.findViewById(R.id.tv_statistics);

        amountUnitView = (TextView) itemView.findViewById(R.id.tv_amount_unit);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Picks one message from who is viewing, whether money remains, expiry and envelope type. For
     * example, the sender with count 5, amount 100, remain 40, 3 received and no expiry gets the
     * unfinished message with 3, 5, 60 and 100.
     */
    private void bindStatistics(Context context, RedEnvelopeDetail detail) {
        long amount = detail.getAmount();
        long amountRemain = detail.getAmount_remain();
        int count = detail.getBonus_count();
        int receivedCount = detail.getReceive_count();
        // Sender status comes from comparing the envelope's user id with the current user.
        boolean isSender = UserInfoHelper.isCurrentUser(detail.getUser_id());
        RedEnvelopeType type = detail.getType();
        RedEnvelopeDetailStatus status = detail.getStatus();
        if (isSender) {
            // A remaining amount of 0 means fully claimed and takes priority over expiry.
            if (amountRemain == 0) {
                statisticsView.setText(Html.fromHtml(context.getString(R.string.redenvelope_statistics_sent_redpackets_finished, count, amount, WalletHelper.currencyName)));
            } else {
                if (status == RedEnvelopeDetailStatus.EXPIRED) {
                    statisticsView.setText(Html.fromHtml(context.getString(R.string.redenvelope_statistics_redpackets_expired, count, amount, WalletHelper.currencyName)));
                } else if (type == RedEnvelopeType.NORMAL && receivedCount == 0) {
                    // 普通红包还有待抢
                    statisticsView.setText(Html.fromHtml(context.getString(R.string.redenvelope_statistics_redpacket_to_be_opened, amount, WalletHelper.currencyName)));
                } else {
                    // amount - amountRemain is the total already claimed.
                    statisticsView.setText(Html.fromHtml(context.getString(R.string.redenvelope_statistics_sent_redpackets_unfinished, receivedCount, count, (amount - amountRemain), amount, WalletHelper.currencyName)));
                }
            }
        } else {
            // Non-senders see only counts, except in the expired message, which also shows the
            // amount.
            if (amountRemain == 0) {
                statisticsView.setText(Html.fromHtml(context.getString(R.string.redenvelope_statistics_received_redpackets_finished, receivedCount)));
            } else {
                if (status == RedEnvelopeDetailStatus.EXPIRED) {
                    statisticsView.setText(Html.fromHtml(context.getString(R.string.redenvelope_statistics_redpackets_expired, count, amount, WalletHelper.currencyName)));
                } else {
                    statisticsView.setText(Html.fromHtml(context.getString(R.string.redenvelope_statistics_received_redpackets_unfinished, receivedCount, count)));
                }
            }
        }
    }

    /**
     * The transferred and unopened labels are set to opposite states, and each view is skipped if
     * the layout lacks it.
     */
    private void bindUserBonus(RedEnvelopeUserBonuse userBonuse, boolean transferred) {
        if (totalAmountView != null) {
            totalAmountView.setText(String.valueOf(userBonuse.getAmount()));
            amountUnitView.setText(WalletHelper.currencyName);
        }

        if (transferredView != null) {
            if (transferred) {
                transferredView.setVisibility(View.VISIBLE);
            } else {
                transferredView.setVisibility(View.GONE);
            }
        }

        if (unopenedView != null) {
            if (transferred) {
                unopenedView.setVisibility(View.GONE);
            } else {
                unopenedView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindDetail(final Context context, RedEnvelopeDetail detail, User user) {
        // A null or non-numeric user id leaves uid at -1 for the avatar lookup.
        long uid = -1;
        String uidText = detail.getUser_id();
        if (uidText != null) {
            try {
                uid = Long.parseLong(uidText);
            } catch (NumberFormatException e) {
                Log.e(RedEnvelopeDetailViewHolder.class.getSimpleName(), "Invalid user id");
            }
        }
        if (avatarView != null) {
            ContentServiceAvatarManager.displayAvatar(uid, avatarView, true, CsManager.CS_FILE_SIZE.SIZE_160);
        }
        if (senderView != null) {
            if (user == null) {
                // Without a resolved user, the raw id from the detail is shown in the owner
                // string.
                senderView.setText(context.getString(R.string.redenvelope_redpacket_owner, detail.getUser_id()));
            } else {
                final String ownerUid = String.valueOf(user.getUid());
                // Tagging the view with the uid ties the pending name request to this binding.
                senderView.setTag(R.id.redenvelope_view_tag_key_uid, ownerUid);


                // The request may complete after the holder has been recycled for another
                // envelope, so both callbacks compare the tag with ownerUid before writing.
                UserInfoHelper.fetchDisplayName(ownerUid).subscribe(new Subscriber<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the owner string falls back to the uid, but only if the view
                        // still belongs to this owner.
                        if (senderView != null && senderView.getTag(R.id.redenvelope_view_tag_key_uid) instanceof String) {
                            if (!TextUtils.isEmpty((String) senderView.getTag(R.id.redenvelope_view_tag_key_uid)) && ownerUid.equals(senderView.getTag(R.id.redenvelope_view_tag_key_uid))) {
                                senderView.setText(context.getString(R.string.redenvelope_redpacket_owner, ownerUid));
                            }
                        }
                    }

                    public void setOwnerName(String ownerName) {
                        if (senderView != null && senderView.getTag(R.id.redenvelope_view_tag_key_uid) instanceof String) {
                            if (!TextUtils.isEmpty((String) senderView.getTag(R.id.redenvelope_view_tag_key_uid)) && ownerUid.equals(senderView.getTag(R.id.redenvelope_view_tag_key_uid))) {
                                senderView.setText(context.getString(R.string.redenvelope_redpacket_owner, ownerName));
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Items from the observable are cast to String, so any other type emitted
                        // would throw here.
                        setOwnerName((String) o);
                    }
                });
            }
        }
        // An empty or null remark hides the wishes line; otherwise the text is rendered through
        // the emotion helper.
        if (wishesView != null) {
            if (TextUtils.isEmpty(detail.getRemark())) {
                wishesView.setVisibility(View.GONE);
            } else {
                LocaleEmotionUtils.setEmotionText(wishesView, detail.getRemark());
                wishesView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void bind(Context context, RedEnvelopeDetail detail, User user) {
        // A null detail only logs, leaving every view as previously bound.
        if (detail == null) {
            Log.e(RedEnvelopeDetailViewHolder.class.getSimpleName(), "The RedEnvelop is null");
        } else {
            bindDetail(context, detail, user);

            boolean received = true;
            RedEnvelopeUserBonuse userBonuse = detail.getUser_bonus();
            if (userBonuse == null) {
                boolean isMySent = UserInfoHelper.isCurrentUser(detail.getUser_id());
                // When the viewer sent an unexpired NORMAL envelope that nobody has opened, a
                // placeholder bonus carries the remaining amount. received is set false so the
                // unopened label shows instead of the transferred one.
                if (isMySent && RedEnvelopeType.NORMAL == detail.getType() && detail.getReceive_count() == 0 && detail.getStatus() != RedEnvelopeDetailStatus.EXPIRED) {
                    // 普通红包有可能全部都没有被领取完
                    userBonuse = new RedEnvelopeUserBonuse();
                    userBonuse.setAmount(detail.getAmount_remain());
                    received = false;
                }
            }

            // With no bonus and no placeholder, the amount block is hidden.
            if (userBonuse == null) {
                receivedAmountLayout.setVisibility(View.GONE);
            } else {
                bindUserBonus(userBonuse, received);
                receivedAmountLayout.setVisibility(View.VISIBLE);
            }

            // Together these two lines show statistics exactly when it is not the case that a
            // bonus exists and the type is NORMAL. A viewer's own NORMAL bonus or the placeholder
            // hides them, while a non-NORMAL envelope or a missing bonus shows them.
            boolean confirmed = userBonuse != null && RedEnvelopeType.NORMAL == detail.getType();
            confirmed = !confirmed && received;
            if (confirmed) {
                bindStatistics(context, detail);
                statisticsLayout.setVisibility(View.VISIBLE);
            } else {
                statisticsLayout.setVisibility(View.GONE);
            }
        }
    }

}
