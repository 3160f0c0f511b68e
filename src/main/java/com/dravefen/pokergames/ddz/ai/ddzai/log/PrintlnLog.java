/*
 * An ILog that writes each message, at any level, to standard output as a line of its own, and
 * reports the debug, info and warn levels as always on.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.log;

/**
 * Default logger of LogProxy: every level prints its message as one line.
 */
public class PrintlnLog implements ILog {

    @Override
    public void d(String msg) {
        // No level tag is added, so lines from different levels look alike.
        System.out.println(msg);
    }

    @Override
    public void i(String msg) {
        System.out.println(msg);
    }

    @Override
    public void w(String msg) {
        System.out.println(msg);
    }

    @Override
    public void e(String msg) {
        System.out.println(msg);
    }

    @Override
    public void f(String msg) {
        System.out.println(msg);
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

}
