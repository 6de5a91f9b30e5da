/*
 * Application entry point that, on process start, stores itself as a static context and then sets
 * up logging, crash handling, push and the image loader, in that order. getAppContext returns null
 * until onCreate has run. ImageLoadUtil and UserSession read it, so they must not be used earlier.
 */
package com.brilero.nowvideochat.base;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.brilero.nowvideochat.third.JPushHelper;
import com.brilero.nowvideochat.util.ImageCache;
import com.brilero.nowvideochat.util.LogUtil;

import java.io.File;

public class AppCore extends Application {

	private static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }

	private void initModules() {
		// The logger comes before the crash handler because the handler reports every crash
		// through LogUtil.logError.
		LogUtil.initLogger();
		initCrashHandler();
        JPushHelper.initJPush();
        initImageLoader();
	}
    private void initCrashHandler (){
        CrashHandler.getInstance().init(getApplicationContext());
    }
    //初始化ImageLoader图片缓存
    private void initImageLoader() {
        // The memory cache gets an eighth of the maximum heap; for example, a 256 MB heap gives a
        // 32 MB cache.
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        // Images go to disk under MD5-hashed names in the ImageCache directory, with the standard
        // cache directory as the reserve. The limits are 1 GiB and 1000 files. LIFO order loads
        // the most recently requested images first.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(memoryCacheSize))
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(new File(ImageCache.getCacheDir()),
                        com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(this), new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()))
                .diskCacheSize(1024 * 1024 * 1024)
                .diskCacheFileCount(1000);

        ImageLoader.getInstance().init(builder.build());

    }


	@Override
	public void onCreate() {
		super.onCreate();
        // Set before initModules so that module setup and later helpers can read getAppContext.
        appContext = this;
		initModules();
	}
}
