/*
 * Opens a PDF from the public Downloads folder, downloading it first through the system
 * DownloadManager when no matching file is there. The constructor does the lookup and either opens
 * the file at once or enqueues a download and keeps its id. initDownloadCompleted must then be
 * called to register a receiver that matches the completion broadcast against that id, opens the
 * saved file and fires the same IDownloadCompleted callback used on the immediate path.
 */
package com.lanlatix.user.utils;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lanlatix.user.R;

import java.io.File;

public class DownloadFileManager {

    /**
     * Shared by both paths: called synchronously from the constructor when the file already
     * exists, or later from the completion receiver when the download succeeds; null means no
     * notification.
     */
    private final DownloadFileManager.IDownloadCompleted iDownloadCompleted;

    public DownloadFileManager(Context context, String url, String fileName, DownloadFileManager.IDownloadCompleted iDownloadCompleted){
        this.iDownloadCompleted = iDownloadCompleted;

        // The search covers only the top level of the public Downloads folder, the same place the
        // download below is saved, so a file fetched once is found on the next construction with
        // the same name.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File filePDF = null;
        if (folder.isDirectory()) {
            File[] listOfFiles = folder.listFiles();
            if (listOfFiles != null) {
                for (int i = 0; i < listOfFiles.length; i++) {
                    File file = listOfFiles[i];
                    // Matching is by exact name, so with fileName "invoice.pdf" a file named
                    // "old_invoice.pdf" does not count.
                    if (file.getName().equals(fileName)) {
                        filePDF = file;
                        break;
                    }
                }
            }
        }

        // On this branch nothing is enqueued, so downloadManager stays null and
        // myDownloadReference keeps its default of 0.
        if (filePDF != null) {
            displayPdfFile(context, filePDF);
            if (iDownloadCompleted != null) {
                iDownloadCompleted.onDownloadCompleted();
            }
        } else {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDescription(context.getString(R.string.app_name))   //appears the same in Notification bar while downloading
                    .setTitle(fileName);
            // Saving under the same name in Downloads is what lets the lookup above find the file
            // next time.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setVisibleInDownloadsUi(true);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // enqueue returns the id that the completion receiver compares against
            // EXTRA_DOWNLOAD_ID, so it must be stored before initDownloadCompleted's receiver can
            // react.
            myDownloadReference = downloadManager.enqueue(request);
        }
    }

    /**
     * Both fields are set only on the download branch of the constructor and read only inside the
     * receiver built by initDownloadCompleted.
     */
    private DownloadManager downloadManager;
    private long myDownloadReference;

    /**
     * Call after construction; the receiver is registered on mContext and that same context is
     * used to open the PDF once the download succeeds.
     */
    public void initDownloadCompleted(Context mContext, BroadcastReceiver onComplete) {
        if (downloadManager == null) return; // nothing enqueued, so no completion to wait for
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                //Fetching the download id received with the broadcast
                long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                //Checking if the received broadcast is for our enqueued download by matching download id
                if (myDownloadReference == referenceId) {
                    mContext.unregisterReceiver(this);
                    // The broadcast carries only the id, so the status and saved location are read
                    // back from DownloadManager by filtering on that id.
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(referenceId);
                    Cursor cursor = downloadManager.query(query);
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        return;
                    }
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);
                    // COLUMN_LOCAL_URI holds a file URI string; parsing it and taking getPath()
                    // turns it into an absolute filesystem path for the File passed to
                    // displayPdfFile.
                    int fileNameIdx = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    String savedFilePath = cursor.getString(fileNameIdx);
                    String fileName = null;
                    if (savedFilePath != null) {
                        Uri oget = Uri.parse(savedFilePath);
                        fileName = new File(oget.getPath()).getAbsolutePath();
                    }
                    int columnReason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                    cursor.close();

                    // Only STATUS_SUCCESSFUL opens the file and fires the callback; every other
                    // status is just logged, with COLUMN_REASON added for failed and paused
                    // downloads.
                    switch (status) {
                        case DownloadManager.STATUS_FAILED:
                            Log.d(DownloadFileManager.class.getName(), "FAILED: " + columnReason);
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            Log.d(DownloadFileManager.class.getName(), "PAUSED: " + columnReason);
                            break;
                        case DownloadManager.STATUS_PENDING:
                            Log.d(DownloadFileManager.class.getName(), "PENDING! ");
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            Log.d(DownloadFileManager.class.getName(), "RUNNING! ");
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            displayPdfFile(mContext, new File(fileName));

                            if (iDownloadCompleted != null) {
                                iDownloadCompleted.onDownloadCompleted();
                            }
                            break;
                    }
                }
            }
        };
        // From Android 13 a runtime registration takes an explicit export flag; RECEIVER_EXPORTED
        // lets the system's download-complete broadcast reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, intentFilter);
        }
    }


    /**
     * Opens the file in an external PDF viewer; a missing viewer is reported to the user with a
     * Toast instead of crashing.
     */
    private void displayPdfFile(Context context, File file) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Uri uri = FileProvider.getUriForFile(context, "com.lanlatix.user.provider", file);
                intent.setDataAndType(uri, "application/pdf");

                // On this branch, when no activity can handle the intent, nothing happens and no
                // Toast is shown; the older branch below starts the activity directly and relies
                // on the catch.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            } else {

                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/pdf");
                context.startActivity(intent);
            }

        } catch (ActivityNotFoundException e) {
            Logger.Companion.e("ExceptionLog", e);
            Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Implemented by callers to learn when the PDF has been opened, whether it came from disk or
     * from a finished download.
     */
    public interface IDownloadCompleted {
        void onDownloadCompleted();
    }
}
