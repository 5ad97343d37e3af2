/*
 * Checks ChangeCityBo against the list the launcher stored from the server. Provinces come back in
 * stored order, with cities being built kept in a separate list. Search matches full pinyin,
 * initials in either case, a Chinese fragment or a city code. A located city moves its province
 * first until updateInitInsertDate restores the stored order.
 */
package cn.welravia.wisdom.city.changecity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welravia.wisdom.city.WelcomeActivity;
import cn.welravia.wisdom.city.entity.CityEntity;
import cn.welravia.wisdom.city.entity.ProvinceEntity;
import cn.welravia.wisdom.city.sqlite.model.CityListInfo;
import testsupport.Wait;

/** The stored city list: order, cities being built kept apart, the located province first, search. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCityBoTest {

	/**
	 * Collects the city names of search rows so a result compares as one string.
	 */
	private static List<String> names(List<CityListInfo> rows) {
		List<String> out = new ArrayList<String>();
		for (CityListInfo row : rows) {
			out.add(row.getCityName());
		}
		return out;
	}

	@Test
	public void storedListIsSearchedByPinyinInitialsNameAndCode() {
		Wait.server();
		final WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Wait.until(() -> ChangeCityUtil.getCityIsSend(a));
		ChangeCityBo bo = new ChangeCityBo(RuntimeEnvironment.getApplication());

		List<ProvinceEntity> provinces = bo.getOrderProvinces();
		assertEquals("福建", provinces.get(0).getProvinceName());
		// Four of 福建's five stored cities are choosable; 三明市 sits apart in getBuildCities.
		assertEquals(4, provinces.get(0).getCities().size());
		assertEquals("三明市", provinces.get(0).getBuildCities().get(0).getCity_name());

		assertEquals("[厦门市]", names(bo.getSearchResult("xiam")).toString());
		assertEquals("[福州市]", names(bo.getSearchResult("FZ")).toString());
		// The three 州 matches lie in three provinces, so the comparison uses sets and ignores
		// result order.
		assertEquals(new java.util.TreeSet<String>(java.util.Arrays.asList("福州市", "杭州市", "广州市")),
				new java.util.TreeSet<String>(names(bo.getSearchResult("州"))));
		assertEquals("[宁波市]", names(bo.getSearchResult("3302")).toString());
		assertEquals("福建", bo.getSearchResult("xm").get(0).getProvince().getProvinceName());

		// a located city puts its province first; losing the location restores the server's order
		CityEntity hz = new CityEntity();
		hz.setCity_code("3301");
		// Only the code is set on the located entity, and that is enough to move 浙江 ahead of 福建.
		bo.updateInsertDate(hz, provinces);
		assertEquals("浙江", bo.getOrderProvinces().get(0).getProvinceName());
		bo.updateInitInsertDate();
		assertTrue(bo.getOrderProvinces().get(0).getProvinceName().equals("福建"));
	}
}
