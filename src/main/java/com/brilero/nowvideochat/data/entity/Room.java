/*
 * Bundles a RoomView with an int uid, a FindUserByIdMessage, and isMute, txQuality and phone
 * fields. All of them are public and mutable.
 */
package com.brilero.nowvideochat.data.entity;

import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.data.message.FindUserByIdMessage;
import com.brilero.nowvideochat.room.CallManager;
import com.brilero.nowvideochat.view.RoomView;

public class Room implements Cloneable {
	public RoomView view;
	public int uid;
	public FindUserByIdMessage user;
	public boolean isMute;
	public int txQuality;
	public boolean phone;
	public Room(RoomView view,int uid)
	{
		this.view=view;
		this.uid=uid;
	}
	public Room(RoomView view,FindUserByIdMessage user)
	{
		this.view=view;
		this.user=user;
	}
	public Room(RoomView view,FindUserByIdMessage user,int uid)
	{
		this.view=view;
		this.user=user;
		this.uid=uid;
	}
	
	public Room()
	{}

	/**
	 * Builds a new RoomView on the app context with a fresh renderer instead of sharing this.view,
	 * while user refers to the same object in both copies. It never calls super.clone, so the
	 * declared CloneNotSupportedException is never thrown.
	 */
	@Override
	public Room clone() throws CloneNotSupportedException {
		Room r=new Room();
		r.view=new RoomView(AppCore.getAppContext(), CallManager.createRendererView(AppCore.getAppContext()),false);
		r.uid=this.uid;
		r.user=this.user;
		r.isMute=this.isMute;
		r.txQuality=this.txQuality;
		r.phone=this.phone;
		return r;
	}
	
}
