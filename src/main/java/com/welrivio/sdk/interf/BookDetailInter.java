/*
 * Callbacks for a book detail screen: checking whether a book is shelved, jumping from the
 * directory to reading, reading now and adding to the shelf.
 */
package com.welrivio.sdk.interf;

import android.content.Context;

public interface BookDetailInter {
	public void judgeBookShelfState(String bid,String chapter,Context con,String name,int isNovel,String picAddr);
	public void jumpDirectoryToRead(String chapter,String bid);
	public void readNow(String chapter,String bid,Context con,String name,int isNovel,String picAddr);
	public void addToShelf(String chapter,String bid,Context con,String name,int isNovel,String picAddr);
}
