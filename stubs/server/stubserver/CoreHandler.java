package stubserver;

/** The shared core's routes (filled by the core's work). */
public final class CoreHandler {

	private CoreHandler() {
	}

	public static void register(StubServer s) {
	}
}
