package com.zenneria.ssa.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one web page (e.g. the FAQ) in a WebView; links open inside it. The title and subtitle go
 * to the action bar. TAG is also the push "action" that opens this screen.
 */
public class WebUIFragment extends BaseFragment {

    public static final String TAG = WebUIFragment.class.getSimpleName();

    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";
    private static final String ARG_SUBTITLE = "subtitle";

    public static BaseFragment newInstance(String url, String title, String subtitle) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUBTITLE, subtitle);
        WebUIFragment fragment = new WebUIFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(ARG_URL));
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenTitle(getArguments().getString(ARG_TITLE));
        setScreenSubTitle(getArguments().getString(ARG_SUBTITLE));
    }
}
