package com.brilero.nowvideochat.data.entity;

/**
 * A phone contact who uses the app: the contact's own name plus the app user behind it.
 */
public class ContactsFriend {

    /**
     * name : ...
     * friend : {"id":1356,"name":"..."}
     */

    private String name;
    private FriendBean friend;

    public String getName() {
        return name;
    }

    public FriendBean getFriend() {
        return friend;
    }

    public static class FriendBean {

        private int id;
        private String name;
        /**
         * Local flag, set once a friend request was sent.
         */
        private boolean isAdd;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }
    }
}
