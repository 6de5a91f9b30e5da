package com.brilero.nowvideochat.data.message;

import com.brilero.nowvideochat.data.entity.Avatar;

import java.util.ArrayList;
import java.util.List;

// 广场 陌生人房间列表

public class SquareListMessage extends BaseMessage {

    /**
     * channel_me is the user's own square room, or null when the user has none.
     */
    private ArrayList<ChannelBean> channels_without_me;
    private ChannelBean channel_me;

    /**
     * RoomListPresenter inserts channel_me at index 0 of this same list, so the returned list is
     * changed in place.
     */
    public ArrayList<ChannelBean> getChannels_without_me() {
        return channels_without_me;
    }

    public ChannelBean getChannel_me() {
        return channel_me;
    }

    public static class ChannelBean {

        /**
         * name : channel name, the key to join it
         * users : [{"id":3154,"name":"...","sex_state":1,"avatar":{"url":"..."}}]
         */

        private String name;
        private List<UsersBean> users;

        public String getName() {
            return name;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public static class UsersBean {

            /**
             * sex_state : 0 unknown, 1 male, 2 female
             */

            private int id;
            private String name;
            /**
             * Boxed Integer, so sex_state can be null, unlike the int id.
             */
            private Integer sex_state;
            private Avatar avatar;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public Integer getSex_state() {
                return sex_state;
            }

            public Avatar getAvatar() {
                return avatar;
            }
        }
    }
}
