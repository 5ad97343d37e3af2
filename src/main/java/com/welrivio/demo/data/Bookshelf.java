/*
 * Keeps the books on the shelf as one process-wide list, stores that list as a JSON array in
 * bookshelf.json under Configure.getRootdir(), and gives the SDK access to it through OnBookshelf.
 * load() appends the stored entries to the list. add, remove and moveToHead change only the list
 * in memory, so save() has to run afterwards for those changes to last. Cover bitmaps are not part
 * of the JSON; loadCover reads each one on demand from a folder named after the book id.
 * setUpdteInfo stores new chapter counts and sends a refresh broadcast.
 */
package com.welrivio.demo.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;

import com.welrivio.demo.activity.BookshelfActivity;
import com.welrivio.sdk.Iqiyoo;
import com.welrivio.sdk.interf.OnBookshelf;
import com.welrivio.sdk.util.Configure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Bookshelf implements OnBookshelf {
    
    /**
     * Created lazily by instance() and cleared by destroy(), so the next instance() call builds a
     * new, empty shelf that needs load() again.
     */
    private static Bookshelf _instance = null;

    public static Bookshelf instance() {
        if (_instance == null){
            _instance = new Bookshelf();
        }
        return _instance;
    }
    private static String BOOKSHELF_FILE = "bookshelf.json";
    
    /**
     * Only drops the static reference, so objects that already hold this instance keep using the
     * old list.
     */
    public void destroy() {
        _instance = null;
    }
    
    /**
     * One shelf entry. Only bid, name, updated, updateCount and status are written by save().
     * cover, rect and checked exist only in memory, and rect is filled in while the entry is
     * drawn.
     */
    public class BookshelfItem {
        public String bid;
        public String name;
        public Bitmap cover;
        public boolean updated;
        public int updateCount;
        /**
         * load() defaults this to 1 when the key is missing, and isSerial treats 0 as its match.
         */
        public int status;
        public Rect rect;
        public boolean checked = false;

        public BookshelfItem(String _bid, String _name, Bitmap _cover, boolean _updated, int _updateCount, int _status) {
            bid = _bid;
            name = _name;
            cover = _cover;
            updated = _updated;
            updateCount = _updateCount;
            status = _status;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public Bitmap getCover() {
            return cover;
        }
    }
    
    /**
     * Returns true when a cover is already set or the cover file exists, and false only when the
     * file is missing. The file is read once, because later calls see a non-null cover.
     */
    public static boolean loadCover(BookshelfItem item) {
        if (item.cover == null) {
            // The path is <root>/<bid>/cover.iqi.
            String coverPath = Configure.getRootdir() + File.separator + item.bid + File.separator + "cover.iqi";
            File file = new File(coverPath);
            if (file.exists()) {
                item.cover = BitmapFactory.decodeFile(coverPath);
            } else {
                item.cover = null;
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Order matters: add and moveToHead put books at index 0, and that index is the first cell the
     * shelf view draws.
     */
    private List<BookshelfItem> list = new ArrayList<BookshelfItem>();
    
    /**
     * Reads the whole file into one string and then adds an item for every array element. A
     * missing or unreadable file, an empty file or bad JSON returns false.
     */
    public boolean load() {
        String file = Configure.getRootdir() + File.separator + BOOKSHELF_FILE;
        String json = "";
        try {
            String readLine = "";
            BufferedReader br = new BufferedReader(new FileReader(file));
            while((readLine = br.readLine()) != null){
                json += readLine + "\n";
            }
            br.close();
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
        
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for(int ix = 0; ix < array.length(); ++ix) {
                    JSONObject entry = array.getJSONObject(ix);
                    // Keys missing from a stored entry fall back to an empty string, false, an
                    // updateCount of 0 and a status of 1.
                    BookshelfItem item = new BookshelfItem(entry.optString("bid"), entry.optString("name"), null, entry.optBoolean("updated"), entry.optInt("updateCount",0),entry.optInt("status",1));
                    list.add(item);
                }
                return true;
            } catch(Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * True only when some entry with this bid has status 0. An unknown bid gives false.
     */
    public boolean isSerial(String bid){
        for (int ix = 0; ix < list.size(); ++ix) {
           BookshelfItem item = list.get(ix);
           if(item.bid.equals(bid)){
               if(item.status == 0){
                   return true;
               }
           }
       }
        return false; 
    }
    
    @Override
    public int getShelfBookCount(){
        return list.size();
    }
    
  /**
   * Sets the count and status on every entry whose bid matches. The broadcast with action
   * "refresh_book_shelf" is sent once for each such entry when count is above 0.
   */
  @Override
  public void setUpdteInfo(String bid, int count, int status){
      final Context context = Iqiyoo.getContext();
      Intent fresh = new Intent();
      fresh.setAction("refresh_book_shelf");
      for (int ix = 0; ix < list.size(); ++ix) {
          BookshelfItem item = list.get(ix);
          if(bid.equals(item.bid)){
              item.updateCount = count;
              item.status = status;
              if(count>0){
                  context.sendBroadcast(fresh);
              }
          }
      }
 }
    
    
    /**
     * Holds a list position rather than a bid, so add, moveToHead and remove can change which book
     * it points to.
     */
    private int mReadingBookIndex;
    public void setReadingBook(int index){
        mReadingBookIndex = index;
    }
    public int getReadingBookIndex(){
        return mReadingBookIndex;
    }
    
    /**
     * Creates the root directory if needed, then rewrites bookshelf.json with one object per
     * entry, in list order.
     */
    @Override
    public boolean save() {
        String dir = Configure.getRootdir();   
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        
        String json = "";
        JSONArray array = new JSONArray();
        try {
            for (int ix = 0; ix < list.size(); ++ix) {
                BookshelfItem item = list.get(ix);
                JSONObject entry = new JSONObject();
                entry.put("bid", item.bid);
                entry.put("name", item.name);
                entry.put("updated", item.updated);
                entry.put("updateCount", item.updateCount);
                entry.put("status", item.status);
                array.put(entry);
                // Rebuilt on every pass, so after the loop it holds the full array. When the list
                // is empty it stays "" and an empty file is written.
                json = array.toString();
            }
            
            if (json == null) {
                return false;
            }
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
        
        boolean ret = false;
        String filePath = dir + File.separator + BOOKSHELF_FILE;
        try {
            // FileOutputStream truncates any existing file, so the old contents are replaced
            // rather than appended to.
            OutputStream outStream = new FileOutputStream(filePath);       
            OutputStreamWriter writer = new OutputStreamWriter(outStream);         
            writer.write(json);        
            writer.close();                                        
            outStream.close(); 
            ret = true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
        
        return ret;
    }
    
    /**
     * Pair.first is the name and Pair.second the bid. The index must be within the list.
     */
    @Override
    public Pair<String, String> getBookInfo(int index){
        return new Pair<String, String>(list.get(index).name,list.get(index).bid);
    }
    
    /**
     * Returns false and changes nothing when the bid is already on the shelf. Otherwise the new
     * book goes to the head of the list.
     */
    @Override
    public boolean add(String bid, String name, Bitmap cover, boolean updated, int updateCount, int status){
        boolean ret = true;
        if(contains(bid)){
            ret = false;
        }else{
            BookshelfItem item = new BookshelfItem(bid, name, cover, updated, updateCount,status);
            list.add(0, item);
        }
        return ret;
    }
    
    /**
     * Only the upper bound of the index is checked. An index equal to or past the list size gives
     * null.
     */
    @Override
    public String getReadingBook() {
		if (list != null && mReadingBookIndex < list.size()) {
			return list.get(mReadingBookIndex).bid;
		} else {
			return null;
		}
	}
    
    /**
     * Deletes the book's folder under the root, plus every file in the covers folder whose name
     * contains the bid, then takes the item out of the list. The JSON file is not rewritten here.
     */
    public void remove(BookshelfItem item){
    	String sd = Configure.getRootdir();
    	File root = new File(sd);
    	if(root.isDirectory()){
    		File[] files = root.listFiles();
    		for(int i = 0; i < files.length; i++){
    			// Only a directory whose name equals the bid matches, for example <root>/<bid>.
    			// Loose files with that name are skipped.
    			if(files[i].isDirectory()&&files[i].getName().equals(item.bid)){
    				deleteFile(files[i]);
    			}else if(files[i].getName().equals("covers")){
    				File[] covers = files[i].listFiles();
    				for(File c:covers){
    					if(c.getName().contains(item.bid)){
    						c.delete();
    					}
    				}
    			}
    		}
    	}
		list.remove(item);
	}
    
    /**
     * Deletes a directory tree depth first and stops at the first file or folder that fails to
     * delete. A plain file passed in gives false and is left in place.
     */
    private static boolean deleteFile(File file){
		if(file.isDirectory()){
			File[] files = file.listFiles();
			for(int j = 0; j < files.length; j++){
				if(!files[j].isDirectory()){
					if(!files[j].delete()){
						return false;
					}
				}else{
					if(!deleteFile(files[j])){
						return false;
					}
				}
			}
		}else{
			return false;
		}
		if(!file.delete()){
			return false;
		}else{
			return true;
		}
	}
    
    /**
     * Compares bids with equals, so a null bid gives false.
     */
    @Override
    public boolean contains(String bid){
        Iterator<BookshelfItem> ite = list.iterator();
        while(ite.hasNext()){
            BookshelfItem itemIte = ite.next();
            if(itemIte.bid.equals(bid)){
                return true;
            }
        }
        
        return false;
    }
    
    public int size() {
        return list.size();
    }

    public BookshelfItem getItem(int index) {
        return list.get(index);
    }
    
    /**
     * Scans up to the matching bid and returns the entry right after it. When the bid is the last
     * entry or is not found, the iterator is used up and the result is null.
     */
    public BookshelfItem getNext(String bid) {
        Iterator<BookshelfItem> ite = list.iterator();
        while(ite.hasNext()){
            BookshelfItem itemIte = ite.next();
            if(itemIte.bid.equals(bid)){
                break;
            }
       }
        
        return ite.hasNext() ? ite.next() : null;
    }
    
    /**
     * Removes by object identity and puts the item back at index 0. If the item was not in the
     * list, it is simply added.
     */
    public void moveToHead(BookshelfItem bookItem) {
        list.remove(bookItem);
        list.add(0, bookItem);
    }
    
  
    private Bookshelf() {
        
    }
    
    /**
     * Opens the shelf screen from the given context. A context that is not an Activity would need
     * FLAG_ACTIVITY_NEW_TASK, which is not set here.
     */
    @Override
    public void lanuchBookShelf(Context context) {
        Intent intent = new Intent(context, BookshelfActivity.class);
        context.startActivity(intent);
    }
}
