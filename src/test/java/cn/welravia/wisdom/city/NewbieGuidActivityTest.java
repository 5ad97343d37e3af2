/*
 * Robolectric test of the first-run guide. OnViewChange moves the disabled dot that marks the
 * current page, and ignores positions past the last page. The start button starts the city choice
 * with a "true" flag, finishes the guide, and broadcasts a shortcut whose intent opens
 * WelcomeActivity.
 */
package cn.welravia.wisdom.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welravia.wisdom.city.v6.R;

/** The first-run guide: pages with dots; its start button makes the shortcut and goes on to the city choice. */
@RunWith(RobolectricTestRunner.class)
public class NewbieGuidActivityTest {

	@Test
	public void pagesMoveTheDotAndStartGoesToTheCityChoice() {
		// what the launcher hands over on the first run
		Intent fromLauncher = new Intent().putExtra("k_newguid_for_newuser", true);
		NewbieGuidActivity a = Robolectric.buildActivity(NewbieGuidActivity.class, fromLauncher).setup().get();
		ViewGroup pages = (ViewGroup) a.findViewById(R.id.scroll_layout);
		ViewGroup dots = (ViewGroup) a.findViewById(R.id.llayout);
		// Three pages, each with a dot in llayout.
		assertEquals(3, pages.getChildCount());
		// The current page's dot is the disabled one: dot 0 at the start.
		assertFalse(dots.getChildAt(0).isEnabled());
		a.OnViewChange(2); // the scroll layout settled on the last page
		// Moving to page 2 re-enables dot 0 and disables dot 2.
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(2).isEnabled());
		a.OnViewChange(3); // past the last page: nothing moves
		assertFalse(dots.getChildAt(2).isEnabled());

		a.findViewById(R.id.newbie_start_btn).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("cn.welravia.wisdom.city.changecity.ChangeCityActivity", next.getComponent().getClassName());
		// The flag is sent as the string "true", not a boolean.
		assertEquals("true", next.getStringExtra("k_city_change_for_newguid"));
		assertTrue(a.isFinishing());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The shortcut is the last broadcast sent; its EXTRA_SHORTCUT_INTENT must start
		// WelcomeActivity.
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals(WelcomeActivity.class.getName(),
				((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
	}
}
