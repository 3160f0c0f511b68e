/*
 * Holds one process-wide ILog behind static forwarding methods. The first getInstance call fixes
 * the logger. If a static forwarder runs before that, a PrintlnLog is installed instead.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.log;

public class LogProxy {

    private ILog logger;

    private static LogProxy instance;

    private LogProxy(ILog l) {
        this.logger = l;
    }

    public ILog getLogger() {
        return logger;
    }

    public static LogProxy getInstance(ILog l) {
        // Later calls ignore the argument, so a custom logger must be passed in before any other
        // access.
        if (instance == null) {
            instance = new LogProxy(l);
        }

        return instance;
    }

    public static LogProxy getInstance() {
        if (instance == null) {
            instance = new LogProxy(new PrintlnLog());
        }

        return instance;
    }

    public static void d(String msg) {
        // Each static forwarder goes through getInstance(), so it never reaches a null instance.
        LogProxy.getInstance().logger.d(msg);
    }

    public static void i(String msg) {
        LogProxy.getInstance().logger.i(msg);
    }

    public static void e(String msg) {
        LogProxy.getInstance().logger.e(msg);
    }

    public static void w(String msg) {
        LogProxy.getInstance().logger.w(msg);
    }

    public static void f(String msg) {
        LogProxy.getInstance().logger.f(msg);
    }

    public static boolean isDebugEnabled() {
        return LogProxy.getInstance().logger.isDebugEnabled();
    }

}
