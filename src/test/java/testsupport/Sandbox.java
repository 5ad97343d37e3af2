/*
 * Lets tab screens that embed activities run under Robolectric.
 * embeddedActivitiesWithoutSdkSandbox swaps the platform's SDK sandbox feature flags for a fake
 * with one flag off. The empty shadow classes replace Robolectric's tab shadows.
 */
package testsupport;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The tabs of the app's tab hosts are activities embedded by an ActivityGroup, whose launch asks the package
 * manager for the SDK sandbox when that platform flag is on, which Robolectric can't answer: tests that run
 * such screens turn the flag off, and take the framework's own tab classes in place of Robolectric's.
 */
public final class Sandbox {

	private Sandbox() {
	}

	public static void embeddedActivitiesWithoutSdkSandbox() throws Exception {
		// FEATURE_FLAGS is static, so it is read and written with a null receiver; the fake is
		// built from the flags it held before.
		java.lang.reflect.Field f = com.android.sdksandbox.flags.Flags.class.getDeclaredField("FEATURE_FLAGS");
		f.setAccessible(true);
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(
				(com.android.sdksandbox.flags.FeatureFlags) f.get(null));
		flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// Nothing here puts the old flags back, so the flag stays off for every later test in the
		// same sandbox.
		f.set(null, flags);
	}

	/** Robolectric's TabActivity, ActivityGroup and TabHost stand-ins run no tab activities: with these shadows the framework's own run. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
