/*
 * An IBookUpdate that reloads chapter cid of book bid and reports the id of the chapter after it,
 * when there is one.
 */
package com.welrivio.sdk.data.cmread;

import android.text.TextUtils;

import com.welrivio.sdk.BookHelper;
import com.welrivio.sdk.chapter.Chapter;
import com.welrivio.sdk.chapter.ContentChapter;

/**
 * Reloads the last read chapter from the reading server: when it now names a next chapter, the
 * book has one new chapter and is still serial.
 */
public class CmLocalUpdate implements IBookUpdate {
	@Override
	public UpdateResult update(String bid, String cid) {
		Chapter chapter = BookHelper.loadChapter(bid, cid);
		if (!(chapter instanceof ContentChapter)) {
			// Null means no answer: the chapter did not load, or it is not a ContentChapter.
			return null;
		}
		String nextCid = ((ContentChapter) chapter).getNextCid();
		if (TextUtils.isEmpty(nextCid)) {
			return null;
		}
		// This always counts one new chapter with status 0, however many chapters really follow
		// cid.
		return new UpdateResult(nextCid, 1, 0);
	}
}
