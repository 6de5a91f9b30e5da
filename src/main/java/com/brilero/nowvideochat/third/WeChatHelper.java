/*
 * Wraps the WeChat OpenSDK through one lazily created IWXAPI registered with the configured app
 * id. Each send builds an SDK request with a unique transaction id and a caller-chosen scene. The
 * requests share an invite webpage for the current user or a bitmap, with thumbnails PNG-encoded
 * into thumbData. Other calls check whether WeChat is installed or start a login asking for scope
 * snsapi_userinfo. Every call goes through getApi, so the first use creates and registers the API.
 */
package com.brilero.nowvideochat.third;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.util.AppConfig;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.base.UserSession;

import java.io.ByteArrayOutputStream;

/**
 * @ClassName: WeChatHelper
 * @Description: 微信
 */
public class WeChatHelper {
    /**
     * The API object is created and registered with the app id only on the first call; later calls
     * reuse the stored instance.
     */
    public static IWXAPI getApi() {
        if (api == null) {
            String appId = AppConfig.getWeChatAppId();
            api = WXAPIFactory.createWXAPI(AppCore.getAppContext(), appId, true);
            api.registerApp(appId);
        }
        return api;
    }

    private static IWXAPI api;
    /**
     * Produces the type followed by the current time in milliseconds, so successive requests get
     * distinct ids; a null type yields just the number.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Requires a logged-in user, since the URL and title read the current user's number and name;
     * scene is passed through as the WeChat scene.
     */
    public static void shareWebpage(Context context,int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = AppConfig.getBaseUrl()+"pages/friend?number="+ UserSession.getCurrentUser().getNumber();
        LogUtil.logInfo("share url:"+webpage.webpageUrl);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = UserSession.getCurrentUser().getName()+" 正在现在视频上聊天";
        msg.description = "上现在视频,和好朋友们视频群聊" ;
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.wx_share_logo);
        msg.thumbData = bitmapToThumbBytes(thumb,true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        getApi().sendReq(req);
    }

    /**
     * Consumes the bitmap: it is recycled right after a 90x160 filtered thumbnail is scaled from
     * it, so callers must not use it afterwards. An already recycled bitmap sends nothing.
     */
    public static void shareImage(Bitmap bitmap,int scene) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        if(!bitmap.isRecycled()){
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 90, 160, true);
            bitmap.recycle();
            msg.thumbData = bitmapToThumbBytes(thumb,true);
            LogUtil.logInfo("分享长度:"+msg.thumbData.length);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = scene;
            getApi().sendReq(req);
        }
    }

    /**
     * Encodes as lossless PNG, where the quality value has no effect. Recycling happens only after
     * encoding, so the returned bytes no longer depend on the bitmap.
     */
    private static byte[] bitmapToThumbBytes(Bitmap image,boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            image.recycle();
        }
        byte[] result= output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isWxInstalled(){
        return getApi().isWXAppInstalled();
    }

    /**
     * Sends an authorization request with a fixed state string; the login response arrives through
     * the SDK's own callback, not as a return value here.
     */
    public static void loginWithWeChat(){
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        getApi().sendReq(req);
        LogUtil.logInfo("login_weixin");
    }
}
