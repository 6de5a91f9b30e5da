/*
 * Single-method interface that TestActivity's dynamic proxy implements, forwarding calls to
 * NameBean.
 */
package com.brilero.nowvideochat.common.test;

public interface NameProvider {
    String getName();
}
