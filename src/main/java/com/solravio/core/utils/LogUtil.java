/*
 * Static logging front end that looks up the log4j logger named "stdout" on first use and forwards
 * info, debug, warn, error and fatal calls to it. Each level has an Object form and a format form,
 * which builds the message with String.format before delegating. If the lookup throws, the stack
 * trace is printed, rootlog stays null and later calls return without logging. The nested print
 * stream sends println text to the same logger at error level.
 */
package com.solravio.core.utils;

import java.io.OutputStream;
import java.io.PrintStream;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LogUtil {
    

    
    private static boolean initFlag = false;

    private static Logger rootlog = null;

    public static void init() {
        try {
            rootlog = LogManager.getLogger("stdout");
            initFlag = true;
        } catch (Exception e) {
            System.setErr(System.err);
            e.printStackTrace();
        }
    }
    
    public static Logger getLogger(){
        // Not synchronized, so concurrent first calls may each run init, which only repeats the
        // lookup.
        if (!initFlag){
            init();
            // Set even when init failed, so a failed lookup is never retried.
            initFlag = true;
        }
        return rootlog;
    }

    public static void info(Object obj) {
        Logger log = getLogger();
        if (log == null)
            return;
        log.info(obj);
    }
    
    /**
     * String.format runs even when the level is disabled, and a malformed pattern throws
     * IllegalFormatException.
     */
    public static void info(String msg,Object... args) {
        info(String.format(msg, args));
    }

    public static void debug(Object obj) {
        Logger log = getLogger();
        if (log == null)
            return;
        log.debug(obj);
    }
    
    public static void debug(String msg,Object... args) {
        debug(String.format(msg, args));
    }

    public static void warn(Object obj) {
        Logger log = getLogger();
        if (log == null)
            return;
        log.warn(obj);
    }
    
    public static void warn(String msg,Object... args) {
        warn(String.format(msg, args));
    }

    public static void error(Object obj) {
        Logger log = getLogger();
        if (log == null)
            return;
        log.error(obj);
    }
    public static void error(String format, Object... args) {
        error(String.format(format, args));
    }

    public static void fatal(Object obj) {
        Logger log = getLogger();
        if (log == null)
            return;
        log.fatal(obj);
    }
    
    public static void fatal(String msg,Object... args) {
        fatal(String.format(msg, args));
    }

    static class Log4jErrorPrintStream extends PrintStream {

        Log4jErrorPrintStream(OutputStream out) {
            // 注意使用 autoFlush=true
            super(out, true);
        }

        /**
         * Only println(String) and println(Object) are redirected; other print methods write to
         * the wrapped stream as usual.
         */
        public void println(String str) {
            try {
                if (rootlog != null)
                {
                    rootlog.error(str);
                }
            } catch (Throwable e) {
                // Reports a logging failure on System.out instead of rethrowing it.
                System.out.println("LogUtil.Log4jErrorPrintStream.println()发生错误：" + e.getMessage());
            }
        }

        public void println(Object obj) {
            try {
                if (rootlog != null){
                    rootlog.error(obj);
                }
            } catch (Throwable e) {
                System.out.println("LogUtil.Log4jErrorPrintStream.println()发生错误：" + e.getMessage());
            }
        }
    }
}
