/*
 * Full-screen dialog listing the notification and contacts permissions. Each granted permission
 * shows a check icon and each missing one shows a button; a further button covers the floating
 * window permission. The buttons send the user to system or vendor settings.
 * refreshPermissionStatus re-reads both states and, when both are granted while showing, closes
 * the dialog a second later. Tapping the background or the close icon dismisses it.
 */
package com.brilero.nowvideochat.common.permissions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.common.AlertDialog;
import com.brilero.nowvideochat.util.AppStateUtils;
import com.brilero.nowvideochat.util.LogUtil;

public class PermissionDialog extends Dialog {
  private Context context;
  @BindView(R.id.root) RelativeLayout root;
  @BindView(R.id.ll) LinearLayout ll;//防止穿透
  @BindView(R.id.tv_notification_ok) TextView tvNotificationOk;
  @BindView(R.id.tv_contacts_ok) TextView tvContactsOk;
  @BindView(R.id.tv_window_ok) TextView tvWindowOk;
  @BindView(R.id.iv_notification_true) ImageView ivNotification;
  @BindView(R.id.iv_contacts_true) ImageView ivContacts;
  @BindView(R.id.iv_close) ImageView ivClose;

  public PermissionDialog(Context context) {
    super(context, R.style.show_share_dialog_animation);
    this.context = context;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_permission);
    try {
      // Stretches the window to match the screen in both directions. Any failure here is ignored
      // and the dialog keeps its default size.
      getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    } catch (Exception e) {
    }
    // Binding must follow setContentView so the views exist. refreshPermissionStatus must follow
    // binding because it reads the bound fields.
    ButterKnife.bind(this);
    refreshPermissionStatus();
  }

  /**
   * The content panel ll is bound to this method but has no case. Taps on it are therefore
   * consumed here and never reach root, whose case would dismiss the dialog.
   */
  @OnClick({ R.id.root, R.id.tv_notification_ok, R.id.tv_contacts_ok, R.id.tv_window_ok,R.id.ll, R.id.iv_close }) public void onViewClicked(View v) {
    switch (v.getId()) {
      case R.id.root://背景点击
        dismiss();
        break;
      case R.id.tv_notification_ok://通知
        try {
          // If opening notification settings throws, the general app permission settings are
          // opened instead.
          AppStateUtils.openNotificationSettings(context);
        } catch (Exception e) {
          AppStateUtils.openAppPermissionSettings(context);
        }

        break;
      case R.id.tv_contacts_ok://联系人
        AppStateUtils.openAppPermissionSettings(context);
        break;
      case R.id.tv_window_ok://悬浮窗
        openVendorPermissionSettings();
        break;
      case R.id.iv_close://关闭
        dismiss();
        break;
    }
  }


  private void openVendorPermissionSettings() {
    // The manufacturer string is matched exactly and case-sensitively. Unmatched makers get the
    // general app permission settings.
    switch (AppStateUtils.getManufacturer()) {
      case "Xiaomi":
        AlertDialog xiaomi = new AlertDialog(context, "请去安全中心-授权管理-应用权限管理-现在视频-显示悬浮窗-允许");
        xiaomi.show();
        break;
      case "samsung":
        break;
      case "OPPO":
        AlertDialog oppo = new AlertDialog(context, "请去手机管家-权限隐私-悬浮窗管理-现在视频-允许");
        oppo.show();
        break;
      case "HONOR":
        AppStateUtils.openHonorSettings(context);
        break;
      default:
        AppStateUtils.openAppPermissionSettings(context);
        break;
    }
  }

  /**
   * 校验当前权限状态,如果通知以及联系人权限都开启，自动关闭弹窗
   */
  public void refreshPermissionStatus() {
    boolean hasNotify = AppStateUtils.isNotificationEnabled(context);
    boolean hasContacts = AppStateUtils.hasContactsPermission(context);
    if (hasNotify) {
      ivNotification.setVisibility(View.VISIBLE);
      tvNotificationOk.setVisibility(View.GONE);
    } else {
      ivNotification.setVisibility(View.GONE);
      tvNotificationOk.setVisibility(View.VISIBLE);
    }
    if (hasContacts) {
      ivContacts.setVisibility(View.VISIBLE);
      tvContactsOk.setVisibility(View.GONE);
    } else {
      ivContacts.setVisibility(View.GONE);
      tvContactsOk.setVisibility(View.VISIBLE);
    }
    try {
      // The 1000 ms delay keeps both check icons visible for a second before the dialog closes on
      // its own.
      if (hasNotify && hasContacts && isShowing()) {
        ivContacts.postDelayed(new Runnable() {
          @Override public void run() {
            try {
              // Checked again inside the task because the dialog may have been dismissed during
              // the delay.
              if (isShowing()) {
                dismiss();
              }
            } catch (Exception e) {
              LogUtil.logError(e, "witcher");
            }
          }
        }, 1000);
      }
    } catch (Exception e) {
      LogUtil.logError(e, "witcher");
    }
  }
}
