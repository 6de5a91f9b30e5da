/*
 * Pairs a title with its children and an expanded flag, which TestActivity2 reads when it works
 * out scroll offsets.
 */
package com.brilero.nowvideochat.common.test;

import java.util.ArrayList;

public class GroupItem {
    String title;
    ArrayList<ChildItem> children;

    boolean expanded;
    public GroupItem(String title,ArrayList<ChildItem> children){
        this.title=title;
        this.children=children;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ChildItem> getChildren() {
        return children;
    }
}
