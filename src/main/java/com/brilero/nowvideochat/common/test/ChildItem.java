/*
 * Holds one child label string, exposed through a getter.
 */
package com.brilero.nowvideochat.common.test;

public class ChildItem {
    String name;
    public ChildItem(String name){
        this.name=name;
    }

    public String getName() {
        return name;
    }
}
