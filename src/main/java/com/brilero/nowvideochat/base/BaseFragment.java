/*
 * Fragment base that keeps its host when the host is a BaseActivity and sends dialog, fragment and
 * back requests through it. It also reports the start and end of each page to Umeng under the
 * fragment's simple class name.
 */
package com.brilero.nowvideochat.base;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    protected BaseActivity baseActivity;

    /**
     * If the host is not a BaseActivity, getBaseActivity is null, the resulting exception is
     * swallowed and nothing is shown.
     */
    public void showDialog(Dialog dialog) {
        try {
            if (!this.getBaseActivity().isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {

        }

    }

    public void addFragment(BaseFragment fragment) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.addFragment(fragment);
        }
    }

    public void goBack(){
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.onBackPressed();
        }
    }

    /**
     * Null until onAttach runs with a BaseActivity host, and not cleared on detach.
     */
    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

	@Override
	public void onResume() {
		super.onResume();
        // Fragments of the same class share one page name in the statistics.
        MobclickAgent.onPageStart(getClass().getSimpleName());
	}
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
