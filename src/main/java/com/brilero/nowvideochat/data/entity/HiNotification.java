/*
 * Data holder that HiNotificationStore reads and writes: a name, a long time, an int nid, an int
 * count, and a Long idkey that can be null.
 */
package com.brilero.nowvideochat.data.entity;

public class HiNotification
{
    private Long idkey;
    private String name;
    /**
     * HiNotificationStore sorts on this value to pick the latest row for a name.
     */
    private long time;
    private int nid;
    private int count;

    public HiNotification()
    {
    }

    /**
     * The argument order differs from the field order: idkey comes last.
     */
    public HiNotification(String name, long time, int nid,int count,Long idkey)
    {
        this.name = name;
        this.time = time;
        this.nid = nid;
        this.count = count;
        this.idkey = idkey;
    }

    public int getCount()
    {
        return count;
    }

    public Long getIdkey()
    {
        return idkey;
    }

    public String getName()
    {
        return name;
    }

    public int getNid()
    {
        return nid;
    }

    public long getTime()
    {
        return time;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setIdkey(Long idkey)
    {
        this.idkey = idkey;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNid(int nid)
    {
        this.nid = nid;
    }

    public void setTime(long time)
    {
        this.time = time;
    }
    
}
