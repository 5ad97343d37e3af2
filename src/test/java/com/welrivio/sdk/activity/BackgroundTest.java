/*
 * Checks work that runs away from the reading screen: the shelf's check for new chapters of serial
 * books, and the download and use of the speech component. The shelf tests write book.json files
 * under external storage before BookshelfActivity starts. Its start-up check therefore sees those
 * books as serial and read to the end, and the tests wait for updateCount on the shelf items. The
 * speech tests start the reader, tap its listening item and follow either the download service or
 * the listening state. ReaderSupport.destroy runs after every test, while each test seeds or
 * initialises on its own.
 */
package com.welrivio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.os.Environment;

import com.welrivio.ReaderSupport;
import com.welrivio.demo.activity.BookshelfActivity;
import com.welrivio.demo.data.Bookshelf;
import com.welrivio.sdk.chapter.ContentChapter;
import com.welrivio.sdk.service.DownloadFileService;
import com.welrivio.sdk.util.Configure;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Background work: the shelf's serial-book updates and the download service. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	@After
	public void tearDown() {
		ReaderSupport.destroy();
	}

	/** On start the shelf checks its serial book whose last chapter was read, and marks the new chapter. */
	@Test
	public void shelfMarksNewChapters() throws Exception {
		ReaderSupport.seedShelf();
		// The book's folder under the storage root; its book.json marks 1002 as serial and read to
		// its last chapter, at 100201.
		File book = new File(Environment.getExternalStorageDirectory(), "cn.welravia.wisdom.city/1002");
		book.mkdirs();
		Files.write(new File(book, "book.json").toPath(), ("{\"bid\":\"1002\",\"name\":\"星海行\",\"isSerial\":true,"
				+ "\"currentCid\":\"100201\",\"haveReadedLastChapter\":true}").getBytes(StandardCharsets.UTF_8));
		ReaderSupport.start(BookshelfActivity.class, null);
		// Item 1 of the shelf is checked first, then the saved bookshelf.json, so the mark has to
		// be both in memory and written out.
		ReaderSupport.until(() -> Bookshelf.instance().getItem(1).updateCount == 1);
		assertTrue(new String(Files.readAllBytes(new File(Configure.getRootdir(), "bookshelf.json").toPath()), "UTF-8")
				.contains("\"updateCount\":1"));
	}

	/** With two serial books read to their end, the shelf marks the new chapter of each, not only the first checked. */
	@Test
	public void shelfMarksNewChaptersOfEverySerialBook() throws Exception {
		ReaderSupport.seedShelf();
		File root = new File(Environment.getExternalStorageDirectory(), "cn.welravia.wisdom.city");
		// The shelf file is replaced with exactly two books in a known order, so items 0 and 1 are
		// 1001 and 1002.
		Files.write(new File(root, "bookshelf.json").toPath(), "[{\"bid\":\"1001\",\"name\":\"山河记\",\"status\":0},{\"bid\":\"1002\",\"name\":\"星海行\",\"status\":0}]".getBytes(StandardCharsets.UTF_8));
		for (String bid : new String[] { "1001", "1002" }) {
			new File(root, bid).mkdirs();
			// Each book's currentCid is its bid with 01 appended; for example 1001 gives 100101.
			Files.write(new File(root, bid + "/book.json").toPath(), ("{\"bid\":\"" + bid + "\",\"isSerial\":true,\"currentCid\":\"" + bid
					+ "01\",\"haveReadedLastChapter\":true}").getBytes(StandardCharsets.UTF_8));
		}
		ReaderSupport.start(BookshelfActivity.class, null);
		// Both counts must reach 1, so a check that stopped after the first book would never end
		// this wait.
		ReaderSupport.until(() -> Bookshelf.instance().getItem(0).updateCount == 1 && Bookshelf.instance().getItem(1).updateCount == 1);
	}

	/** Listening without the speech component offers it; yes downloads it with the download service, once. */
	@Test
	public void listeningDownloadsTheSpeechComponent() throws Exception {
		ReaderSupport.init();
		Intent read = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class).putExtra("bid", "1001").putExtra("cid", "100101");
		ReaderActivity reader = ReaderSupport.start(ReaderActivity.class, read);
		ReaderSupport.until(() -> reader.currentChapter instanceof ContentChapter);
		// The listening item is clicked through the option menu's content view without the menu
		// being shown first.
		reader.onClick(reader.optionMenu.getContentView().findViewById(reader.res.getid("read_book")));
		// With no speech package installed, the click offers the download in a dialog, and the
		// positive button accepts it.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ReaderSupport.until(() -> shadowOf(reader).peekNextStartedService() != null);
		Intent start = shadowOf(reader).getNextStartedService();
		assertEquals(DownloadFileService.class.getName(), start.getComponent().getClassName());
		// started without the controller's startCommand, which runs the main looper after it: a download that ended by
		// then was already handled there, and the tap below offered the download again
		Robolectric.buildService(DownloadFileService.class, start).create().get().onStartCommand(start, 0, 1);
		// while it downloads, 听书 says so instead of offering it again
		reader.onClick(reader.optionMenu.getContentView().findViewById(reader.res.getid("read_book")));
		// The toast shows that the second tap saw the download in progress instead of opening the
		// dialog again.
		assertEquals("语音组件正在下载", ShadowToast.getTextOfLatestToast());
		File apk = new File(Environment.getExternalStorageDirectory(), "speech.apk");
		// The download counts as done when the file exists and DownloadFileService no longer
		// reports that address as downloading.
		ReaderSupport.until(() -> apk.isFile() && !DownloadFileService.isDownloading(
				"http://wap.reader.example//ebook/speechservices/download/speechservice"));
		assertTrue(apk.length() > 0);
		// After the download, the application starts an ACTION_VIEW activity for the file, which
		// the test takes as the install step.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
	}

	/** With the speech component installed, 听书 starts the iFlytek synthesizer; back ends the listening. */
	@Test
	public void listensToTheBook() throws Exception {
		ReaderSupport.init();
		PackageInfo speech = new PackageInfo();
		speech.packageName = "com.iflytek.speechcloud";
		// Registers the package in the shadow package manager, so the reader finds the speech
		// component installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(speech);
		Intent read = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class).putExtra("bid", "1001").putExtra("cid", "100101");
		ReaderActivity reader = ReaderSupport.start(ReaderActivity.class, read);
		ReaderSupport.until(() -> reader.currentChapter instanceof ContentChapter);
		// The menu key shows the option menu; the listening click then closes it.
		reader.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(reader.optionMenu.isShowing());
		reader.onClick(reader.optionMenu.getContentView().findViewById(reader.res.getid("read_book")));
		ReaderSupport.until(() -> !reader.optionMenu.isShowing());
		assertTrue(reader.isListenBook());
		// Back while listening ends it and says so in a toast.
		reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("已退出听书", ShadowToast.getTextOfLatestToast());
		assertTrue(!reader.isListenBook());
	}
}
