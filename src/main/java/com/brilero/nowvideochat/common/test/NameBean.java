/*
 * Name holder implementing NameProvider; TestActivity reads and overwrites its public field by
 * reflection.
 */
package com.brilero.nowvideochat.common.test;

public class NameBean implements NameProvider{

    public String name;

    public NameBean(String name){
        this.name=name;
    }
    @Override
    public String getName() {
        return name;
    }
}
