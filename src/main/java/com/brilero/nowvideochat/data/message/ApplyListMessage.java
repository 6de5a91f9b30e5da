package com.brilero.nowvideochat.data.message;

import com.brilero.nowvideochat.data.entity.Apply;

import java.util.ArrayList;

// 好友申请列表

public class ApplyListMessage extends BaseMessage {

    /**
     * Stays null unless the reply carries applies. Check getCode first.
     */
    private ArrayList<Apply> applies;

    public ArrayList<Apply> getApplies() {
        return applies;
    }
}
