/*
 * Models the room-list reply as seven parallel lists: contact and common-friend entries, pending
 * friend applies and friend ids as plain integers, friend channels, and offline users. Each
 * element type is a nested static bean that mirrors one JSON object from the sample comments, and
 * several of them add an isAdd flag that is not among those sample keys. Getters return the stored
 * lists themselves, so callers that change a list or an element change this message, and any list
 * is null until set.
 */
package com.brilero.nowvideochat.data.message;

import java.util.ArrayList;
import java.util.List;

// 进入房间列表 有新的朋友申请

public class RoomListMessage extends BaseMessage{

    private ArrayList<MeInContacts> me_in_contacts;//    "me_in_contacts": [],
    private ArrayList<UsersInContactsBean> users_in_contacts;//    "users_in_contacts": [],
    private ArrayList<CommonFriendsBean> common_friends;//    "common_friends": [],
    /**
     * Holds bare Integer ids rather than beans, so the applicants' names are not in this list;
     * friend_ids is the only other list with this plain-integer shape.
     */
    private ArrayList<Integer> friend_applies;
    private ArrayList<FriendsChannelBean> friends_channel;//我的朋友频道
    private ArrayList<Integer> friend_ids;//我的好友
    /**
     * Offline users as NotOnlineBean entries, each an id, a name and an add flag, with no nested
     * friend object.
     */
    private ArrayList<NotOnlineBean> not_online;

    public ArrayList<CommonFriendsBean> getCommon_friends() {
        return common_friends;
    }

    public ArrayList<Integer> getFriend_applies() {
        return friend_applies;
    }

    public ArrayList<Integer> getFriend_ids() {
        return friend_ids;
    }

    public ArrayList<FriendsChannelBean> getFriends_channel() {
        return friends_channel;
    }

    public ArrayList<MeInContacts> getMe_in_contacts() {
        return me_in_contacts;
    }

    public ArrayList<NotOnlineBean> getNot_online() {
        return not_online;
    }

    public ArrayList<UsersInContactsBean> getUsers_in_contacts() {
        return users_in_contacts;
    }

    public void setCommon_friends(ArrayList<CommonFriendsBean> common_friends) {
        this.common_friends = common_friends;
    }

    public void setFriend_applies(ArrayList<Integer> friend_applies) {
        this.friend_applies = friend_applies;
    }

    public void setFriend_ids(ArrayList<Integer> friend_ids) {
        this.friend_ids = friend_ids;
    }

    public void setFriends_channel(ArrayList<FriendsChannelBean> friends_channel) {
        this.friends_channel = friends_channel;
    }

    public void setMe_in_contacts(ArrayList<MeInContacts> me_in_contacts) {
        this.me_in_contacts = me_in_contacts;
    }

    public void setNot_online(ArrayList<NotOnlineBean> not_online) {
        this.not_online = not_online;
    }

    public void setUsers_in_contacts(ArrayList<UsersInContactsBean> users_in_contacts) {
        this.users_in_contacts = users_in_contacts;
    }


    /**
     * Pairs a friend with common_count, which is 1 in the sample; the friend sits in its own
     * nested FriendBean with an id and a name rather than being flattened into this bean.
     */
    public static class CommonFriendsBean {

        /**
         * common_count : 1
         * friend : {"id":3128,"name":"..."}
         */

        private int common_count;
        private FriendBean friend;
        /**
         * Because of its bean-style name, this flag's accessors are isAdd() and setAdd(); it
         * starts false and has no key in the sample.
         */
        private boolean isAdd;

        public int getCommon_count() {
            return common_count;
        }

        public FriendBean getFriend() {
            return friend;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        public void setCommon_count(int common_count) {
            this.common_count = common_count;
        }

        public void setFriend(FriendBean friend) {
            this.friend = friend;
        }

        public static class FriendBean {
            /**
             * id : 3128
             */

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Wraps a contact as an outer name plus a nested FriendBeanX, so each row carries two separate
     * name fields that can hold different values: the contact-list name and the friend's own name.
     */
    public static class UsersInContactsBean {

        /**
         * friend : {"id":1356,"name":"..."}
         */

        private FriendBeanX friend;
        private String name;

        public FriendBeanX getFriend() {
            return friend;
        }

        public String getName() {
            return name;
        }

        public void setFriend(FriendBeanX friend) {
            this.friend = friend;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Has the same id and name as FriendBean in CommonFriendsBean but is declared separately
         * and adds an isAdd flag, so the two types cannot be swapped.
         */
        public static class FriendBeanX {
            /**
             * id : 1356
             */

            private int id;
            private String name;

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

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Describes one friend channel; in the sample, channel_type is a string such as FriendChannel,
     * users lists two members with ids 3154 and 3099, and tv_channel is null.
     */
    public static class FriendsChannelBean {

        /**
         * channel_type : FriendChannel
         * name : 你正在给3099表演
         * users : [{"id":3154,"name":"..."},{"id":3099,"name":"..."}]
         * locked : false
         * tv_channel : null
         */

        private String channel_type;
        private String name;
        private boolean locked;
        /**
         * Typed as the TvChannel class nested in TvListMessage and shared with that message; the
         * sample shows null here, so readers must expect a missing value.
         */
        private TvListMessage.TvChannel tv_channel;
        /**
         * Declared as List rather than ArrayList, unlike the top-level fields, so whatever list
         * implementation is passed to the setter is kept as is.
         */
        private List<UsersBean> users;

        public String getChannel_type() {
            return channel_type;
        }

        public String getName() {
            return name;
        }

        public TvListMessage.TvChannel getTv_channel() {
            return tv_channel;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public boolean isLocked() {
            return locked;
        }

        public void setChannel_type(String channel_type) {
            this.channel_type = channel_type;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTv_channel(TvListMessage.TvChannel tv_channel) {
            this.tv_channel = tv_channel;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        /**
         * A friend-channel member with only an id and a name and, unlike FriendBeanX, no add flag.
         */
        public static class UsersBean {
            /**
             * id : 3154
             */

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    public static class NotOnlineBean {

        private int id;
        private String name;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Has the same three fields as NotOnlineBean (id, name and isAdd) but is a distinct type, used
     * for the me_in_contacts entries.
     */
    public static class MeInContacts {
        /**
         * id : 3169
         */

        private int id;
        private String name;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
