/*
 * Checks that LogProxy keeps the first logger it is given and sends messages and level checks to
 * it. It also checks that, with no logger, LogProxy prints each message as a line.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class LogProxyTest {

    /** The proxy is one per process: each test starts as a fresh process would. */
    @Before
    public void forgetTheInstance() throws Exception {
        // LogProxy keeps its instance in a private static field; clearing it by reflection before
        // each test stops one test's logger from carrying into the next.
        Field instance = LogProxy.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void messagesGoToTheCallersLogger() {
        List<String> lines = new ArrayList<>();
        ILog log = new ILog() {
            public void d(String msg) {
                lines.add("d " + msg);
            }

            public void i(String msg) {
                lines.add("i " + msg);
            }

            public void w(String msg) {
            }

            public void e(String msg) {
                lines.add("e " + msg);
            }

            public void f(String msg) {
            }

            // Debug is reported off so the test can see that the proxy asks this logger.
            public boolean isDebugEnabled() {
                return false;
            }

            public boolean isInfoEnabled() {
                return true;
            }

            public boolean isWarnEnabled() {
                return true;
            }
        };
        LogProxy.getInstance(log);
        // A second logger does not replace the first: i and e still reach the list, not standard
        // output.
        LogProxy.getInstance(new PrintlnLog());
        LogProxy.i("x");
        LogProxy.e("y");
        assertEquals(List.of("i x", "e y"), lines);
        assertFalse(LogProxy.isDebugEnabled());
    }

    @Test
    public void withoutALoggerMessagesArePrinted() {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Standard output is swapped for a buffer and restored in finally, even if logging throws.
        System.setOut(new PrintStream(bytes, true));
        try {
            LogProxy.i("x");
            LogProxy.d("地主");
        } finally {
            System.setOut(out);
        }
        assertEquals("x" + System.lineSeparator() + "地主" + System.lineSeparator(), bytes.toString());
        assertTrue(LogProxy.isDebugEnabled());
    }
}
