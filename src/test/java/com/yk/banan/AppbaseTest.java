/*
 * Checks the app's base layer under Robolectric: the seed data DBInitDatas writes to the local
 * database, user row 1 that holds the login, and parsing a server reply into
 * GetColumnRequestDataClass. It also covers the initStart.html column exchange with StubServer,
 * the application's start-up state and ActContainer's closing of registered activities. Each test
 * builds what it needs, and only the column test talks to the server, through the initStart
 * helper.
 */
package com.yk.banan;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.application.XinhualongApplication;
import com.yk.banan.common.ActContainer;
import com.yk.banan.dao.MenuDao;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.MenuClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.db.DBInitDatas;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppbaseTest {

	@Test
	public void firstOpenSeedsMenuColumnsAndSettings() throws Exception {
		// Seeding runs twice on purpose: the counts below hold only if a second initDB adds no
		// duplicate rows.
		new DBInitDatas(RuntimeEnvironment.getApplication()).initDB();
		new DBInitDatas(RuntimeEnvironment.getApplication()).initDB();

		List<MenuClass> menus = new MenuDao(RuntimeEnvironment.getApplication()).queryForAll();
		assertEquals(5, menus.size());
		// The five menus must come back in this order, each paired with the parent code of its
		// column group; the first code, 1550, is the group queried below.
		String[] names = {"新闻", "问政", "生活", "活动", "我的"};
		String[] ids = {"1550", "1557", "1562", "1567", "1568"};
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], menus.get(i).name);
			assertEquals(ids[i], menus.get(i).getParentCode());
		}
		// Counts only the selected columns under group 1550, ordered by sortid ascending; six are
		// expected after seeding.
		List<GetColumnRequestDataClass.ColumnsInfo> news = DatabaseHelper.getHelper(RuntimeEnvironment.getApplication())
				.getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().orderBy("sortid", true)
				.where().eq("parentCode", "1550").and().eq("isSelected", "1").query();
		assertEquals(6, news.size());
		// Seeding also creates setting row 1, with isNoPic at 0.
		assertEquals(0, new SettingDao(RuntimeEnvironment.getApplication()).queryForId(1).isNoPic);
	}

	@Test
	public void userRowOneKeepsLoginStateAndLogout() {
		UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
		UserClass user = new UserClass();
		user.setId(1);
		user.setSessionId("s1");
		dao.create(user);

		// Updating the row read back must add the token and login flag while keeping the session
		// set at creation.
		UserClass login = dao.queryForId(1);
		login.setToken("t1");
		login.setIs_login(1);
		dao.update(login);
		assertEquals("t1", dao.queryForId(1).getToken());
		assertEquals(1, dao.queryForId(1).getIs_login());
		assertEquals("s1", dao.queryForId(1).getSessionId());

		dao.delete(dao.queryForId(1));
		assertNull(dao.queryForId(1));
	}

	@Test
	public void replyFillsBeanAndBadReplyLeavesIt() {
		GetColumnRequestDataClass ru = new GetColumnRequestDataClass();
		ru.getDataClassFromStr("{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"isTokenFail\":true,\"columns\":[{\"id\":\"9\",\"parentCode\":\"0\"}]}}");
		assertEquals("0", ru.code);
		assertTrue(ru.data.isTokenFail);
		assertEquals("0", ru.data.columns.get(0).getParentCode());
		// An unparsable reply must leave the bean as the first reply filled it, so msg still reads
		// ok.
		ru.getDataClassFromStr("not json");
		assertEquals("ok", ru.msg);
	}

	@Test
	public void initStartSendsColumnsOnlyForAnOldColumnsVersion() throws Exception {
		StubServer server = StubServer.startForApp();
		GetColumnRequestDataClass first = initStart("0");
		assertEquals("0", first.code);
		assertEquals(server.store().table("appbase_columns").size(), first.data.columns.size());
		assertFalse(first.data.isTokenFail);
		// Sending back the colVersionNo from the first answer marks the app as current, so the
		// second answer carries no columns.
		assertEquals(0, initStart(String.valueOf(first.data.colVersionNo)).data.columns.size());
	}

	private static GetColumnRequestDataClass initStart(String columnsVersion) throws Exception {
		// The base address comes from the banan.server system property, and NO_PROXY keeps the
		// request off any configured proxy.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("banan.server") + "initStart.html").openConnection(Proxy.NO_PROXY);
		c.setDoOutput(true);
		c.getOutputStream().write(("appId=34&type=1&token=&columnsVersion=" + columnsVersion).getBytes("UTF-8"));
		// The \A delimiter matches only at the start of input, so next() returns the whole body as
		// one token.
		Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
		GetColumnRequestDataClass ru = new GetColumnRequestDataClass();
		ru.getDataClassFromStr(in.next());
		return ru;
	}

	@Test
	public void applicationStartFillsVersionAndImageLoader() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof XinhualongApplication);
		assertEquals("1.0", XinhualongApplication.versions);
		assertTrue(ImageLoader.getInstance().isInited());
	}

	@Test
	public void finishAllClosesEveryRegisteredScreen() {
		Activity a = Robolectric.buildActivity(Activity.class).create().get();
		Activity b = Robolectric.buildActivity(Activity.class).create().get();
		ActContainer.getInstance().addActivity(a);
		ActContainer.getInstance().addActivity(b);
		// b is removed before finishAllActivity, so only a may finish; removal must take an
		// activity out of the set that call walks.
		ActContainer.getInstance().removeActivity(b);
		ActContainer.getInstance().finishAllActivity();
		assertTrue(a.isFinishing());
		assertFalse(b.isFinishing());
	}
}
