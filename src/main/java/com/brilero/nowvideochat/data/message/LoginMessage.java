package com.brilero.nowvideochat.data.message;

import com.brilero.nowvideochat.data.entity.User;

// 登录 返回用户信息, signalingkey 在 BaseMessage 中

public class LoginMessage extends BaseMessage {

    /**
     * LoginVailActivity stores this user, and reads the signaling key from BaseMessage beside it.
     */
    private User user;

    public User getUser() {
        return user;
    }
}
