/*
 * Checks queued books one at a time for new chapters in the background and records the results on
 * the bookshelf. update() takes the head id, drops books that need no automatic update or have no
 * current chapter, and starts a single UpdateTask. The result returns through onDownload, which
 * saves the next chapter id, updates the shelf counts, removes the head and calls update() again.
 * The fields book, currentBid and task are shared across these steps, and a non-null task blocks a
 * second one.
 */
package com.welrivio.sdk.data.cmread;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.welrivio.sdk.Iqiyoo;
import com.welrivio.sdk.chapter.ContentChapter;
import com.welrivio.sdk.data.Book;
import com.welrivio.sdk.interf.OnBookshelf;

import java.util.LinkedList;
import java.util.List;

public class BookUpdateManager {
	/**
	 * The book most recently loaded by update(); the background task and the result handlers read
	 * it.
	 */
	private Book book;
	private ContentChapter currentChapter;
	private static BookUpdateManager _instance;
	
	private List list=new LinkedList();
	
	public static BookUpdateManager instance()
	{
		if(_instance==null)
			_instance=new BookUpdateManager();
		return _instance;
		
	}
	public static void destroy()
	{
		_instance=null;
	}
	private BookUpdateManager()
	{
		
	}
	private class UpdateTask extends AsyncTask<String,Integer,UpdateResult>
	{
		@Override
		protected UpdateResult doInBackground(String... params) {
			IBookUpdate updater;
			UpdateResult ret=null;
			
			// Books with one of these type codes use only CmLocalUpdate; all other books try
			// CmProtocolUpdate first.
			if(book.getTypeCode().equals("10116") || book.getTypeCode().equals("10117")
					||book.getTypeCode().equals("10132")||book.getTypeCode().equals("10157"))
			{
				updater=new CmLocalUpdate();
				ret=updater.update(params[0], params[1]);
			}
			else{
				updater=new CmProtocolUpdate();
				ret=updater.update(params[0], params[1]);
				
				// A protocol result with fewer than 1 chapter is dropped. So is one whose nextCid
				// is not already a chapter of the book. In either case CmLocalUpdate runs instead.
				if(ret!=null&&ret.chapterNumber<1)
					ret=null;
				/*
				 * 如果协议更新无效，那么使用本地更新做为补充。
				 */
				if(ret==null||!BookUpdateManager.this.book.isChapterExist(ret.nextCid))
				{
					updater=new CmLocalUpdate();
					ret=updater.update(params[0], params[1]);
					
				}
				
			}
			
			return ret;
		}
		
		@Override
		protected void onPostExecute(UpdateResult result)
		{
			// Clearing task before onDownload lets the update() call made from there start the
			// next task.
			BookUpdateManager.this.task=null;
			onDownload(result);
		}
		
	}
	final void onDownload(UpdateResult result)
	{
		if(result!=null)
		{
			
			if(list!=null&&!list.isEmpty())
			{
				
				String bid=(String) list.get(0);
				// If the head of the queue is no longer the loaded book, the result is discarded
				// and only the head is removed.
				if(!book.getBid().equals(bid))
				{
					/*
					 * 不是我们想要的结果，直接清除，进入下次迭代
					 */
					list.remove(0);
					this.update();
					return;
				}
			}
			
			// A result that names a next chapter stores its chapterNumber on the shelf and
			// broadcasts a shelf refresh. Otherwise 0 new chapters is stored along with the total.
			if(onUpdated(result))
			{
				this.updateBookChapterNumber(result.chapterNumber, result.totalChapters);
				Intent intent=new Intent();
				intent.setAction("refresh_book_shelf");
				Iqiyoo.getContext().sendBroadcast(intent );
			}
			else{
				this.updateBookChapterNumber(0, result.totalChapters);
			}
			
		}
		// Also runs for a null result, so a failed check still advances the queue.
		list.remove(0);
		
		this.update();
		
	}
	UpdateTask task=null;
	String currentBid;
	String currentCid;
	/**
	 * Returns true only when a task was started. It returns false if the queue is empty, a task is
	 * already running, or every remaining book was removed as needing no update.
	 */
	public boolean update()
	{
		
		if(!list.isEmpty()&&task==null)
		{
			while(!list.isEmpty())
			{
				String bid=(String) list.get(0);
				book=new Book(bid);
				book.load();
				if(book.needUpdateForAuto())
				{
					String cid=book.getCurrentCid();
					if(!TextUtils.isEmpty(cid))
					{
						currentBid=book.getBid();
						currentCid=cid;
						task=new UpdateTask();
						task.execute(book.getBid(),cid );
						return true;
					}
					else{
						list.remove(bid);
					}
				}else{
					list.remove(bid);
			    }
			}
		
			
		}
		return false;
	}
	public int getCount()
	{
		return list==null?0:list.size();
	}
	public boolean addBook(String bid)
	{
		boolean ret=false;
		if(!list.contains(bid))
		{
			Book book=new Book(bid);
			book.load();
			list.add(bid);
			ret=true;
		}
		
		return ret;
	}
	/**
	 * Succeeds only if the loaded book is still the one the task was started for and the result
	 * has a nextCid. That id is then saved as the next chapter of the book's current chapter.
	 */
	private boolean onUpdated(UpdateResult result)
	{
		boolean ret=false;
		if(book!=null)
		{
			String bid=book.getBid();

			if(bid.equals(this.currentBid))
			{
				if(!TextUtils.isEmpty(result.nextCid))
				{
					this.currentChapter=new ContentChapter();
					this.currentChapter.setBid(bid);
					this.currentChapter.setCid(book.getCurrentCid());
					this.currentChapter.load();
					this.currentChapter.setNextCid(result.nextCid);
					this.currentChapter.save();
				
					ret=true;
				}
				
				
			}
		}
		return ret;
	}
	public void updateBookChapterNumber(int updateNumber,int total)
	{
		OnBookshelf bookshelf=Iqiyoo.getBookshelf();
		bookshelf.setUpdteInfo(book.getBid(), updateNumber, total);
		bookshelf.save();
	}

}
