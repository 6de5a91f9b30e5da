package com.brilero.nowvideochat.data.event;

/**
 * EventBus event of a closed movie: the id and name of the user who closed it.
 */
public class ClosePlayMovieEvent {

    public final int userId;
    /**
     * userId and userName describe the same user and are set together only in the constructor.
     */
    public final String userName;

    public ClosePlayMovieEvent(int userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
}
