package com.brilero.nowvideochat.data.message;

import java.util.List;

// 电视频道列表

public class TvListMessage extends BaseMessage {

    private List<TvChannel> list;

    public List<TvChannel> getList() {
        return list;
    }

    /**
     * One TV channel: its display name and stream url.
     */
    public static class TvChannel {

        /**
         * name : ...
         * url : http://...
         */

        private String name;
        /**
         * The stream address is handed out as given; nothing here checks or parses it.
         */
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
