/*
 * Data holder with three string fields: lock, uid and userName. Here uid is a String, unlike the
 * int uid in Room and Action.
 */
package com.brilero.nowvideochat.data.entity;

public class LockRoom
{
    private String lock;
    private String uid;
    private String userName;

    public LockRoom()
    {

    }

    /**
     * Sets all three fields. The empty constructor leaves them null.
     */
    public LockRoom(String lock, String uid, String userName)
    {
        this.lock = lock;
        this.uid = uid;
        this.userName = userName;
    }

    public String getLock()
    {
        return lock;
    }

    public String getUid()
    {
        return uid;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setLock(String lock)
    {
        this.lock = lock;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

}
