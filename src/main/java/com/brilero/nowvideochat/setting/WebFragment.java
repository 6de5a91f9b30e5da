/*
 * Shows one web page in a WebView under a title bar, taking the title and URL from the arguments
 * set by newInstance. onCreateView binds the views, then sets up the title bar, then attaches the
 * progress handling before loading the URL. The title bar's return button goes back, and its menu
 * button finishes the whole activity.
 */
package com.brilero.nowvideochat.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseFragment;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.view.TitleLayout;

public class WebFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pb)
    ProgressBar pb;

    /**
     * Both values go into the arguments bundle, so they are still available when the fragment is
     * recreated.
     */
    public static WebFragment newInstance(String title, String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    private void initTitle() {
        // Without arguments the title bar stays as inflated and gets no listeners.
        if (getArguments() != null) {
            String titleStr = getArguments().getString("title");
            title.setTitle(titleStr).setPreTitle("返回").setMenuListener(new TitleLayout.MenuClickListener() {
                @Override
                public void onMenuClick() {
                    getBaseActivity().finish();
                }
            }).setReturnListener(new TitleLayout.ReturnClickListener() {
                @Override
                public void onReturnClick() {
                    goBack();
                }
            });
        }
    }

    private void initWebView() {
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.logInfo("newProgress:" + newProgress);
                // The bar is null after unbind, while the page may still report progress.
                if (pb != null) {
                    // At 100 the bar is hidden. Any lower value shows the bar again if it is
                    // hidden and sets its progress, so a report of 40 after a finished load brings
                    // it back.
                    if (newProgress == 100) {
                        pb.setVisibility(View.GONE);
                    } else {
                        if (View.GONE == pb.getVisibility())
                            pb.setVisibility(View.VISIBLE);
                        pb.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }
        });

        // The client is set before loading, so progress from the first load is reported; with no
        // arguments nothing is loaded.
        if (getArguments() != null) {
            String url = getArguments().getString("url");
            webview.loadUrl(url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        unbinder = ButterKnife.bind(this, view);

        initTitle();
        initWebView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }
}
