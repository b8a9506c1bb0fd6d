// Stand-in for the UC component SDK's AgreementManager (outside code): the user agreement shown on
// the login and register pages. The agreement service is not rebuilt, so no published agreement is
// known (getAgreement answers null); the spans that the pages build are made for real.
package com.nd.sdp.uc;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.sdp.uc.model.agreement.Agreement;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

public final class AgreementManager {
    private static final AgreementManager INSTANCE = new AgreementManager();

    private AgreementManager() {
    }

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    /** The agreement published for the app; null, as there is no agreement service. */
    public Agreement getAgreement(Context context) {
        return null;
    }

    /** Appends the agreement's text, then each item's title, which opens the item's address. */
    public void spanAgreementText(Context context, SpannableStringBuilder builder, String content, int color,
                                  View.OnClickListener listener, List<Agreement.Item> items, int itemColor) {
        spanWithColorAndListener(builder, color, content, listener);
        for (final Agreement.Item item : items) {
            spanWithColorAndListener(builder, itemColor, "\u300a" + item.getTitle() + "\u300b", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppFactory.instance().getIApfPage().goPage(v.getContext(), item.getUrl());
                }
            });
        }
    }

    /** Appends the text in the colour; a tap on it runs the listener. */
    public void spanWithColorAndListener(SpannableStringBuilder builder, final int color, String text,
                                         final View.OnClickListener listener) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
