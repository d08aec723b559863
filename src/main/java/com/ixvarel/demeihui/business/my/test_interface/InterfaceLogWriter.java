/*
 * Keeps one appending text log file that any thread can write to, because every stream operation
 * runs under a single lock. startLogging (or openLogFile) picks a directory, creates the file if
 * needed and opens an append-mode stream. writeLog then adds entries, and close releases the
 * stream. When external storage is reported mounted, the directory comes from getLogDir and
 * getCacheRootDir; otherwise it is the app's internal files dir. A failed write triggers a reopen,
 * so logging recovers without the caller doing anything.
 */
package com.ixvarel.demeihui.business.my.test_interface;

import android.content.Context;
import android.os.Environment;

import com.ixvarel.demeihui.baseutils.customerutil.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class InterfaceLogWriter {
    private static final String interfaceLogDirName = "interfaceLogfile";
    private static final String interfaceLogFileName = "interfaceLog.txt";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile InterfaceLogWriter instance = null;
    private OutputStream logStream;
    private File logFile;
    private Context context;
    private String logDirPath;
    /**
     * Guards logStream and logFile in openLogFile, writeLog and close; getInstance uses the class
     * monitor instead.
     */
    private Object lock = new Object();

    public InterfaceLogWriter(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is stored; later calls get the same instance whatever context
     * they pass, and the static field keeps that first context reachable.
     */
    public static InterfaceLogWriter getInstance(Context context) {
        if (instance == null) {
            synchronized (InterfaceLogWriter.class) {
                if (instance == null) {
                    instance = new InterfaceLogWriter(context);
                }
            }
        }

        return instance;
    }

    public void close() {
        synchronized (lock) {
            try {
                // logStream is not nulled here, so a later writeLog hits the closed stream, falls
                // into its catch and reopens the file.
                if (logStream != null) {
                    logStream.close();
                }

                if (logFile != null) {
                    logFile = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void writeLog(String text) {
        synchronized (lock) {
            try {
                // Before startLogging, or after a failed open, the stream is null and the text is
                // dropped without any error.
                if (logStream != null) {
                    StringBuffer content = new StringBuffer();
                    content.append("\r\n");
                    content.append(text);
                    content.append("\r\n");

                    // Example: "abc" is written as CRLF, abc, CRLF. getBytes uses the platform
                    // default charset, and flushing each entry puts it in the file at once.
                    logStream.write(content.toString().getBytes());
                    logStream.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    logFile = null;
                } finally {
                    // In finally so the reopen always runs; openLogFile closes the failed stream
                    // before opening a new appending one.
                    openLogFile();
                }
            }
        }
    }

    public String getLogDir() {
        String logDir = getCacheRootDir() + File.separator + interfaceLogDirName;
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return logDir;
    }

    public void startLogging() {
        openLogFile();
    }

    public String getCacheRootDir() {
        File cacheRootFile;

        try {
            // Mounted external storage gives a "jidou" folder under its root; otherwise the app
            // cache dir is used.
            if (ScreenUtils.isSdCardMounted()) {
                String rootPath = Environment.getExternalStorageDirectory().toString() + File.separator + "jidou";
                cacheRootFile = new File(rootPath);
            } else {
                cacheRootFile = context.getCacheDir();
            }

            if (!cacheRootFile.exists()) {
                cacheRootFile.mkdirs();
            }
        } catch (Exception ex) {
            // Any exception falls back to the external "jidou" path. mkdirs results are never
            // checked, so the returned path may not exist.
            String rootPath = Environment.getExternalStorageDirectory().toString() + File.separator + "jidou";
            cacheRootFile = new File(rootPath);
            if (!cacheRootFile.exists()) {
                cacheRootFile.mkdirs();
            }
        }

        return cacheRootFile.getAbsolutePath();
    }

    public void openLogFile() {
        synchronized (lock) {
            try {
                // Mounted storage uses the directory that getLogDir creates. Otherwise the log
                // goes under the app's internal files dir, created here.
                if (ScreenUtils.isSdCardMounted()) {
                    logDirPath = getLogDir();
                } else {
                    logDirPath = context.getFilesDir().getAbsolutePath() + File.separator + interfaceLogDirName;
                    new File(logDirPath).mkdirs();
                }

                logFile = new File(logDirPath, interfaceLogFileName);
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }

                if (logStream != null) {
                    try {
                        logStream.close();
                    } catch (Exception closeEx) {
                        closeEx.printStackTrace();
                    }
                }

                // The true flag appends, so entries from earlier sessions stay in the file.
                logStream = new FileOutputStream(logFile, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
