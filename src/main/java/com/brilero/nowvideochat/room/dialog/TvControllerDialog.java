/*
 * Shows a full-screen dialog with a TV channel list, two volume sliders and one action button
 * whose meaning depends on whether playback is running. onCreate binds the views, attaches the
 * slider listeners and then reads the current volumes, and onStart renders the channels passed to
 * the constructor or fetches them from the server when none were given. The row whose URL matches
 * currentUrl is highlighted and scrolled into view. Channel taps, room switching and exiting
 * playback are passed to OnActionListener, and the caller can later update the play state through
 * setTvFlag and the highlighted row through setVideoUrl.
 */
package com.brilero.nowvideochat.room.dialog;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.MainApi;
import com.brilero.nowvideochat.data.message.TvListMessage;
import com.brilero.nowvideochat.room.adapter.TvChannelAdapter;
import com.brilero.nowvideochat.util.AppStateUtils;
import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TvControllerDialog extends AppCompatDialog {

    @BindView(R.id.sb_volume)
    SeekBar sbVolume;
    @BindView(R.id.sb_volume2)
    SeekBar sbVolumeVoice;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_channel_size)
    TextView tvChannelSize;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;
    @BindView(R.id.iv_action)
    ImageView ivAction;
    @BindView(R.id.lv_tvchannel)
    ListView lvTvchannel;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.rl_action)
    RelativeLayout rlAction;
    @BindView(R.id.pb)
    ProgressBar pb;

    /**
     * Chooses between the exit and switch-room forms of the action button; only setTvFlag changes
     * it after construction.
     */
    private boolean playing;
    private AudioManager audioManager;
    private Context context;
    private MainApi api;
    private OnActionListener listener;
    /**
     * May be null, in which case onStart fetches the list; showChannels replaces it with whatever
     * list it renders.
     */
    private List<TvListMessage.TvChannel> channels;
    private TvChannelAdapter adapter;
    private String currentUrl;

    /**
     * Position of the last tapped row, reapplied by refreshChannelList.
     */
    private int selectedIndex;

    /**
     * Only stores state here, because the views are bound in onCreate, so nothing in the
     * constructor can touch them.
     */
    public TvControllerDialog(Context context, boolean isPlaying, String currentUrl, List<TvListMessage.TvChannel> channels, OnActionListener listener) {
        super(context, R.style.show_share_dialog);
        this.context = context;
        playing = isPlaying;
        this.listener = listener;
        this.currentUrl = currentUrl;
        this.channels = channels;
    }

    /**
     * The music slider ranges over STREAM_MUSIC and the voice slider over STREAM_VOICE_CALL, each
     * from 0 to that stream's maximum, and each starts at the value AppStateUtils reads.
     */
    private void initVolume() {
        api = RetrofitProvider.getRetrofit().create(MainApi.class);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        //播放声音
        sbVolumeVoice.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
        sbVolumeVoice.setProgress(AppStateUtils.getVoiceVolume(audioManager));

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        sbVolume.setMax(maxVolume);
        sbVolume.setProgress(AppStateUtils.getMusicVolume(audioManager));

        updateVolumeIcon(sbVolume.getProgress());
    }

    private void updateVolumeIcon(int progress) {
        if (progress == 0) {
            ivVolume.setImageResource(R.drawable.iv_volume_true);
        } else {
            ivVolume.setImageResource(R.drawable.iv_volume_true);
        }
    }

    /**
     * The action button is set here as well as in setTvFlag, so the text and color are right from
     * the first frame.
     */
    private void setupListeners() {
        updateActionButton();
        // setupListeners runs before initVolume, so the setProgress calls there already reach this
        // listener; the fromUser check stops those from being written back to the audio manager.
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    LogUtil.logInfo("progress:" + progress);
                    AppStateUtils.setMusicVolume(audioManager, progress);
                    updateVolumeIcon(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Changes only the voice stream volume and leaves the volume icon alone, because the icon
        // follows the music slider.
        sbVolumeVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    LogUtil.logInfo("progress:" + progress);
                    AppStateUtils.setVoiceVolume(audioManager, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * When playing, shows the close icon with red exit text; otherwise shows the switch icon with
     * s9B59B6-colored switch-room text.
     */
    private void updateActionButton() {
        if (playing) {
            ivAction.setImageResource(R.drawable.iv_close_tv);
            tvAction.setTextColor(context.getResources().getColor(R.color.red));
            tvAction.setText("退出播放");
        } else {
            ivAction.setImageResource(R.drawable.iv_switch_tv);
            tvAction.setTextColor(context.getResources().getColor(R.color.s9B59B6));
            tvAction.setText("换个房间");
        }
    }

    /**
     * A tap on the background dismisses the dialog, a tap on the top panel is handled and ignored,
     * and a tap on the action area runs onActionClick.
     */
    @OnClick({R.id.root, R.id.rl_top, R.id.rl_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root:
                dismiss();
                break;
            case R.id.rl_top:
                break;
            case R.id.rl_action:
                onActionClick();
                break;
        }
    }

    /**
     * While playing, the dialog stays open after exit so the caller can update it through
     * setTvFlag; switching room dismisses it, but only when a listener is set.
     */
    private void onActionClick() {
        if (playing) {
            if (listener != null) {
                listener.onExitPlayback();
            }
        } else {
            if (listener != null) {
                listener.onSwitchRoom();
                dismiss();
            }
        }
    }

    /**
     * The null check covers a call made before onCreate has created the API. On a failed check the
     * progress bar stays visible and the list stays hidden, since only showChannels switches them.
     */
    public void loadChannels() {
        if (api == null) {
            api = RetrofitProvider.getRetrofit().create(MainApi.class);
        }
        // The request runs on an IO thread and its result is delivered on the main thread, so
        // showChannels can update views directly.
        api.getTvList("" + UserSession.getUserId(), UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver() {
                    @Override
                    public void onNext(Object object) {
                        onTvListReceived((TvListMessage) object);
                    }

                    public void onTvListReceived(TvListMessage message) {
                        super.onNext(message);
                        if (ErrorHandler.checkSuccess(message)) {
                            showChannels(message.getList());
                        }
                    }
                });
    }

    /**
     * Highlights the first channel whose URL equals url and leaves the old highlight in place when
     * none matches. For URLs [a, b, c] and url b, position 1 is selected and scrolled to. It needs
     * channels and adapter to exist, so it must not be called before showChannels.
     */
    public void setVideoUrl(String url) {
        LogUtil.logInfo("setCurrentURL:" + url);
        currentUrl = url;
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getUrl().equals(url)) {
                adapter.setSelectedPosition(i);
                final int j = i;
                // The scroll is posted to the list's queue so it runs after the current pass, once
                // the list has taken in any data change just made.
                lvTvchannel.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logInfo("setSelection:" + j);
                        lvTvchannel.smoothScrollToPosition(j);
                        lvTvchannel.setSelection(j);
                    }
                });
                break;
            }
        }
    }

    /**
     * The first call creates the adapter and attaches it, and later calls only swap its data. The
     * row callbacks read TvControllerDialog.this.channels when tapped, so they always index the
     * newest list.
     */
    public void showChannels(List<TvListMessage.TvChannel> channels) {
        this.channels = channels;

        if (adapter == null) {
            adapter = new TvChannelAdapter(context, this.channels);
            adapter.setListener(new TvChannelAdapter.TvChannelActionListener() {
                @Override
                public void onJoinClick(int position) {
                    selectedIndex = position;
                    if (listener != null) {
                        listener.onChannelClick(TvControllerDialog.this.channels.get(position));
                    }
                    dismiss();
                }

                // The adapter's refresh action is reported as onChannelLongClick, and both row
                // actions dismiss the dialog even when no listener is set.
                @Override
                public void onRefreshClick(int position) {
                    selectedIndex = position;
                    if (listener != null) {
                        listener.onChannelLongClick(TvControllerDialog.this.channels.get(position));
                    }
                    dismiss();
                }
            });
            lvTvchannel.setAdapter(adapter);
        } else {
            adapter.setChannels(this.channels);
            adapter.notifyDataSetChanged();
        }

        tvChannelSize.setText("频道列表(" + this.channels.size() + ")");

        // Reapplies the highlight to the new list, because the row positions may have changed.
        setVideoUrl(currentUrl);
        pb.setVisibility(View.GONE);
        lvTvchannel.setVisibility(View.VISIBLE);
    }

    public void setTvFlag(boolean playing) {
        this.playing = playing;
        updateActionButton();
    }

    public interface OnActionListener {
        void onChannelClick(TvListMessage.TvChannel channel);

        void onChannelLongClick(TvListMessage.TvChannel channel);

        void onSwitchRoom();

        void onExitPlayback();
    }

    /**
     * The content view must be set before ButterKnife.bind, and binding must come before
     * setupListeners and initVolume, which use the bound views. Any exception from sizing the
     * window is ignored, and the dialog keeps its style's size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tv_controller);

        Window dialogWindow = getWindow();
        try {
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
        }
        ButterKnife.bind(this);
        setupListeners();
        initVolume();
    }

    /**
     * Runs on every show. The first show with null channels fetches them, and because showChannels
     * stores the result, later shows render the stored list without a request.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (channels == null) {
            loadChannels();
        } else {
            showChannels(channels);
        }
    }

    /**
     * Requires showChannels to have created the adapter; it marks the row from the last tap again.
     */
    public void refreshChannelList() {
        adapter.setSelectedPosition(selectedIndex);
        adapter.notifyDataSetChanged();
    }
}
