/*
 * Checks for a newer app version and acts on the update type in the response: it asks the user,
 * forces a confirmed download, or downloads at once, then hands the package to the system
 * installer. check() runs VersioncheckTask with this object as the callback, and call() passes
 * only successful responses that need an update on to updateCheck(). The two forced paths share
 * the pdg progress dialog: showProgressDialog creates it, ProgressVerListener updates it during
 * the download, and the completion paths dismiss it and clear it. A saved file whose size matches
 * the remote size is installed without downloading it again.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.welravia.base.BaseBo;
import cn.welravia.download.DownloadUtil;
import cn.welravia.download.Downloader;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.ProgressListener;
import cn.welravia.http.entity.Progress;
import cn.welravia.sqliteffcs.model.DownloadInfo;
import cn.welravia.tools.AlertHelper;
import cn.welravia.wisdom.city.VersionUpdateActivity;
import cn.welravia.wisdom.resp.VersionResp;
import cn.welravia.wisdom.task.VersioncheckTask;

import java.io.File;

/**
 * <li>Description:自动检测版本更新</li>
 */
public class VersionAutoCheckBo extends BaseBo implements HttpCallBack<VersionResp> {

    /**
     * Update type codes matched against VersionResp.getUpdate_type(). NORMAL only prompts,
     * IMPORTANT downloads after a confirmation, and EXIGENCE downloads without asking. Any other
     * value, including null, shows nothing.
     */
    public static final String NORMAL = "1";
    public static final String IMPORTANT = "2";
    public static final String EXIGENCE = "3";

    /**
     * Download progress dialog, null whenever none is showing; it is set by showProgressDialog and
     * cleared after an install or when a download completes.
     */
    ProgressDialog pdg;

    public VersionAutoCheckBo(Activity activity) {
        super(activity);
    }

    /**
     * 自动检查版本更新
     */
    public void check() {
        // Passing this as the HttpCallBack makes the task's result arrive in call().
        VersioncheckTask versioncheckTask = new VersioncheckTask(this,
                mActivity);
        versioncheckTask.execute();
    }

    @Override
    public void call(final VersionResp resp) {
        // A null response, a failed response or needUpdate false leaves the UI untouched.
        if (resp != null) {
            boolean needUpdate = resp.getNeedupdate();
            if (resp.isSuccess()) {
                if (needUpdate) {
                    updateCheck(resp);
                }
            }
        }
    }

