package testsupport;

/**
 * The tabs of the app's tab hosts are activities embedded by an ActivityGroup, whose launch asks the package
 * manager for the SDK sandbox when that platform flag is on, which Robolectric can't answer: tests that run
 * such screens turn the flag off.
 */
public final class Sandbox {

	private Sandbox() {
	}

	public static void embeddedActivitiesWithoutSdkSandbox() throws Exception {
		java.lang.reflect.Field f = com.android.sdksandbox.flags.Flags.class.getDeclaredField("FEATURE_FLAGS");
		f.setAccessible(true);
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(
				(com.android.sdksandbox.flags.FeatureFlags) f.get(null));
		flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		f.set(null, flags);
	}
}
