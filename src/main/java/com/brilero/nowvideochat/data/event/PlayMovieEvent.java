package com.brilero.nowvideochat.data.event;

/**
 * EventBus event of a movie change: (video url, user id, tv channel name, user name).
 */
public class PlayMovieEvent {

    /**
     * videoUrl, channelName and userName are all Strings, so a swapped argument order still
     * compiles. Keep the order (url, id, channel, user).
     */
    public final String videoUrl;
    public final int userId;
    public final String channelName;
    public final String userName;

    public PlayMovieEvent(String videoUrl, int userId, String channelName, String userName) {
        this.videoUrl = videoUrl;
        this.userId = userId;
        this.channelName = channelName;
        this.userName = userName;
    }
}
