/*
 * Downloads an update package in the background, checks that it is this same application signed
 * with the same certificates, and then hands it to the system installer. The URL comes in as the
 * first execute argument. doInBackground runs downloadFile and then verifyArchive, and both
 * rebuild the same external-storage path from apkName. The progress dialog is built and shown by
 * the constructor, and it receives publishProgress pairs of (percent, total bytes) through
 * onProgressUpdate. Cancelling that dialog cancels the task, which stops the read loop before its
 * next chunk; onPostExecute or onCancelled then closes the dialog.
 */
package cn.welravia.android.usragent;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.welravia.android.usragent.net.Logger;

import java.lang.reflect.Method;

final class ApkDownloadTask extends AsyncTask
{
	/**
	 * Holds the package name plus ".apk". Download, verification and install all build their file
	 * path under external storage from this one name.
	 */
	private String apkName;
    private ProgressDialog progressDialog;
    private Context context;

	@Override
	protected final void onPreExecute() {
	}
	
	@Override
	protected final Object doInBackground(Object... arguments) {
		String url = (String) arguments[0];
		// The && short-circuits, so the archive is inspected only after downloadFile returns true.
		// The result is autoboxed to Boolean and cast back in onPostExecute.
		boolean res = downloadFile(url) && verifyArchive();
		Logger.verbose("UpdateHelper", "downFile result:"+res);
		return res;
	}
	
