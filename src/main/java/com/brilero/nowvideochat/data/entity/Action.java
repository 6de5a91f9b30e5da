/*
 * Data holder for an action: a Long id that may be null, an int uid, a time kept as a String, and
 * two string fields str1 and str2.
 */
package com.brilero.nowvideochat.data.entity;

public class Action
{
    private Long id;
    private int uid;
    private String time;
    private String str1;
    private String str2;
    public Action()
    {
    }
    /**
     * Sets every field at once, id first. The no-argument constructor leaves id null and uid at 0.
     */
    public Action(Long id,int uid,String time,String str1,String str2)
    {
    	this.id=id;
    	this.uid=uid;
    	this.time=time;
    	this.str1=str1;
    	this.str2=str2;
    }
	public Long getId() {
		return id;
	}
	public String getStr1() {
		return str1;
	}
	public String getStr2() {
		return str2;
	}
	public String getTime() {
		return time;
	}
	public int getUid() {
		return uid;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setStr1(String str1) {
		this.str1 = str1;
	}
	public void setStr2(String str2) {
		this.str2 = str2;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
    
}
