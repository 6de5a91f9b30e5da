/*
 * Holds one UpdateUser and, unlike the other messages here, does not extend BaseMessage, so it
 * inherits nothing from that class.
 */
package com.brilero.nowvideochat.data.message;

import com.brilero.nowvideochat.data.entity.UpdateUser;

public class UpdateUserMessage {

    private UpdateUser user;

    public UpdateUser getUser() {
        return user;
    }

    public void setUser(UpdateUser user) {
        this.user = user;
    }

}
