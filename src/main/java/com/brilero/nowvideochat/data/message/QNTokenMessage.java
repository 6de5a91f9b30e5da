/*
 * Holds a Qiniu upload token string and an expired value stored as a long, whose unit is not
 * defined here; both are set and read without checks.
 */
package com.brilero.nowvideochat.data.message;

// 七牛请求上传图片 token

public class QNTokenMessage extends BaseMessage {

    private long expired;
    private String uptoken;

    public long getExpired() {
        return expired;
    }

    public String getUptoken() {
        return uptoken;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }
}
