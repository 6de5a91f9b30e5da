/*
 * Wraps Universal Image Loader display calls with two option sets that are built lazily. Avatar
 * options use the profile placeholder, and square options add rounded corners of 6 dp. Both cache
 * in memory and on disk, decode as RGB_565, scale exactly and follow EXIF orientation. Missing
 * URLs are passed as an empty URI so that the placeholder shows.
 */
package com.brilero.nowvideochat.base;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.data.message.SquareListMessage;
import com.brilero.nowvideochat.util.DensityUtil;
import com.brilero.nowvideochat.util.StringUtil;

public class ImageLoadUtil {

    /**
     * Each holder's options stay null until its getter first runs; a null check decides whether to
     * build them.
     */
    private static final class AvatarOptionsHolder {
        private static DisplayImageOptions options = null;
    }

    private static final class SquareOptionsHolder {
        private static DisplayImageOptions options = null;
    }

    /**
     * The same placeholder covers loading, an empty URI and a failed load.
     */
    public static DisplayImageOptions getAvatarOptions() {
        if (AvatarOptionsHolder.options == null) {
            AvatarOptionsHolder.options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.user_profile_default)
                    .showImageForEmptyUri(R.drawable.user_profile_default)
                    .showImageOnFail(R.drawable.user_profile_default)
                    .cacheOnDisk(true)
                    .cacheInMemory(true)

                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                    .considerExifParams(true)
                    .build();
        }
        return AvatarOptionsHolder.options;
    }

    /**
     * The 6 dp radius is converted with the application context, so AppCore.onCreate must already
     * have run; at density 3.0 it becomes 18 px.
     */
    public static DisplayImageOptions getSquareOptions() {
        if (SquareOptionsHolder.options == null) {
            SquareOptionsHolder.options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.iv_defhead_square)
                    .showImageForEmptyUri(R.drawable.iv_defhead_square)
                    .showImageOnFail(R.drawable.iv_defhead_square)
                    .cacheOnDisk(true)
                    .cacheInMemory(true)

                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                    .considerExifParams(true)
                    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DensityUtil.dpToPx(AppCore.getAppContext(),6)))
                    .build();
        }
        return SquareOptionsHolder.options;
    }

    /**
     * 设置缩略图的个人头像
     */
    public static void displayAvatar(User user, ImageView imageView, boolean fullSize) {
        // A thumbnail request appends a 200 by 200 crop query; for example, URL u becomes
        // u?imageView2/1/w/200/h/200.
        int imgSize = 200;
        if (user == null || user.getAvatar() == null || StringUtil.isEmpty(user.getAvatar().getUrl())) {
            // An empty URI makes the loader show the showImageForEmptyUri placeholder.
            ImageLoader.getInstance().displayImage("", imageView, getAvatarOptions());
        } else {
            // A true fullSize loads the original URL with no size suffix.
            ImageLoader.getInstance().displayImage(user.getAvatar().getUrl() + (fullSize ? "" : "?imageView2/1/w/" + imgSize + "/h/" + imgSize), imageView, getAvatarOptions());
        }
    }

    /**
     * Only a null user or avatar is checked here. An empty URL still gets the 200 by 200 suffix
     * appended.
     */
    public static void displaySquareAvatar(SquareListMessage.ChannelBean.UsersBean user, ImageView imageView) {
        if (user == null || user.getAvatar() == null) {
            ImageLoader.getInstance().displayImage("", imageView, getSquareOptions());
        } else {
            ImageLoader.getInstance().displayImage(user.getAvatar().getUrl() + "?imageView2/1/w/" + 200 + "/h/" + 200, imageView, getSquareOptions());
        }
    }


    /**
     * A null URL becomes an empty URI so that the placeholder shows. The listener receives
     * callbacks on both paths, and avatar options are always used.
     */
    public static void loadImage(String url, ImageView imageView, ImageLoadingListener listener) {
        if (url == null) {
            ImageLoader.getInstance().displayImage("", imageView, getAvatarOptions(), listener);
        } else {
            ImageLoader.getInstance().displayImage(url, imageView, getAvatarOptions(), listener);
        }
    }

    /**
     * Currently behaves exactly like loadImage.
     */
    public static void loadOriginalImage(String url, ImageView imageView, ImageLoadingListener listener) {
        if (url == null) {
            ImageLoader.getInstance().displayImage("", imageView, getAvatarOptions(), listener);
        } else {
            ImageLoader.getInstance().displayImage(url, imageView, getAvatarOptions(), listener);
        }
    }
}
