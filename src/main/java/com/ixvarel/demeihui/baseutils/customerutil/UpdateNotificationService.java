package com.ixvarel.demeihui.baseutils.customerutil;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.ixvarel.demeihui.util.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateNotificationService extends Service {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private Context context;
    private String appName = "示例商城";
    private int iconRes = 0;
    private PreferenceUtil prefs;


    public UpdateNotificationService() {
    }

    public PendingIntent createContentIntent(int flags) {
        return PendingIntent.getActivity(context, 1, new Intent(), flags);
    }

    public synchronized void updateProgress(int maxProgress, int progress, String title, String text) {
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setProgress(maxProgress, progress, false);
        notificationBuilder.setContentText(text);
        this.notificationManager.notify(888, notificationBuilder.build());
    }

    public void startDownload(Intent intent) {
        if (intent != null) {
            appName = prefs.getString("APP_NAME", "示例商城");
            iconRes = intent.getIntExtra("drawableIcon", 0);
            downloadUrl = intent.getStringExtra("downLoadUrl");
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            buildNotification(iconRes);
            showStatus(appName, "开始下载");
            new Thread(new ApkDownloadTask()).start();
        }

    }

    public synchronized void showStatus(String title, String text) {
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(text);
        notificationBuilder.setTicker(title);
        notificationBuilder.setContentIntent(createContentIntent(Notification.FLAG_AUTO_CANCEL));
        notificationBuilder.setOngoing(false);
        this.notificationManager.notify(888, notificationBuilder.build());
    }

    /**
     * 创建下载进度通知
     */
    public void buildNotification(int icon) {
        notificationBuilder = new NotificationCompat.Builder(context);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId("receipts");
        }
        notificationBuilder.setContentIntent(createContentIntent(Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT))
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSmallIcon(icon);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        prefs = PreferenceUtil.getInstance(context);
    }

    @Override
    public void onDestroy() {
        stopSelf();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startDownload(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private String downloadUrl = "";

    class ApkDownloadTask implements Runnable {
        private String getStorageDir() {
            File dir = null;
            boolean sdCardMounted = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);

            if (sdCardMounted) {
                dir = Environment.getExternalStorageDirectory();
            }
            return dir == null ? null : dir.toString();
        }

        public File getApkFile() throws IOException {
            String storageDir = getStorageDir();
            if (storageDir == null) {
                throw new IOException("外部存储不可用");
            }
            String dir = storageDir + "/shopdemo";
            File destDir = new File(dir);
            String name = "";
            if (downloadUrl != null) {
                name = Uri.parse(downloadUrl).getLastPathSegment();

            }
            File file = new File(dir + "/" + name);
            if (!destDir.exists()) {
                destDir.mkdir();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        }

        public void downloadApk(String downloadUrl) throws IOException {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(downloadUrl);
                conn = (HttpURLConnection) url.openConnection();
                double total = conn.getContentLength();
                is = conn.getInputStream();
                fos = new FileOutputStream(getApkFile());
                byte[] buf = new byte[3072];
                double count = 0;
                int numRead;
                int progressUpdates = 0;
                int percent;
                while ((numRead = is.read(buf)) > 0 || (total <= 0 && count > 0)) {
                    if (numRead <= 0) {
                        total = count;
                        numRead = 0;
                    }
                    fos.write(buf, 0, numRead);
                    count += numRead;
                    percent = total > 0 ? (int) (count / total * 100) : 0;
                    if (progressUpdates == 0 || percent - 1 > progressUpdates) {
                        progressUpdates++;
                        updateProgress(100, percent, "正在下载", "已下载了" + percent + "%");
                    }
                    if (count == total) {
                        showStatus(appName, "下载完成");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri;
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(UpdateNotificationService.this.context, "com.ixvarel.demeihui.fileprovider", getApkFile());
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            uri = Uri.fromFile(getApkFile());
                        }
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        UpdateNotificationService.this.context.startActivity(intent);
                        // 下载线程没有 Looper，延时任务交给主线程执行
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }, 500);
                    }

                }
                stopSelf();
                is.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                showStatus(appName, "下载失败");
                stopSelf();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }

        @Override
        public void run() {
            try {
                downloadApk(downloadUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