	private boolean downloadFile(String url) {
        try {
            java.net.URL url1 = new java.net.URL(url);
            java.net.HttpURLConnection httpUrlConnection =
                (java.net.HttpURLConnection)url1.openConnection();
            httpUrlConnection.setConnectTimeout(10000);
            httpUrlConnection.setReadTimeout(16000);
            httpUrlConnection.connect();
            // Any status outside 200 to 299 counts as a failure; for example, 404/100 = 4, which
            // is not 2.
            if(httpUrlConnection.getResponseCode()/100 != 2) {
            	return false;
            }
            long totalSize = httpUrlConnection.getContentLength();
            // A length of -1 (not reported by the server) or 0 stops the download, because the
            // percentage below divides by totalSize.
            if(totalSize < 1L) {
            	return false;
            }
            // A progress value of 0 tells onProgressUpdate to show the total size rather than an
            // amount downloaded.
            this.publishProgress(new Long[] {
                0L, totalSize
            });
            java.io.File file = new java.io.File(
            		android.os.Environment.getExternalStorageDirectory(), apkName);
            java.io.FileOutputStream fileOutputStream =
                new java.io.FileOutputStream(file);
            java.io.InputStream inputStream = httpUrlConnection.getInputStream();
            int totalRead = 0;
            short partialSize = 1024;
            long progress = 0L;
            long percent;
            // Reads the body in 1024-byte chunks until end of stream, checking for cancellation
            // before each read.
            do {
                if(isCancelled()) {
                	break;
                }
                byte[] buff = new byte[partialSize];
                int n = inputStream.read(buff);
                if(n == -1) {
                	break;
                }
                fileOutputStream.write(buff, 0, n);
                totalRead += n;
                // Computes the percent of bytes read so far. progress rises by only one on each
                // chunk whose percentage differs from it, so it can trail the real figure. For
                // example, with a 51200-byte file the first 1024 bytes give 2 and progress becomes
                // 1; the next chunk gives 4 and progress becomes 2.
                percent = (totalRead*100L)/totalSize;
                if(percent != progress) {
                    progress++;
                    this.publishProgress(new Long[] {
                        progress, totalSize
                    });
                }
            } while(true);
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        catch(Exception exception)
        {
            Logger.error("UpdateHelper", (new StringBuilder("downFile:")).append(exception.toString()).toString());
            // Any exception, such as a failed connection or an unwritable file, becomes a false
            // result after being logged.
            return false;
        }
        return true;
    }

	// the downloaded archive must be this application, signed with the same certificates
	private boolean verifyArchive() {
		java.io.File file = new java.io.File(
				android.os.Environment.getExternalStorageDirectory(), apkName);
		try {
			android.content.pm.PackageManager pm = context.getPackageManager();
			// getPackageArchiveInfo returns null for a file it cannot parse, and that case falls
			// through to the mismatch branch.
			android.content.pm.PackageInfo archive = pm.getPackageArchiveInfo(
					file.getAbsolutePath(), android.content.pm.PackageManager.GET_SIGNATURES);
			android.content.pm.PackageInfo installed = pm.getPackageInfo(
					context.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES);
			// Compares the signatures as sets, so their order does not matter. The archive must
			// also declare the same package name as the running application.
			if (archive != null && archive.signatures != null && archive.signatures.length > 0
					&& installed.signatures != null
					&& context.getPackageName().equals(archive.packageName)
					&& new java.util.HashSet<android.content.pm.Signature>(java.util.Arrays.asList(archive.signatures))
						.equals(new java.util.HashSet<android.content.pm.Signature>(java.util.Arrays.asList(installed.signatures)))) {
				return true;
			}
			Logger.error("UpdateHelper", "downFile: package signature mismatch");
		} catch (Exception exception) {
			Logger.error("UpdateHelper", (new StringBuilder("verifyArchive:")).append(exception.toString()).toString());
		}
		// Reached on a mismatch or an exception. The file is removed so that a rejected archive is
		// never passed to the installer.
		file.delete();
		return false;
	}

	@Override
	protected final void onProgressUpdate(Object... arguments) {
		Long progressValues[] = (Long[])arguments;
        // progressValues[0] is the percentage and progressValues[1] the total in bytes. For a
        // total of 204800 bytes, the first call shows 200KB.
        if(progressValues[0].longValue() == 0L)
            progressDialog.setMessage(
            		String.format("文件大小:%dKB", (new Object[] {
                    Long.valueOf(progressValues[1].longValue() / 1024L)
                })));
        else
        {
            // Computes the downloaded KB as percent times total divided by 100*1024. At 50 percent
            // of 204800 bytes that is 50*204800/102400 = 100KB.
            setProgressText(progressDialog, String.format("文件已下载%dKB", (new Object[] {
                Long.valueOf((progressValues[0].longValue() * progressValues[1].longValue()) / 102400L)
            })));
            // The dialog maximum is 100, so the percentage maps directly to the bar position.
            progressDialog.setProgress(progressValues[0].intValue());
        }
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Boolean result = (Boolean)obj;
        progressDialog.dismiss();
        // The installer is opened on the saved file only when both download and verification
        // succeeded; otherwise a toast reports that the update was aborted.
        if(result.booleanValue())
        {
            Logger.verbose("updateApp Start!");
            android.content.Intent intent = 
            		new android.content.Intent(android.content.Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
            intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(android.net.Uri.fromFile(new java.io.File(
            		android.os.Environment.getExternalStorageDirectory(), apkName)), 
            		"application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
        	Toast.makeText(context, "程序下载出错,更新中止...", Toast.LENGTH_LONG).show();
        }
	}

	public ApkDownloadTask(Context context) {
		this.context = context;
		apkName = context.getPackageName() + ".apk";
		progressDialog = new ProgressDialog(context, 0);
		progressDialog.setTitle("正在下载");
		progressDialog.setCanceledOnTouchOutside(false);

		/* 取消按键监听 */
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public final void onCancel(DialogInterface dialog) {
				// cancel(true) marks the task as cancelled, which the read loop checks, and it
				// also interrupts the worker thread.
				cancel(true);
			}
		});

		progressDialog.setCancelable(true);
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("文件大小:确认中...");
		progressDialog.show();
		// Starts the counter text at 0KB; later values come from onProgressUpdate.
		setProgressText(progressDialog, "文件已下载0KB");
	}
	
	// setProgressNumberFormat is called by reflection since it is missing on older API levels
	private static void setProgressText(ProgressDialog progressDialog, String format) {
        try
        {
            Class dialogClass = progressDialog.getClass();
            Class paramTypes[] = {
                java.lang.String.class
            };
            // The method is looked up by name at run time. If the lookup or call fails, the
            // exception is only logged and the dialog keeps its default number text.
            Method method = dialogClass.getMethod("setProgressNumberFormat", paramTypes);
            Object args[] = {
                format
            };
            method.invoke(progressDialog, args);
        }
        catch(Exception exception)
        {
            Logger.error("UpdateHelper", "setProgressNumberFormat ng");
        }
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the dialog has to be
		// dismissed here.
		progressDialog.dismiss();
	}

}
