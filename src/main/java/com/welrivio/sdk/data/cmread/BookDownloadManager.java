package com.welrivio.sdk.data.cmread;

import com.welrivio.sdk.data.Book;
import com.welrivio.sdk.interf.OnDownloader;

import java.util.LinkedList;
import java.util.List;

public class BookDownloadManager implements OnDownloader {
	private static BookDownloadManager instance;

	private static List list;
	private static List failed_list;

	private BookDownloadManager()
	{
		if(list==null)
			list=new LinkedList();
		if(failed_list==null)
			failed_list=new LinkedList();
	}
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
	public boolean addBook(String bid)
	{
		boolean ret=false;
		if(!list.contains(bid))
		{
			Book book=new Book(bid);
			{
				book.load();
				int state=book.getDownloadState();
				if(state==3)
				{
					list.add(0,bid);
				}
				else if(state==2)
				{
					list.add(bid);
				}
				else if(state==4)
				{	
					failed_list.add(bid);
				}
				else{
					book.setDownloadState(2);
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
				if(book.getDownloadState()==1)
					break;
				book.setOnDownloader(this);
				end_start_ok=this.startDownload(book);
				
				if(!end_start_ok)
				{
					list.remove(bid);
					book.setDownloadState(4);
					failed_list.add(bid);
				}
			}
		
			return true;
		}
		
		return false;
	}
	
	public boolean StartDownloadBook(String bid)
	{
		boolean ret=true;
		Book book=new Book(bid);
		book.load();
		if(book.getDownloadState()!=1)
		{
			if(book.getDownloadState()==4)
				failed_list.remove(bid);
			book.setDownloadState(2);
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
		String bid=(String) list.get(0);
		Book book=new Book(bid);
		book.load();
		
		int failed_count=1;
		
		while(book.getDownloadState()!=1&&failed_count<list.size())
		{
			bid=(String) list.get(failed_count);
			book=new Book(bid);
			book.load();
			failed_count++;
		}
		
		/*
		 * 只有下载中的才可以返回结果
		 */
		if(book.getDownloadState()==1)
		{		
			book.setOnDownloader(null);
			list.remove(bid);
			if(isOk)
				book.setDownloadState(0);
			else{
				book.setDownloadState(4);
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
