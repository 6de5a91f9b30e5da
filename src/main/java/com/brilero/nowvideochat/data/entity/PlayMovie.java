/*
 * Data holder with five string fields: played, user_id, userName, videoUrl and channelName. They
 * are set together by the five-argument constructor or one at a time through setters.
 */
package com.brilero.nowvideochat.data.entity;

public class PlayMovie
{
    /**
     * Kept as a String, not a boolean, so any text value is stored as given.
     */
    private String played;
    /**
     * A String here, while User and Apply keep ids as ints.
     */
    private String user_id;
    private String userName;
    private String videoUrl;
    private String channelName;

    public PlayMovie()
    {

    }
    public PlayMovie(String played, String user_id, String userName, String videoUrl, String channelName)
    {
        this.played = played;
        this.user_id = user_id;
        this.userName = userName;
        this.videoUrl = videoUrl;
        this.channelName = channelName;
    }
    public String getChannelName() {
		return channelName;
	}
	public String getPlayed() {
		return played;
	}
	public String getUserName() {
		return userName;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public void setPlayed(String played) {
		this.played = played;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	
    
    
}
