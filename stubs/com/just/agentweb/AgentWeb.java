// Replacement for the AgentWeb library, written from the app's callers (AndroidInterface and the web fragments of CommonWebActivity).
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView put into a parent view, with a thin progress bar on top, built by the chain
 * AgentWeb.with(activity or fragment).setAgentWebParent(parent, params).useDefaultIndicator()
 * (or closeIndicator()).createAgentWeb().ready().go(url).
 * Pages open inside the WebView; links of other schemes go to the app that handles them.
 */
public class AgentWeb {

    private final Activity mActivity;
    private final WebView mWebView;
    private final FrameLayout mContainer;
    private final ProgressBar mIndicator;

    private AgentWeb(Builder builder) {
        mActivity = builder.activity;
        mContainer = new FrameLayout(mActivity);
        mWebView = new WebView(mActivity);
        mContainer.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.indicator) {
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            int height = Math.round(3 * mActivity.getResources().getDisplayMetrics().density);
            mContainer.addView(mIndicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        } else {
            mIndicator = null;
        }
        setUpWebView();
        if (builder.layoutParams != null) {
            builder.parent.addView(mContainer, builder.layoutParams);
        } else {
            builder.parent.addView(mContainer);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                    // No app takes this link; the page stays.
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress(10);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showProgress(100);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                showProgress(newProgress);
            }
        });
    }

    private void showProgress(int progress) {
        if (mIndicator == null) {
            return;
        }
        mIndicator.setProgress(progress);
        mIndicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(new Builder(activity));
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(new Builder(fragment.getActivity()));
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /** Goes one page back; false when there is none. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** The back key goes back in the page history; true when it was used. */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    // ---- the chain

    private static final class Builder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        boolean indicator = true;

        Builder(Activity activity) {
            this.activity = activity;
        }
    }

    public static final class AgentBuilder {
        private final Builder builder;

        AgentBuilder(Builder builder) {
            this.builder = builder;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            builder.parent = parent;
            builder.layoutParams = layoutParams;
            return new IndicatorBuilder(builder);
        }
    }

    public static final class IndicatorBuilder {
        private final Builder builder;

        IndicatorBuilder(Builder builder) {
            this.builder = builder;
        }

        public CommonBuilder useDefaultIndicator() {
            builder.indicator = true;
            return new CommonBuilder(builder);
        }

        public CommonBuilder closeIndicator() {
            builder.indicator = false;
            return new CommonBuilder(builder);
        }
    }

    public static final class CommonBuilder {
        private final Builder builder;

        CommonBuilder(Builder builder) {
            this.builder = builder;
        }

        public PreAgentWeb createAgentWeb() {
            if (builder.parent == null) {
                throw new NullPointerException("ViewGroup is null, please check your parameters.");
            }
            return new PreAgentWeb(new AgentWeb(builder));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            // This stub only returns this. In AgentWeb, ready() runs the WebView setup, which here
            // already ran when the AgentWeb was built.
            return this;
        }

        /** Loads url (nothing for an empty one) and hands back the AgentWeb. */
        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) {
                agentWeb.mWebView.loadUrl(url);
            }
            return agentWeb;
        }
    }

    // ---- parts

    public final class WebCreator {
        public WebView getWebView() {
            return mWebView;
        }
    }

    public final class JsInterfaceHolder {
        /** Makes object's @JavascriptInterface methods callable from the page as window.name. */
        @SuppressLint("JavascriptInterface")
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            // The object is added without the check AgentWeb makes that it offers
            // @JavascriptInterface methods.
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public final class UrlLoader {
        public void loadUrl(String url) {
            mWebView.loadUrl(url);
        }

        public void reload() {
            mWebView.reload();
        }
    }

    public final class WebLifeCycle {
        public void onResume() {
            mWebView.onResume();
        }

        public void onPause() {
            mWebView.onPause();
        }

        public void onDestroy() {
            if (mContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContainer.getParent()).removeView(mContainer);
            }
            mWebView.stopLoading();
            mWebView.destroy();
        }
    }
}
