/*
 * Declares five void methods that take one message string, plus three boolean level checks;
 * LogProxy forwards to these.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.log;

public interface ILog {

    void d(String msg);

    void i(String msg);

    void w(String msg);

    void e(String msg);

    void f(String msg);

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

}
