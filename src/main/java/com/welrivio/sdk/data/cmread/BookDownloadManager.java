/*
 * Keeps one process-wide download queue of book ids, plus a separate list of ids whose download
 * failed. The head of the queue is the book being started or downloaded. addBook and
 * StartDownloadBook(String) enqueue ids according to each Book's saved download state.
 * StartDownloadBook() works on the head of the queue, and onDownload takes the result, removes the
 * finished id and starts the next one. Both lists are static, so they outlive the instance until
 * destroy() clears them.
 */
package com.welrivio.sdk.data.cmread;

import com.welrivio.sdk.data.Book;
import com.welrivio.sdk.interf.OnDownloader;

import java.util.LinkedList;
import java.util.List;

public class BookDownloadManager implements OnDownloader {
	private static BookDownloadManager instance;

	/**
	 * Order matters here: index 0 is the active book, and paused books are inserted at the front
	 * so they resume before waiting ones.
	 */
	private static List list;
	private static List failed_list;

	private BookDownloadManager()
	{
		if(list==null)
			list=new LinkedList();
		if(failed_list==null)
			failed_list=new LinkedList();
	}
	/**
	 * Detaches the downloader from the head book and saves it before dropping the queue, so the
	 * stored book no longer points at this manager. The next instance() call builds a new manager.
	 */
	public static void destroy()
	{
		if(list!=null&&!list.isEmpty())
		{
			Book book=new Book((String) list.get(0));
			book.load();
			book.setOnDownloader(null);
			book.save();
			list.clear();
			list=null;
		}
		
		
		if(failed_list!=null&&!failed_list.isEmpty())
		{
			failed_list.clear();
			failed_list=null;
		}
		
		instance=null;
	}
	public static BookDownloadManager instance()
	{
		if(instance==null)
		{
			instance=new BookDownloadManager();
		}
		return instance;
	}
	public int getCount()
	{
		return list==null?0:list.size();
	}
	public String getCurrentDownloadBook()
	{
		return list==null||list.isEmpty()?null:(String)list.get(0);
	}
	/**
	 * Where the id goes depends on the saved state. A paused book goes to the head, a waiting one
	 * to the tail and a failed one into failed_list. Any other state is reset to waiting, prepared
	 * and appended. Returns true whenever the id was not already in list.
	 */
	public boolean addBook(String bid)
	{
		boolean ret=false;
		if(!list.contains(bid))
		{
			Book book=new Book(bid);
			{
				book.load();
				int state=book.getDownloadState();
				if(state==Book.BOOK_DOWNLOAD_PAUSE)
				{
					list.add(0,bid);
				}
				else if(state==Book.BOOK_WAITING_DOWNLOAD)
				{
					list.add(bid);
				}
				else if(state==Book.BOOK_DOWNLOAD_FAILED)
				{	
					failed_list.add(bid);
				}
				else{
					book.setDownloadState(Book.BOOK_WAITING_DOWNLOAD);
					book.prepareDownload(bid);
					list.add(bid);
				}
				ret=true;
			}
		}
		
		return ret;
	}

	public boolean removeBook(Book book)
	{
		book.setOnDownloader(null);
		boolean ret=list.remove(book.getBid());
		if(ret)
		{
			this.StartDownloadBook();
		}
		
		return ret;
	}
	public List getList() {
		return list;
	}
	
	/**
	 * Retries the head until one start succeeds. A head whose start fails is removed, marked
	 * failed and moved to failed_list. The loop stops without changes if the head is already
	 * downloading. Returns true whenever the queue was non-empty on entry, even if nothing
	 * started.
	 */
	public boolean StartDownloadBook()
	{
		
		boolean end_start_ok=false;
		if(!list.isEmpty())
		{
			while(!end_start_ok&&!list.isEmpty())
			{
				String bid=(String) list.get(0);
				Book book=new Book(bid);
				book.load();
				if(book.getDownloadState()==Book.BOOK_DOWNLOADING)
					break;
				book.setOnDownloader(this);
				end_start_ok=this.startDownload(book);
				
				if(!end_start_ok)
				{
					list.remove(bid);
					book.setDownloadState(Book.BOOK_DOWNLOAD_FAILED);
					failed_list.add(bid);
				}
			}
		
			return true;
		}
		
		return false;
	}
	
	/**
	 * A book already downloading is left alone and true is returned. Otherwise the id leaves
	 * failed_list if needed, is marked waiting, appended and the queue is started.
	 */
	public boolean StartDownloadBook(String bid)
	{
		boolean ret=true;
		Book book=new Book(bid);
		book.load();
		if(book.getDownloadState()!=Book.BOOK_DOWNLOADING)
		{
			if(book.getDownloadState()==Book.BOOK_DOWNLOAD_FAILED)
				failed_list.remove(bid);
			book.setDownloadState(Book.BOOK_WAITING_DOWNLOAD);
			list.add(bid);
			ret=this.StartDownloadBook();
		}
		return ret;
	}
	private boolean startDownload(Book book)
	{
		return false;
	}
	@Override
	public void onDownload(Boolean isOk) {
		// The callback carries no book id, so it scans from the head for the first
		// saved-as-downloading book. With list [a,b,c] and only b downloading, it loads a, then b,
		// and stops with failed_count 2.
		String bid=(String) list.get(0);
		Book book=new Book(bid);
		book.load();
		
		int failed_count=1;
		
		while(book.getDownloadState()!=Book.BOOK_DOWNLOADING&&failed_count<list.size())
		{
			bid=(String) list.get(failed_count);
			book=new Book(bid);
			book.load();
			failed_count++;
		}
		
		/*
		 * 只有下载中的才可以返回结果
		 */
		if(book.getDownloadState()==Book.BOOK_DOWNLOADING)
		{		
			// Only a book found downloading is finished. It leaves the queue, gets its state from
			// isOk, has its one-shot completion listener called and cleared, and is saved before
			// the next book starts.
			book.setOnDownloader(null);
			list.remove(bid);
			if(isOk)
				book.setDownloadState(Book.BOOK_DOWNLOAD_COMPLETED);
			else{
				book.setDownloadState(Book.BOOK_DOWNLOAD_FAILED);
				failed_list.add(bid);
			}
			if(book.getDownloadBookComplete()!=null){
				book.getDownloadBookComplete().onDownload(isOk);
				book.setDownloadBookComplete(null);
			}
			book.save();
			//如果成功，那么下载下一本书吧。如果失败，那么还是要继续下载下一本
			this.StartDownloadBook();
		
		}
	}
	
}
