// Stand-in for the afinal library (net.tsz.afinal), which no package registry serves: a small working
// replacement with only the members this app calls. See README "Stand-ins".
package net.tsz.afinal.bitmap.download;

/** Fetches the bytes behind an address; null when it can't. */
public interface Downloader {

	byte[] download(String urlString);
}
