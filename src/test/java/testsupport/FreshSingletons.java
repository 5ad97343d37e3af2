package testsupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import cn.welravia.wisdom.city.datamgr.MenuLoadingMgr;

/**
 * Robolectric runs all the tests of a JVM in one sandbox, where the app's static singletons outlive the test (and the
 * application) that made them. Before each test (META-INF/services names this plug-in) this gives the singletons that
 * keep a context, a database, a signed-in account or a menu a fresh start, as a new process has.
 */
public final class FreshSingletons implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		// made on first use with the caller's context: the shared location client (its location SDK client is bound to
		// the application and clock of the test that made it), the photo BOs (they read that application's settings),
		// the tourism BO and the camera gateway SDK's Travel (they keep their first context), the menu in memory, the
		// push messages and the database they are kept in
		for (Class<?> c : new Class<?>[] {cn.welravia.wisdom.lbs.LBSLocationClient.class,
				cn.welravia.external.photo.bo.CollectMyBo.class, cn.welravia.external.photo.bo.CommentBo.class,
				cn.welravia.external.photo.bo.CommonBo.class, cn.welravia.external.photo.bo.HotBo.class,
				cn.welravia.external.photo.bo.LatestBo.class, cn.welravia.external.photo.bo.SubjectBo.class,
				cn.welravia.wisdom.city.datamgr.MenuMgr.class, cn.welravia.wisdom.city.sqlite.service.NotificationInfoService.class,
				cn.welravia.external.tourism.bo.TourismBo.class, com.welravia.surfingscene.function.Travel.class}) {
			renew(c, false);
		}
		try {
			Field helper = cn.welravia.wisdom.city.sqlite.DBManager.class.getDeclaredField("sHelper");
			helper.setAccessible(true);
			helper.set(null, null);
			// made with the class: the signed-in account in memory; the menu's loading state and the screens told of it
			renew(cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr.class, true);
			renew(cn.welravia.wisdom.datamgr.AccountMgr.class, true);
			MenuLoadingMgr.getInstance().setLoadingStatus(MenuLoadingMgr.MenuLoadingStatus.MENU_LOADING);
			observers(MenuLoadingMgr.getInstance()).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The observers that a data manager holds. */
	public static List<?> observers(cn.welravia.wisdom.base.DataManager mgr) throws ReflectiveOperationException {
		Field observers = cn.welravia.wisdom.base.DataManager.class.getDeclaredField("mObservers");
		observers.setAccessible(true);
		return (List<?>) observers.get(mgr);
	}

	/** Sets the class's static fields of its own type to null, or to a new instance. */
	private static void renew(Class<?> type, boolean make) {
		try {
			for (Field f : type.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == type) {
					Object fresh = null;
					if (make) {
						Constructor<?> c = type.getDeclaredConstructor();
						c.setAccessible(true);
						fresh = c.newInstance();
					}
					f.setAccessible(true);
					f.set(null, fresh);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
