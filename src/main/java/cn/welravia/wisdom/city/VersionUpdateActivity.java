/*
 * Shows the installed version name next to a newer version and its update notes, both taken from
 * the launching intent, and lets the user download and install the new package. A click reads the
 * download URL, and startDownload checks on a background thread whether a local file named by the
 * URL's key already matches the remote size. If it matches, the package installs at once;
 * otherwise a Downloader runs and its progress drives the progress bar. When the download ends,
 * ProgressBind checks the file length against the reported total, then either installs the file or
 * deletes it and re-enables the button.
 */
package cn.welravia.wisdom.city;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.download.DownloadUtil;
import cn.welravia.download.Downloader;
import cn.welravia.http.ProgressListener;
import cn.welravia.http.entity.Progress;
import cn.welravia.sqliteffcs.model.DownloadInfo;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.resp.VersionResp;
import cn.welravia.wisdom.utils.TopUtil;

import java.io.File;

/**
 * 
 * 版本更新界面
 * 
 */
public class VersionUpdateActivity extends WisdomActivity {

    private TextView mVersionName;

    private TextView mVersionNameNew;

    private EditText mUpdateDesc;

    private ProgressBar mProgressbar;

    private View mDownloadBtn;

    /**
     * Filled in initData from the "version" extra and read again on each click without a null
     * check, so the launching intent must carry it.
     */
    private VersionResp mVersion;// 网络数据

    @Override
    public void initComponents() {
        mUpdateDesc = (EditText) findViewById(R.id.update_desc);
        mVersionName = (TextView) findViewById(R.id.version_name);
        mVersionNameNew = (TextView) findViewById(R.id.version_name_new);
        mProgressbar = (ProgressBar) findViewById(R.id.download_progressbar);
        mDownloadBtn = findViewById(R.id.download_button);
        mDownloadBtn.setOnClickListener(new OnDownClickListener());
    }

    /**
     * 开始下载 版本文件
     */
    private void startDownload(final String url) {
        String key = DownloadUtil.getDownloadKey(url);
        String fileDir = DownloadUtil.getFileDir();

        final DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        info.setKey(key);
        info.setFileDir(fileDir);
        info.setFileName(key);

        // Directory and key are joined directly, the same way as the DownloadInfo's directory and
        // file name, so this path names the file the Downloader writes.
        String apkPath = fileDir + key;
        final File file = new File(apkPath);
        // 网络文件大小在后台线程获取，安装或下载回到主线程
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... unused) {
                // The remote size is fetched only when a local copy exists; otherwise -1 is
                // returned and onPostExecute skips the comparison.
                return file.exists() ? DownloadUtil.fileSizeFromNet(url) : -1L;
            }

            @Override
            protected void onPostExecute(Long size) {
                if (file.exists()) {
                    long localSize = file.length();
                    // For example, a local 5242880-byte file against a remote size of 5242880
                    // installs right away; a partial 3000000-byte file falls through and is
                    // downloaded again.
                    if (localSize == size) {
                        // 已经存在，并且大小相同。直接去安装
                        startInstall(file.getAbsolutePath());
                        return;
                    }
                }

                // Runs on the main thread after the size check; progress and completion come back
                // through ProgressBind.
                Downloader loader = new Downloader(info, null);
                loader.setProgressListener(new ProgressBind());
                mProgressbar.setVisibility(View.VISIBLE);
                loader.start();
            }
        }.execute();

    }

    /**
     * 开始安装 应用
     * 
     * @param sFileDir
     */
    protected void startInstall(String sFileDir) {
        // Both the cached-file path and the finished-download path arrive here, and the button is
        // left disabled.
        mDownloadBtn.setClickable(false);// 防止重复点击下载
        Intent intent = new Intent(Intent.ACTION_VIEW);

        File file = new File(sFileDir);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivityForResult(intent, 999);
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.act_download;
    }

    @Override
    protected Class<?> getResouceClass() {
        return R.class;
    }

    @Override
    protected void setCustomTitleTop() {
        TopUtil.updateTitle(mContext, R.id.top_title, R.string.download);
    }

    @Override
    protected void initData() {
        mVersion = (VersionResp) getIntent().getSerializableExtra("version");
        // 当前版本信息
        String defName = AppHelper.getVersionName(mContext);
        String formatName = String.format(
                getString(R.string.download_version_name), defName);
        mVersionName.setText(formatName);

        // 最新的版本信息
        String versionNameNew = String.format(
                getString(R.string.download_version_name),
                mVersion.getVersion_name());
        mVersionNameNew.setText(versionNameNew);
        mUpdateDesc.setText(mVersion.getUpdate_desc());
    }

    class OnDownClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String url = mVersion.getDownload_url();
            if (!StringUtil.isEmpty(url)) {
                // Disabled so a second click cannot start a parallel download; only
                // ProgressBind.onPostExecute turns it back on.
                mDownloadBtn.setClickable(false);
                startDownload(url);// 开始下载
            } else {
                Toast.makeText(mContext, "获取下载地址失败", Toast.LENGTH_LONG).show();
            }
        }

    }

    class ProgressBind implements ProgressListener<Progress> {

        @Override
        public void onPostExecute(Progress entity) {
            String filePath = entity.getFileDir() + entity.getFileName();
            File file = new File(filePath);
            // For example, a total of 1000 bytes and a file of 1000 installs; a file of 800 is
            // deleted, so the next click finds no local copy and downloads from scratch.
            if (file.length() == entity.getTotal()) {
                // 安装
                startInstall(filePath);

            } else {// 文件不完整，删除后需要重新下载
                Toast.makeText(
                        mContext,
                        "下载的文件不完整，请检查是否本机存储不足，重启应用后"
                                + "，重新下载更新", Toast.LENGTH_SHORT).show();
                file.delete();
            }
            mDownloadBtn.setClickable(true);
        }

        @Override
        public void onProgressUpdate(Progress entity) {
            // The maximum is reset on each update, so a reported 250 of 1000 fills a quarter of
            // the bar.
            mProgressbar.setMax(entity.getTotal());
            mProgressbar.setProgress(entity.getCompleteSize());
        }
    }

}
