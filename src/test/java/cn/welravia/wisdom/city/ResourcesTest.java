/*
 * Checks that R.string.app_name resolves under Robolectric to the app package's own string and to
 * its Chinese app name.
 */
package cn.welravia.wisdom.city;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void givenIdResolvesToTheResourceThatAaptBuilt() {
		assertEquals("cn.welravia.wisdom.city:string/app_name",
				RuntimeEnvironment.getApplication().getResources().getResourceName(R.string.app_name));
		assertEquals("智慧城市", RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}
}
