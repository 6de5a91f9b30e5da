package com.brilero.nowvideochat.data.message;

import com.brilero.nowvideochat.data.entity.SearchUser;

import java.util.ArrayList;

// 搜索现在号/手机 结果

public class SearchListMessage extends BaseMessage {

    /**
     * The getter hands back this stored list itself, so changes made by callers land here.
     */
    private ArrayList<SearchUser> users;

    public ArrayList<SearchUser> getUsers() {
        return users;
    }
}
