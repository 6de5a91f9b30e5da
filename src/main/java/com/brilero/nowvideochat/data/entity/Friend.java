/*
 * Data holder for a friend entry: an int id, a name and three flags. It has only the implicit
 * constructor, so fields start at 0, null and false.
 */
package com.brilero.nowvideochat.data.entity;

public class Friend
{
    private int id;
    private String name;
    /**
     * Read through isAdd() and written through setAdd(), so JavaBean-style tools see the property
     * as add, not isAdd.
     */
    private boolean isAdd;
    private boolean notice_from_him;
    private boolean notice_to_him;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public boolean isAdd()
    {
        return isAdd;
    }

    public boolean isNotice_from_him()
    {
        return notice_from_him;
    }

    public boolean isNotice_to_him()
    {
        return notice_to_him;
    }

    public void setAdd(boolean isAdd)
    {
        this.isAdd = isAdd;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNotice_from_him(boolean notice_from_him)
    {
        this.notice_from_him = notice_from_him;
    }

    public void setNotice_to_him(boolean notice_to_him)
    {
        this.notice_to_him = notice_to_him;
    }

}
