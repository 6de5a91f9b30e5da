/*
 * Fragment form of the avatar cropper. newInstance stores the photo Uri in the arguments.
 * onCreateView inflates the shared cropper layout, binds the views and runs initView, which sets a
 * centred square crop frame and builds a separate Retrofit client. A crop tap shows the overlay,
 * saves the cropped bitmap and uploads it while showing progress. Success updates the session
 * user's avatar URL and storage, posts two events and calls goBack. onDestroyView cancels any
 * running upload and then unbinds the views.
 */
package com.brilero.nowvideochat.setting.cropper;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.brilero.nowvideochat.base.BaseFragment;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.api.MainApi;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.event.NotifyHeadEvent;
import com.brilero.nowvideochat.data.event.HeadChangedEvent;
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

public class CropperFragment extends BaseFragment {
    /**
     * These views are set by CropperFragment_ViewBinding in onCreateView and set back to null by
     * unbind.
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
     * Built in initRetrofit during initView; uploadAvatar needs it.
     */
    private Retrofit retrofit;
    private UserStore userDao;
    /**
     * Holds the upload subscription so onDestroyView can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * The Uri goes into the arguments bundle under "photoUri", the key initView reads.
     */
    public static CropperFragment newInstance(Uri photoUri){
        CropperFragment cropperFragment = new CropperFragment();
        Bundle args = new Bundle();
        args.putParcelable("photoUri",photoUri);
        cropperFragment.setArguments(args);
        return cropperFragment;
    }

    private void uploadAvatar(final String fileName){
        // Reads the file that onViewClicked just saved under the same name.
        final File file = new File(ImageCache.getCachePath(fileName));
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(fileRequestBody, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(final long current, final long total) {
                // tvCrop.post passes the update to the main thread, because onProgress is reached
                // on the io thread writing the request. For example, 512 of 2048 bytes is a
                // quarter of the file.
                tvCrop.post(new Runnable() {
                    @Override
                    public void run() {
                        tvProgress.setText(PercentFormatter.formatPercent(current,total));
                    }
                });
            }
        });
        // The form field is "avatar", and the cached file's name is sent as the file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), progressRequestBody);
        LogUtil.logInfo("文件大小:"+ Formatter.formatFileSize(getContext(), file.length()));
        retrofit.create(MainApi.class).uploadAvatar(UserSession.getUserId() + "", UserSession.getAccessToken(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<AvatarMessage>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept so onDestroyView can cancel the request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AvatarMessage message) {
                        super.onNext(message);
                        if(ErrorHandler.checkSuccess(message)){
                            tvProgress.setText("100%");
                            // Creates an Avatar if the user has none, otherwise updates the
                            // existing URL. UserSession must hold a current user here.
                            if(UserSession.getCurrentUser().getAvatar() == null) {
                                Avatar avatar = new Avatar();
                                avatar.setUrl(message.getAvatar());
                                UserSession.getCurrentUser().setAvatar(avatar);
                            }else{
                                UserSession.getCurrentUser().getAvatar().setUrl(message.getAvatar());
                            }
                            // Writes the changed session user to local storage.
                            userDao.updateUser(UserSession.getCurrentUser());
                            ToastUtil.showToast("上传成功");
                            EventBus.getDefault().post(new NotifyHeadEvent());
                            // Only two events are posted here; the activity version also posts
                            // NotifyUserInfoEvent. HeadChangedEvent carries the local cached path.
                            EventBus.getDefault().post(new HeadChangedEvent(ImageCache.getCachePath(fileName)));
                            // The overlay is hidden before goBack leaves the screen.
                            rlLoading.setVisibility(View.GONE);
                            goBack();
                        } else {
                            // A refused upload hides the overlay too, so the crop can be retried.
                            rlLoading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // After a network or parsing error the overlay is hidden, which allows a
                        // retry.
                        rlLoading.setVisibility(View.GONE);
                    }
                });
    }

    private void initView(){
        userDao = new UserStore(getContext());

        // Without arguments no image is loaded, but Retrofit is still built so uploadAvatar has a
        // client.
        if(getArguments() != null){
            Uri photoUri = getArguments().getParcelable("photoUri");
            int width = DensityUtil.getScreenWidth(getContext());
            // Same centred square as in the activity. A 720 x 1280 screen gives top 640 and a rect
            // from (0, 280) to (720, 1000).
            int top = DensityUtil.getScreenHeight(getContext())/2;
            LogUtil.logInfo("w:"+ width);
            LogUtil.logInfo("h:"+ DensityUtil.getScreenHeight(getContext()));
            ivCrop.setCropShape(CropImageView.CropShape.OVAL);
            ivCrop.setScaleType(CropImageView.ScaleType.FIT_CENTER);
            ivCrop.setFixedAspectRatio(true);
            ivCrop.setCropRect(new Rect(0,top - width/2 ,width, top+width/2));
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


        // Gson parses replies, and the RxJava2 adapter makes MainApi return Observables.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getBaseUrl())
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_cropper, container, false);
        // Binding precedes initView, which uses ivCrop; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, parent);
        initView();
        return parent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views become null after this, so an upload still in flight is dropped first.
        disposables.dispose();
        unbinder.unbind();
    }

    /**
     * rl_loading has no case, so taps on the overlay are consumed without effect.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_crop, R.id.rl_loading})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                goBack();
                break;
            case R.id.tv_crop:
                // A visible overlay means an upload is running, so repeated crop taps are ignored.
                if(rlLoading.getVisibility() != View.VISIBLE){
                    rlLoading.setVisibility(View.VISIBLE);
                    Bitmap bitmap = ivCrop.getCroppedImage();
                    // The current time in milliseconds plus "head.jpg" gives each crop its own
                    // file name.
                    String fileName = System.currentTimeMillis() + "head" + ".jpg";
                    // Saving must come first, because uploadAvatar reads the file back by this
                    // name.
                    ImageCache.saveBitmap(fileName,bitmap,100,750);
                    uploadAvatar(fileName);
                }
                break;
        }
    }
}
