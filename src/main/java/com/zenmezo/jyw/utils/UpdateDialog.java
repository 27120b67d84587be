/*
 * showUpdate compares the reply's versioncode with the installed one and, on confirmation, hands
 * the reply to download. download fetches the file with its own OkHttpClient and save writes it on
 * OkHttp's thread. install or showFailure then runs through runOnUiThread, because OkHttp calls
 * back off the main thread. The Activity is used for the dialog, toasts, package lookup and thread
 * switch, so it must still be alive when the download ends.
 */
package com.zenmezo.jyw.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zenmezo.jyw.response.UpdateversionResp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 版本更新提示. Shows the notes of a newer version; confirming downloads the package into
 * AppConstants.DOWNLOAD_DIR and opens it for installation.
 */
public class UpdateDialog {

    private Activity activity;
    /**
     * Replaced on every showUpdate call. The confirm button downloads from this field, so it uses
     * the reply last passed to showUpdate.
     */
    private UpdateversionResp updateInfo;

    public UpdateDialog(Activity activity, UpdateversionResp updateInfo) {
        this.activity = activity;
        this.updateInfo = updateInfo;
    }

    /**
     * Shows the dialog only when the server's versioncode is above the installed versionCode;
     * otherwise nothing happens.
     */
    public void showUpdate(UpdateversionResp resp) {
        updateInfo = resp;
        // Equal codes also return: server 12 with installed 12 shows nothing, while server 13
        // shows the dialog.
        if (resp.getVersioncode() <= getVersionCode()) {
            return;
        }
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle("发现新版本 " + resp.getVersionname())
                .setMessage(resp.getContent())
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        download(updateInfo);
                    }
                }).setNegativeButton("以后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private int getVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With 0 returned here, any positive versioncode from the server shows the dialog.
            return 0;
        }
    }

    /**
     * 下载安装包 from the reply's url into DOWNLOAD_DIR/jyw_<versioncode>.apk. OkHttp runs the
     * download on its own thread; the result is reported on the main thread.
     */
    private void download(UpdateversionResp resp) {
        Toast.makeText(activity, "正在下载新版本...", Toast.LENGTH_SHORT).show();
        // Named after the version code, for example jyw_13.apk. save overwrites any existing file
        // with that name.
        final File file = new File(AppConstants.DOWNLOAD_DIR, "jyw_" + resp.getVersioncode() + ".apk");
        Request request = new Request.Builder().url(resp.getUrl()).build();
        // A separate client with no tag, so HttpCallbacks.cancelAll does not stop this download.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Runs on OkHttp's thread, which is why showFailure switches to the UI thread.
                showFailure();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Sent to the catch so that a non-2xx reply ends in showFailure instead of
                        // writing an error page into the file.
                        throw new IOException("HTTP " + response.code());
                    }
                    save(response.body().byteStream(), file);
                    // install runs only after save has returned, so the file is complete when the
                    // installer opens it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            install(file);
                        }
                    });
                } catch (IOException e) {
                    showFailure();
                } finally {
                    try {
                        response.body().close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private void save(InputStream in, File file) throws IOException {
        // Creates DOWNLOAD_DIR when it is missing. If that fails, FileOutputStream throws
        // FileNotFoundException, which is an IOException, and the download ends in showFailure.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Closed even when a read fails. The input stream is closed by the finally on the
            // response body in download.
            out.close();
        }
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private void showFailure() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
