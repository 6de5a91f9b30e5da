/*
 * Data holder used by OnlineNotificationStore: a names string, a long time, an int nid and a
 * nullable Long idkey.
 */
package com.brilero.nowvideochat.data.entity;

public class OnlineNotification
{
    private Long idkey;
    /**
     * OnlineNotificationStore compares this whole string for equality in findAllByName.
     */
    private String names;
    /**
     * findLatest orders on this value, largest first.
     */
    private long time;
    private int nid;
    public OnlineNotification()
    {
    }
    public OnlineNotification(String names, long time, int nid,Long idkey)
    {
        this.names = names;
        this.time = time;
        this.nid = nid;
        this.idkey = idkey;
    }
    
    public Long getIdkey() {
		return idkey;
	}
	public void setIdkey(Long idkey) {
		this.idkey = idkey;
	}
	public String getNames()
    {
        return names;
    }

    public void setNames(String names)
    {
        this.names = names;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public int getNid()
    {
        return nid;
    }

    public void setNid(int nid)
    {
        this.nid = nid;
    }

}
