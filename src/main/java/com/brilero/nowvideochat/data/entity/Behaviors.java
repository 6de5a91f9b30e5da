/*
 * Holds one list of Object arrays under behaviors. The class fixes neither the type nor the length
 * of each entry.
 */
package com.brilero.nowvideochat.data.entity;

import java.util.ArrayList;

public class Behaviors {
	private ArrayList<Object[]> behaviors;

	public ArrayList<Object[]> getBehaviors() {
		return behaviors;
	}

	public void setBehaviors(ArrayList<Object[]> behaviors) {
		this.behaviors = behaviors;
	}
}