    public void updateCheck(final VersionResp resp) {
        final String download_url = resp.getDownload_url();// 下载路径
        final String update_desc = resp.getUpdate_desc();
        final String new_vername = resp.getVersion_name();
        final String updateType = resp.getUpdate_type();
        // For NORMAL the cancel button has a null listener and only closes the dialog; confirming
        // opens VersionUpdateActivity.
        if (NORMAL.equals(updateType)) {
            // 询问是否更新
            AlertHelper.showConfirm(mActivity, "发现新版本，是否立即升级？",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            updateNormal(resp);
                        }
                    }, null);
        } else if (IMPORTANT.equals(updateType)) {
            // 必须更新
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("提示").setMessage("新版本有重要更新，为不影响正常使用请先升级，谢谢！")
                    .setIcon(android.R.drawable.ic_menu_more)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode,
                                KeyEvent event) {
                            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                return true;
                            }
                            return false;
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // The dialog is created before the download starts so that
                            // ProgressVerListener finds pdg non-null.
                            showProgressDialog(download_url, update_desc);
                            startDownload(download_url, new_vername);
                        }
                    });
            builder.show();
        } else if (EXIGENCE.equals(updateType)) {
            // 紧急更新
            String msg = "新版本有紧急更新，为不影响正常使用请先等待升级，谢谢！\n\n" + update_desc;
            // EXIGENCE skips confirmation, and the server's update description is appended to the
            // waiting message.
            showProgressDialog(download_url, msg);
            startDownload(download_url, new_vername);
        }
    }

    private void showProgressDialog(String download_url, String update_desc) {
        pdg = new ProgressDialog(mActivity);
        pdg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Blocking the back key keeps the progress dialog on screen for the whole download.
        pdg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        pdg.setMessage(update_desc);
        pdg.setTitle("提示");
        pdg.show();
    }

    /**
     * 开始下载
     *
     * @param download_url 下载路径
     * @param new_vername  新的版本号
     */
    private void startDownload(final String download_url, String new_vername) {
        // The saved path is the directory string concatenated directly with the key, with no
        // separator added. This matches the path ProgressVerListener rebuilds from fileDir and
        // fileName.
        String filekey = DownloadUtil.getDownloadKey(download_url);
        String fileDir = DownloadUtil.getFileDir();
        final DownloadInfo downLoadFile = new DownloadInfo();
        downLoadFile.setUrl(download_url);
        downLoadFile.setKey(filekey);
        downLoadFile.setFileDir(fileDir);
        downLoadFile.setFileName(filekey);
        downLoadFile.setName(new_vername);
        // 判断是否已经下载过，如果下载则直接安装
        final File saveFile = new File(fileDir + filekey);
        // 网络文件大小在后台线程获取，安装或下载回到主线程
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... unused) {
                // The remote size is fetched only when a local file exists, and it is fetched here
                // because a network call can't run on the main thread. Otherwise -1 is returned,
                // which no file length can equal.
                return saveFile.exists() ? DownloadUtil.fileSizeFromNet(download_url) : -1L;
            }

            @Override
            protected void onPostExecute(Long netsize) {
                if(saveFile.exists()){
                    long localsize = saveFile.length();
                    // For example, a local file of 10485760 bytes against a remote size of
                    // 10485760 installs at once. Any mismatch, such as a partial earlier download,
                    // falls through to a fresh download.
                    if(localsize == netsize){
                        startInstall(saveFile.getAbsolutePath());
                        if (pdg != null) {
                            pdg.dismiss();
                            pdg = null;
                        }
                        return;
                    }
                }
                Downloader loader = new Downloader(downLoadFile, null);
                loader.setProgressListener(new ProgressVerListener());
                loader.start();// 开始下载
            }
        }.execute();
    }

    /**
     * 提示更新
     *
     * @param resp
     */
    public void updateNormal(final VersionResp
                                     resp) {
        // The whole response is serialized under the key "version" for VersionUpdateActivity.
        Bundle bundle = new Bundle();
        bundle.putSerializable("version", resp);
        Intent intent = new Intent();
        intent.setClass(mActivity, VersionUpdateActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    class ProgressVerListener implements ProgressListener<Progress> {

        @Override
        public void onProgressUpdate(Progress entity) {
            // The maximum is reset on every update from the entity's total, so it always reflects
            // the latest reported size.
            if (pdg != null) {
                pdg.setMax(entity.getTotal());
                pdg.setProgress(entity.getCompleteSize());
            }
        }

        @Override
        public void onPostExecute(Progress entity) {
            String filename = entity.getFileDir() + entity.getFileName();
            File file = new File(filename);
            // Completeness is judged against the dialog's max, which holds the total from the last
            // progress update. A short file is deleted so that the next attempt downloads from
            // scratch instead of installing it.
            if(file.length()==pdg.getMax()){
                startInstall(filename);
            }else{
                Toast.makeText(mActivity,"下载的文件不完整，请检查是否本机存储不足，重启应用后，重新下载更新",Toast.LENGTH_SHORT).show();
                file.delete();
            }
            if (pdg != null) {
                pdg.dismiss();
                pdg = null;
            }
        }

    }

    /**
     * 安装新版本
     *
     * @param sFileDir
     */
    private void startInstall(String sFileDir) {
        // ACTION_VIEW with the APK MIME type and a file URI asks the system to open the package
        // for installation. Request code 2103 lets the activity recognize the result in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(sFileDir);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mActivity.startActivityForResult(intent, 2103);
    }
}
