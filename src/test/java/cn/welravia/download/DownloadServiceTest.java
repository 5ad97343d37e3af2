/*
 * Tests the DownloadManager taken from DownloadService's binder against the stub server. The tests
 * cover a full download, resuming from saved progress, rewriting bytes that cannot be continued,
 * and the limit on how many downloads run at once.
 */
package cn.welravia.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import cn.welravia.http.ProgressListener;
import cn.welravia.sqliteffcs.model.DownloadInfo;
import cn.welravia.sqliteffcs.service.DownloadInfoService;
import cn.welravia.http.entity.Progress;
import cn.welravia.tools.MD5;
import stubserver.LibsHandler;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	static final String APK = "http://www.themeportal.example/apk/citytools.apk";

	private DownloadManager mgr;

	@Before
	public void setUp() {
		Wait.server();
		// Marks external storage as mounted before the service is created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		mgr = ((DownloadService.DownloadBind) service.onBind(null)).getDownloadManager();
	}

	/** A download bound through the service writes the whole file under the URL's MD5 and leaves the manager. */
	@Test
	public void downloadWritesTheFile() throws Exception {
		Progress[] done = new Progress[1];
		Downloader d = mgr.newDownload(APK, "城市工具", null, new ProgressListener<Progress>() {
			public void onProgressUpdate(Progress p) {
			}

			public void onPostExecute(Progress p) {
				done[0] = p;
			}
		});
		d.start();
		Wait.until(() -> done[0] != null);
		File file = new File(mgr.getFileDir() + MD5.getMD5Str(APK));
		// The file is named by the MD5 of the URL inside the manager's directory, and must equal
		// the bytes the stub serves.
		assertArrayEquals(LibsHandler.apk(), Files.readAllBytes(file.toPath()));
		assertNull(mgr.getDownloader(APK));
	}

	/** A download whose progress was saved asks only for the rest and appends it to the bytes it kept. */
	@Test
	public void savedDownloadResumesFromItsSize() throws Exception {
		byte[] all = LibsHandler.apk();
		// 12000 zero bytes are kept and 12000 saved. The first 12000 stay zeros, which proves they
		// were not fetched again, and the rest are the served bytes from 12000 onwards.
		byte[] got = resume(APK, 12000, 12000, all.length);
		assertArrayEquals(new byte[12000], java.util.Arrays.copyOf(got, 12000));
		assertArrayEquals(java.util.Arrays.copyOfRange(all, 12000, all.length), java.util.Arrays.copyOfRange(got, 12000, got.length));
	}

	/** No more than the configured number of downloads run at once; a finished one frees its place. */
	@Test
	public void concurrentDownloadsAreLimited() {
		for (int i = 0; i < 3; i++) {
			assertNotNull(mgr.newDownload(APK + "?n=" + i, "n" + i, null));
		}
		// A fourth distinct URL gets null, so the limit here is three. Cancelling one frees a
		// place for it.
		assertNull(mgr.newDownload(APK + "?n=3", "n3", null));
		mgr.getDownloader(APK + "?n=0").cancel();
		assertNotNull(mgr.newDownload(APK + "?n=3", "n3", null));
	}

	/** A URL started twice holds one place, and the listener form returns null, not a crash, once the manager is full. */
	@Test
	public void sameUrlHoldsOnePlaceAndFullManagerReturnsNull() {
		assertNotNull(mgr.newDownload(APK + "?n=0", "n0", null));
		// The same URL started again still returns a downloader, but holds no second place, so n1
		// and n2 still fit.
		assertNotNull(mgr.newDownload(APK + "?n=0", "n0", null));
		assertNotNull(mgr.newDownload(APK + "?n=1", "n1", null));
		assertNotNull(mgr.newDownload(APK + "?n=2", "n2", null));
		assertNull(mgr.newDownload(APK + "?n=3", "n3", null, new ProgressListener<Progress>() {
			public void onProgressUpdate(Progress p) {
			}

			public void onPostExecute(Progress p) {
			}
		}));
	}

	/**
	 * Kept bytes that cannot be continued are written again from the start: a file shorter than its saved
	 * progress, and a server that answers the ranged request with the whole file (200).
	 */
	@Test
	public void resumeThatCannotAppendRewritesTheFile() throws Exception {
		byte[] all = LibsHandler.apk();
		// Only 5000 bytes are on disk against 12000 saved, so the whole file is written again from
		// the start.
		assertArrayEquals(all, resume(APK, 5000, 12000, all.length));

		// This is the 20480 bytes the stub serves for this URL, each byte its index mod 256,
		// answered with 200 even to a ranged request.
		byte[] whole = new byte[20480];
		for (int i = 0; i < whole.length; i++) {
			whole[i] = (byte) i;
		}
		assertArrayEquals(whole, resume("http://www.icity-api.example:8081/portal/apk/icity_ver_7.1.6.0.apk", 12000, 12000, whole.length));
	}

	/** Saves a download of url with kept bytes on disk and saved progress, resumes it and returns the file. */
	private byte[] resume(String url, int kept, int saved, int size) throws Exception {
		String key = MD5.getMD5Str(url);
		File file = new File(mgr.getFileDir() + key);
		file.getParentFile().mkdirs();
		// The kept bytes are zeros, so any part that was not rewritten shows up as zeros in the
		// result.
		Files.write(file.toPath(), new byte[kept]);
		DownloadInfo info = new DownloadInfo();
		info.setKey(key);
		info.setUrl(url);
		info.setFileDir(mgr.getFileDir());
		info.setFileName(key);
		info.setFileSize(size);
		info.setCompleteSize(saved);
		// Saved as LOADING, so the manager treats the record as an unfinished download when
		// newDownload is called for the same URL.
		info.setStatus(DownloadStatus.LOADING.getFlag());
		DownloadInfoService.getInstance(RuntimeEnvironment.getApplication()).save(info);
		Progress[] done = new Progress[1];
		mgr.newDownload(url, "n", null, new ProgressListener<Progress>() {
			public void onProgressUpdate(Progress p) {
			}

			public void onPostExecute(Progress p) {
				done[0] = p;
			}
		}).start();
		// onPostExecute marks the end. Only then is the file read.
		Wait.until(() -> done[0] != null);
		return Files.readAllBytes(file.toPath());
	}
}
