package com.brilero.nowvideochat.data.message;

import com.brilero.nowvideochat.data.entity.Version;

// 最新版本

public class VersionMessage extends BaseMessage {

    /**
     * The latest version the server reports, carried as a Version entity.
     */
    private Version version;

    public Version getVersion() {
        return version;
    }
}
