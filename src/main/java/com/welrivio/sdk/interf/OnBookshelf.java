/*
 * Contract for a bookshelf store: test membership, add a book with cover and last chapter index,
 * persist, read entries by index, update progress and open the shelf screen.
 */
package com.welrivio.sdk.interf;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

/**
 * post and get object with book shelf.
 */
public interface OnBookshelf {
    boolean contains(String bookId);
    
    boolean add(String bookId, String bookName, Bitmap coverImg, boolean isLocal, int lastChapterIdx, int bstatetag);

	boolean save();
	
	int getShelfBookCount();
	
	Pair getBookInfo(int index);
	
	String getReadingBook();
	
	void setUpdteInfo(String bookId,int lidx,int bstatetag);
	
	void lanuchBookShelf(Context con);
}
