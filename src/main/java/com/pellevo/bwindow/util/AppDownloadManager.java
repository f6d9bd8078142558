/*
 * Downloads a new app package through the system DownloadManager and opens the installer when it
 * finishes. startDownload registers a DownloadReceiver, deletes any old file of the same name from
 * the public Downloads directory, enqueues the request and stores its id. The receiver matches
 * completion broadcasts against that id, clears the in-progress flag and calls checkStatus, which
 * either hands the file to installApk or unregisters the receiver. The single instance shares the
 * id, context, receiver and flag across these calls, so it tracks one download at a time.
 */
package com.pellevo.bwindow.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class AppDownloadManager {

    private static AppDownloadManager instance;

    private AppDownloadManager() {
    }

    public static AppDownloadManager getInstance() {
        if (instance == null) {
            synchronized (AppDownloadManager.class) {
                instance = new AppDownloadManager();
            }
        }
        return instance;
    }

    // the public directory's type (its name under external storage), as the download request and checkStatus take it
    private String foldName = Environment.DIRECTORY_DOWNLOADS;
    private String fileName = "bookwindow.apk";

    private DownloadReceiver downloadReceiver;
    /**
     * Id returned by enqueue; completion broadcasts carrying any other id are ignored.
     */
    private long downloadId;
    /**
     * The context the receiver was registered on; every unregisterReceiver call goes through this
     * same object.
     */
    private Context mContext;
    private boolean isDownload;//是否正在下载

    /**
     * 下载最新版本书窗App
     */
    public void startDownload(Context context, String downloadUrl) {

        // A second call while a download runs only shows a toast; the flag is cleared when the
        // matching completion broadcast arrives.
        if (isDownload) {

            Toast.makeText(context, "下载已开始", Toast.LENGTH_SHORT).show();

        } else {

            Toast.makeText(context, "正在下载最新版书窗App", Toast.LENGTH_SHORT).show();

            isDownload = true;
            // The receiver is registered before enqueue so that it already exists when the
            // completion broadcast is sent.
            mContext = context;
            downloadReceiver = new DownloadReceiver();
            //注册广播侦听是否下载完成了
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            mContext.registerReceiver(downloadReceiver, filter);

            //检查文件夹是否存在
            File foder = Environment.getExternalStoragePublicDirectory(foldName);
            if (!foder.exists() || !foder.isDirectory()) {
                foder.mkdirs();
            }

            //检查设置老文件是否存在
            File file = new File(foder, fileName);
            // Removing the old file means the fixed path that checkStatus rebuilds points at the
            // newly downloaded package.
            if (file != null && file.exists()) {
                file.delete();
            }

            DownloadManager mManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request mRqRequest = new DownloadManager.Request(Uri.parse(downloadUrl));
            //设置下载文件的类型
            mRqRequest.setMimeType("application/vnd.android.package-archive");
            //设置下载文件的存放的文件夹
            mRqRequest.setDestinationInExternalPublicDir(foldName, fileName);
            //允许在移动网络和Wifi下下载
            mRqRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            //设置下载通知的标题
            mRqRequest.setTitle("下载书窗应用");
            //设置下载文件可见
            mRqRequest.setVisibleInDownloadsUi(true);
            //得到唯一标识这个下载的downloadId
            downloadId = mManager.enqueue(mRqRequest);
        }
    }

    /**
     * 检查状态
     *
     * @param context
     */
    private void checkStatus(Context context, Long completeDownloadId) {

        DownloadManager mManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(completeDownloadId);
        Cursor cursor = mManager.query(query);

        // An empty cursor means there is no record for that id; the receiver is still
        // unregistered.
        if (cursor.moveToFirst()) {

            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

            // Only STATUS_SUCCESSFUL leads to installation; any other status unregisters the
            // receiver and stops.
            switch (status) {

                //下载完成
                case DownloadManager.STATUS_SUCCESSFUL:

                    // Rebuilds the path as the external storage root + "/" + "Download" + "/" +
                    // "bookwindow.apk".
                    String strPath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                            .append(File.separator)
                            .append(foldName)
                            .append(File.separator)
                            .append(fileName).toString();
                    File apkFile = new File(strPath);
                    installApk(context, apkFile);

                    break;
                default:
                    mContext.unregisterReceiver(downloadReceiver);
                    break;
            }
        } else {
            mContext.unregisterReceiver(downloadReceiver);
        }
        cursor.close();

    }

    /**
     * 自动安装下载的文件
     *
     * @param context
     * @param file
     */
    private void installApk(Context context, File file) {
        // Unregistering here means each branch of checkStatus unregisters the receiver exactly
        // once.
        mContext.unregisterReceiver(downloadReceiver);
        Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the context passed in is the receiver's context, not an
        // activity.
        openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openFileIntent.setDataAndType(
                Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(openFileIntent);
    }

    /**
     * 下载完成后查看下载状态
     */
    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Yields -1 when the extra is absent.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (intent.getAction() == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {

                if (downloadId == completeDownloadId) {

                    // Cleared before checkStatus so that a finished or failed download lets
                    // startDownload begin a new one.
                    isDownload = false;
                    checkStatus(context, completeDownloadId);
                }
            }
        }
    }
}
