// Stand-in for the LibVLC player binding (vlc.android), whose engine is a native library: only the members
// this app calls. See README "Stand-ins".
package vlc.android;

/** The player engine could not be loaded. */
public class LibVlcException extends Exception {

	public LibVlcException(String message) {
		super(message);
	}
}
