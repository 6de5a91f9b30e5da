// Stand-in for the Agora RTC SDK's io.agora.rtc.video.VideoCanvas (not served by any registry),
// written from the app's calls (room/CallManager.createVideoCanvas): the view a stream is drawn
// into, how it is fitted, and whose stream it is.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    /** Fill the view, cropping what does not fit its aspect ratio. */
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
