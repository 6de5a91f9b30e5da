/*
 * Carries a looked-up User together with notification settings in the nested SettingBean and two
 * boolean flags. The flags start false, and the user and settings are null until set.
 */
package com.brilero.nowvideochat.data.message;

import com.brilero.nowvideochat.data.entity.User;

public class FindUserByIdMessage extends BaseMessage {

    private User user;
    private SettingBean setting;
    /**
     * The accessors for this flag are isAdd() and setAdd(), so its bean property name is add,
     * while is_friend uses is_friend() and setIs_friend() instead.
     */
    private boolean isAdd;
    private boolean is_friend;

    public SettingBean getSetting() {
        return setting;
    }

    public User getUser() {
        return user;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean is_friend() {
        return is_friend;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    public void setSetting(SettingBean setting) {
        this.setting = setting;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Holds two notice flags, one for each direction between the current user and the other user
     * ("him"); the sample comment shows they can differ, one true and one false.
     */
    public static class SettingBean {
        /**
         * notice_from_him : true
         * notice_to_him : false
         */

        private boolean notice_from_him;
        private boolean notice_to_him;

        public boolean isNotice_from_him() {
            return notice_from_him;
        }

        public boolean isNotice_to_him() {
            return notice_to_him;
        }

        public void setNotice_from_him(boolean notice_from_him) {
            this.notice_from_him = notice_from_him;
        }

        public void setNotice_to_him(boolean notice_to_him) {
            this.notice_to_him = notice_to_him;
        }
    }
}
