/*
 * Shows the user's QR code in a 300 dp image under a title bar whose return button calls goBack().
 * onCreateView binds the views and then runs initView to set the title and render the code;
 * onDestroyView releases the binding.
 */
package com.brilero.nowvideochat.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseFragment;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.util.AppConfig;
import com.brilero.nowvideochat.util.DensityUtil;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.util.QrCodeUtil;
import com.brilero.nowvideochat.view.TitleLayout;

public class MyQRCodeFragment extends BaseFragment {


    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    Unbinder unbinder;

    private void initView() {
        title.setTitle("我的二维码").setPreTitle("返回").setReturnListener(new TitleLayout.ReturnClickListener() {
            @Override
            public void onReturnClick() {
                goBack();
            }
        });

        try {
            // Uses the same content format as the smaller code in FriendFragment, but is built
            // through createQrCode at 300 dp. A failure is logged under "QRCODE" and leaves the
            // image unset.
            String content = AppConfig.getBaseUrl() + "pages/friend?number=" + UserSession.getCurrentUser().getNumber();
            int w = DensityUtil.dpToPx(getContext(), 300);
            ivCode.setImageBitmap(QrCodeUtil.createQrCode(content, w));
        } catch (Exception e) {
            LogUtil.logError(e, "QRCODE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mycode, container, false);
        // Binding must come before initView, which uses title and ivCode.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The bound listener makes rl_root clickable, so taps on it are consumed here instead of
     * reaching views beneath it. The handler itself takes no action.
     */
    @OnClick({R.id.rl_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_root:
                break;
        }
    }
}
