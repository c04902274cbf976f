// Replacement for the AutoLinkStyleTextView library (com.len.library), written from the app's callers.
package com.len.library;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * A TextView whose keywords (comma-separated) are shown as links; tapping one calls the
 * callback with the keyword's start offset in the text. A keyword missing from the text is
 * appended to it.
 */
public class AutoLinkStyleTextView extends AppCompatTextView {
    private ClickCallBack clickCallBack;

    public AutoLinkStyleTextView(Context context) {
        super(context);
    }

    public AutoLinkStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartImageText(String keywords) {
        String text = getText().toString();
        for (String keyword : keywords.split(",")) {
            if (!keyword.isEmpty() && !text.contains(keyword)) text = text + keyword;
        }
        SpannableString spannable = new SpannableString(text);
        for (String keyword : keywords.split(",")) {
            if (keyword.isEmpty()) continue;
            final int start = text.indexOf(keyword);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickCallBack != null) clickCallBack.onClick(start);
                }
            }, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setOnClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ClickCallBack {
        void onClick(int startPosition);
    }
}
