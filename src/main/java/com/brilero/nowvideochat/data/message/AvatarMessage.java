package com.brilero.nowvideochat.data.message;

// 上传头像 返回新头像地址

public class AvatarMessage extends BaseMessage {

    /**
     * Only meaningful when getCode() is 0, per BaseMessage.
     */
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
