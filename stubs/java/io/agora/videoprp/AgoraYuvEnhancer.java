// Stand-in for Agora's video pre-processing plugin io.agora.videoprp.AgoraYuvEnhancer (not served
// by any registry), written from room/CallManager.startPreProcess/stopPreProcess. There is no
// camera stream to enhance here: it only records whether pre-processing was started.
package io.agora.videoprp;

import android.content.Context;

public class AgoraYuvEnhancer {
    private boolean running;

    public AgoraYuvEnhancer(Context context) {
    }

    public int StartPreProcess() {
        running = true;
        return 0;
    }

    public int StopPreProcess() {
        running = false;
        return 0;
    }

    public boolean isRunning() {
        return running;
    }
}
