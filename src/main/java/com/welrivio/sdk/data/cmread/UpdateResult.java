/*
 * A mutable holder with public fields, filled by the IBookUpdate implementations.
 */
package com.welrivio.sdk.data.cmread;

/**
 * What a book update finds: the cid that follows the last read chapter, how many chapters are
 * new, and the value the shelf stores as the book's status tag (0: still serial).
 */
public class UpdateResult {
	public String nextCid;
	public int chapterNumber;
	/**
	 * CmProtocolUpdate fills this from the reply's status, and CmLocalUpdate always sets 0.
	 */
	public int totalChapters;

	public UpdateResult(String nextCid, int chapterNumber, int totalChapters) {
		this.nextCid = nextCid;
		this.chapterNumber = chapterNumber;
		this.totalChapters = totalChapters;
	}
}
