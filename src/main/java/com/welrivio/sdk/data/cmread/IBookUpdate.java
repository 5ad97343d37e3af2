/*
 * CmLocalUpdate answers by reloading the chapter; CmProtocolUpdate asks the update service.
 */
package com.welrivio.sdk.data.cmread;

/** One way to find whether a book has chapters after cid; null when it can't tell. */
public interface IBookUpdate {
	UpdateResult update(String bid, String cid);
}
