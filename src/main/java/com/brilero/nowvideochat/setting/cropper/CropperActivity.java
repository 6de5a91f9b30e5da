/*
 * Lets the user crop a photo to a round avatar and uploads it. start passes the photo Uri as an
 * extra. onCreate binds the views, then initView reads the Uri, sets a square crop frame centred
 * on screen and builds a Retrofit client with its own timeouts. Tapping crop shows a loading
 * overlay, saves the cropped bitmap to the image cache and uploads that file, showing progress as
 * text. On success the session user's avatar URL is stored and events are posted before the
 * activity closes. The disposables field lets onDestroy drop an upload that is still running.
 */
package com.brilero.nowvideochat.setting.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.util.AppConfig;
import com.brilero.nowvideochat.util.DensityUtil;
import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.ImageCache;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.util.PercentFormatter;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.base.BaseActivity;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.api.MainApi;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.event.HeadChangedEvent;
import com.brilero.nowvideochat.data.event.NotifyHeadEvent;
import com.brilero.nowvideochat.data.event.NotifyUserInfoEvent;
import com.brilero.nowvideochat.data.ProgressRequestBody;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.entity.Avatar;
import com.brilero.nowvideochat.data.message.AvatarMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 头像裁剪
 */

public class CropperActivity extends BaseActivity{
    /**
     * These views are filled by CropperActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and are null before that.
     */
    @BindView(R.id.iv_crop) CropImageView ivCrop;
    @BindView(R.id.tv_crop) TextView tvCrop;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;

    /**
     * Built in initRetrofit during initView; uploadAvatar calls create on it, so initView must
     * have run first.
     */
    private Retrofit retrofit;
    private UserStore userDao;
    /**
     * Holds the upload subscription added in onSubscribe, so onDestroy can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The Uri is stored under "photoUri", the same key initView reads back.
     */
    public static void start(Activity activity, Uri photoUri){
        Intent intent = new Intent(activity,CropperActivity.class);
        intent.putExtra("photoUri",photoUri);
        activity.startActivity(intent);
    }

    private void uploadAvatar(final String fileName){
        // The path is rebuilt from the same name that onViewClicked gave to ImageCache.saveBitmap,
        // so this reads the cropped image that was just written.
        final File file = new File(ImageCache.getCachePath(fileName));
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Wraps the file body so that writing it reports bytes sent so far and the total.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(fileRequestBody, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(final long current, final long total) {
                // onProgress is reached on the io thread that performs the upload, so the text
                // change is posted to the UI thread. For example, current 512 of total 2048 means
                // a quarter of the file is sent.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvProgress.setText(PercentFormatter.formatPercent(current,total));
                    }
                });
            }
        });
        // The multipart form field is "avatar", and the cached file's own name is sent as the file
        // name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), progressRequestBody);
        LogUtil.logInfo("文件大小:"+ Formatter.formatFileSize(this, file.length()));
        // User id and token are read from UserSession at the moment of the call.
        retrofit.create(MainApi.class).uploadAvatar(UserSession.getUserId() + "", UserSession.getAccessToken(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<AvatarMessage>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept so onDestroy can cancel the request while it is
                        // in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AvatarMessage message) {
                        super.onNext(message);
                        if(ErrorHandler.checkSuccess(message)){
                            tvProgress.setText("100%");
                            // A user without an Avatar gets a new one holding the returned URL;
                            // otherwise only the existing Avatar's URL changes. Either way,
                            // UserSession must hold a current user here.
                            if(UserSession.getCurrentUser().getAvatar() == null) {
                                Avatar avatar = new Avatar();
                                avatar.setUrl(message.getAvatar());
                                UserSession.getCurrentUser().setAvatar(avatar);
                            }else{
                                UserSession.getCurrentUser().getAvatar().setUrl(message.getAvatar());
                            }
                            // The changed session user is written to local storage so that the new
                            // URL is saved as well.
                            userDao.updateUser(UserSession.getCurrentUser());
                            ToastUtil.showFloatToast(CropperActivity.this,"头像已更新");
                            EventBus.getDefault().post(new NotifyHeadEvent());
                            // HeadChangedEvent carries the local cached file path, not the URL the
                            // server returned.
                            EventBus.getDefault().post(new HeadChangedEvent(ImageCache.getCachePath(fileName)));
                            EventBus.getDefault().post(new NotifyUserInfoEvent());
                            // finish only requests closing, so the line below that hides the
                            // overlay still runs.
                            finish();
                        }
                        // Runs for every reply; after a refused upload the overlay is hidden, so
                        // crop can be tapped again.
                        rlLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // After a network or parsing error the overlay is hidden too, which allows
                        // a retry.
                        rlLoading.setVisibility(View.GONE);
                    }
                });
    }

    private void initView(){
        userDao = new UserStore(this);

        // Without extras nothing is loaded into the cropper, but Retrofit is still built below.
        if(getIntent() != null && getIntent().getExtras() != null){
            Uri photoUri = getIntent().getExtras().getParcelable("photoUri");
            int width = DensityUtil.getScreenWidth(this);
            // The crop frame is a square as wide as the screen, centred vertically. On a 1080 x
            // 1920 screen top is 960, so the rect runs from (0, 420) to (1080, 1500).
            int top = DensityUtil.getScreenHeight(this)/2;
            LogUtil.logInfo("w:"+ width);
            LogUtil.logInfo("h:"+ DensityUtil.getScreenHeight(this));
            ivCrop.setCropShape(CropImageView.CropShape.OVAL);
            ivCrop.setScaleType(CropImageView.ScaleType.FIT_CENTER);
            // An oval frame with a fixed aspect ratio keeps its proportions while the user resizes
            // it.
            ivCrop.setFixedAspectRatio(true);
            ivCrop.setCropRect(new Rect(0,top - width/2 ,width, top+width/2));
            // The image loads asynchronously, so onCreate does not wait for the photo to decode.
            ivCrop.setImageUriAsync(photoUri);
        }
        initRetrofit();
    }

    private void initRetrofit() {
        // Read, connect and write each time out after 29 seconds, and a failed connection is
        // retried.
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .readTimeout(29, TimeUnit.SECONDS)
                .connectTimeout(29, TimeUnit.SECONDS)
                .writeTimeout(29, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);


        // Gson parses the replies, and the RxJava2 adapter makes MainApi calls return the
        // Observables that uploadAvatar subscribes to.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getBaseUrl())
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_cropper);
        // Binding must come before initView, which configures ivCrop.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An upload still running when the screen goes away is dropped with it.
        disposables.dispose();
    }

    /**
     * rl_loading is routed here but has no case, so taps on the overlay are consumed and do
     * nothing.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_crop, R.id.rl_loading})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_crop:
                // A visible overlay marks an upload in progress, so further crop taps are ignored
                // until it is hidden.
                if(rlLoading.getVisibility() != View.VISIBLE){
                    rlLoading.setVisibility(View.VISIBLE);
                    Bitmap bitmap = ivCrop.getCroppedImage();
                    // The name is the current time in milliseconds followed by "head.jpg", so
                    // successive crops get different files.
                    String fileName = System.currentTimeMillis() + "head" + ".jpg";
                    // The bitmap is saved before uploadAvatar, which reads it back from the cache
                    // under the same name.
                    ImageCache.saveBitmap(fileName,bitmap,100,750);
                    uploadAvatar(fileName);
                }
                break;
        }
    }
}
