/*
 * Drives the mall screens against StubServer: addresses, point exchange, the home list with
 * paging, and goods search with its history. Screens are built by class name through start(), and
 * the public login() and await() helpers are shared with GovernanceTest. login() completes the
 * login screen and waits for it to finish; await() idles the main looper in 10 ms steps, up to 500
 * times, until a condition holds, then asserts it. Each test starts StubServer and runs
 * DBInitDatas.initDB() first, so settings row 1 exists before any screen resumes.
 */
package com.yk.banan.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.yk.banan.R;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.SearchGoodsDataClass;
import com.yk.banan.db.DBInitDatas;
import com.yk.banan.mall.vo.index.GoodsDetail;
import com.yk.banan.mall.vo.index.ShopList;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses added and removed, an exchange that needs enough points, and goods search, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

	@Before
	public void setUp() throws Exception {
		StubServer.startForApp();
		// what WelcomeActivity does on the first open (BaseActivity.onResume reads settings row 1)
		new DBInitDatas(RuntimeEnvironment.getApplication()).initDB();
	}

	@Test
	public void addressIsAddedAsDefaultThenRemoved() throws Exception {
		// Signing in first lets both the list request and the save succeed.
		login("13800000002", "bn2026");
		Activity addrs = start("AddrListActivity", new Intent());
		final ListView list = (ListView) addrs.findViewById(R.id.lv_addr_list);
		((EditText) addrs.findViewById(R.id.et_addr_name)).setText("小李");
		((EditText) addrs.findViewById(R.id.et_addr_phone)).setText("13800000002");
		((EditText) addrs.findViewById(R.id.et_addr_detail)).setText("巴南区龙洲湾");
		addrs.findViewById(R.id.tv_addr_save).performClick();
		// A count of 1 shows the saved address came back in the refreshed list.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 1;
			}
		});
		// Each row reads name, two spaces, phone, a newline, the detail, then two spaces and [默认],
		// which marks the only address as default.
		assertEquals("小李  13800000002\n巴南区龙洲湾  [默认]", list.getItemAtPosition(0));
		// The long-press listener is called directly with a null view, which is enough to open the
		// item menu.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// Menu item 1 is the choice the test expects to empty the list.
		menu.getListView().performItemClick(null, 1, 1);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 0;
			}
		});
	}

	/** A save the server refuses (signed out) keeps the address as typed. */
	@Test
	public void refusedAddressStaysTyped() throws Exception {
		UserDao users = new UserDao(RuntimeEnvironment.getApplication());
		users.delete(users.queryForId(1)); // signed out, should an earlier test have signed in
		Activity addrs = start("AddrListActivity", new Intent());
		EditText name = (EditText) addrs.findViewById(R.id.et_addr_name);
		Callable<Boolean> refused = new Callable<Boolean>() {
			public Boolean call() {
				return "请先登录".equals(ShadowToast.getTextOfLatestToast());
			}
		};
		// Opening the screen already triggers a refused list request with the same toast; toasts
		// are reset next so the following wait sees only the save's refusal.
		await(refused); // the list, asked for at the start
		ShadowToast.reset();
		name.setText("小李");
		((EditText) addrs.findViewById(R.id.et_addr_phone)).setText("13800000002");
		((EditText) addrs.findViewById(R.id.et_addr_detail)).setText("巴南区龙洲湾");
		addrs.findViewById(R.id.tv_addr_save).performClick();
		await(refused);
		// The refused save leaves the typed name in place.
		assertEquals("小李", name.getText().toString());
	}

	@Test
	public void exchangeNeedsEnoughPointsAndTakesThemOff() throws Exception {
		login("13800000001", "123456");
		// Goods 4 costs more than this account's balance; the wait for the 鱼洞 address shows the
		// screen has loaded before confirming.
		final Activity costly = start("ExchangeGoodsActivity", new Intent().putExtra("goodsId", "4"));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ((android.widget.TextView) costly.findViewById(R.id.tv_exchange_addr)).getText().toString().contains("鱼洞");
			}
		});
		costly.findViewById(R.id.tv_exchange_confirm).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "积分不足".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		final Activity cup = start("ExchangeGoodsActivity", new Intent().putExtra("goodsId", "1"));
		await(new Callable<Boolean>() {
			public Boolean call() {
				// This account holds 500 points, and goods 1 costs 120 of them, as the record
				// below shows.
				return ((android.widget.TextView) cup.findViewById(R.id.tv_exchange_surplus)).getText().toString().equals("积分余额  500");
			}
		});
		cup.findViewById(R.id.tv_exchange_confirm).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return cup.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(cup).getResultCode());
		// A new records screen shows exactly one entry, the exchange just made.
		final ListView records = (ListView) start("ExchangeRecordsActivity", new Intent()).findViewById(R.id.lv_mall_list);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return records.getCount() == 1;
			}
		});
		assertTrue(String.valueOf(records.getItemAtPosition(0)).startsWith("巴南定制保温杯  -120积分"));
	}

	@Test
	public void homeShowsPointsAndTwoCategoriesThenLoadsTheNext() throws Exception {
		login("13800000002", "bn2026");
		// The cast gives access to the fragment manager, whose first fragment handles paging.
		final FragmentActivity home = (FragmentActivity) start("MallMainActivity", new Intent());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "积分余额  0".equals(((android.widget.TextView) home.findViewById(R.id.mall_main_integral_surplus)).getText().toString());
			}
		});
		// XListView wraps its adapter in a HeaderViewListAdapter, so counts come from the wrapped
		// adapter to leave out headers and footers.
		final HeaderViewListAdapter list = (HeaderViewListAdapter) ((XListView) home.findViewById(R.id.mall_main_list_view)).getAdapter();
		assertEquals(2, list.getWrappedAdapter().getCount());
		((XListView.IXListViewListener) home.getSupportFragmentManager().getFragments().get(0)).onLoadMore();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getWrappedAdapter().getCount() == 3;
			}
		});
		assertEquals("文化书籍", ((ShopList) list.getWrappedAdapter().getItem(2)).getConfigCommonTypeName());
	}

	@Test
	public void searchListsGoodsByNameAndRemembersTheKeyword() throws Exception {
		Activity search = start("SearchGoodsActivity", new Intent());
		((EditText) search.findViewById(R.id.et_mall_keyword)).setText("巴南");
		search.findViewById(R.id.tv_mall_search).performClick();
		// The result list holds one row, whose grid carries the matching goods in order.
		GridView goods = goods((ListView) search.findViewById(R.id.lv_mall_list));
		assertEquals(2, goods.getCount());
		assertEquals("巴南定制保温杯", ((GoodsDetail) goods.getItemAtPosition(0)).getGoodsName());
		assertEquals("巴南风物志", ((GoodsDetail) goods.getItemAtPosition(1)).getGoodsName());
		// A fresh search screen shows the keyword remembered from the first search as its single
		// history entry.
		Activity again = start("SearchGoodsActivity", new Intent());
		ListView history = (ListView) again.findViewById(R.id.lv_search_history);
		assertEquals(1, history.getCount());
		assertEquals("巴南", ((SearchGoodsDataClass) history.getItemAtPosition(0)).getRecord());
		// Clicking history row 0 repeats the search, giving the same two goods.
		history.performItemClick(null, 0, 0);
		assertEquals(2, goods((ListView) again.findViewById(R.id.lv_mall_list)).getCount());
	}

	/** The goods grid that the one row of a loaded goods list holds. */
	private static GridView goods(final ListView list) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 1;
			}
		});
		// getChildAt(0) is null until the row is laid out, hence the wait on the child count
		// above.
		return (GridView) list.getChildAt(0).findViewById(R.id.mall_more_list_item_gridview);
	}

	/**
	 * The login screen is loaded by name and waited on until it finishes; it fails through await's
	 * assertion if it never does.
	 */
	public static void login(String account, String password) throws Exception {
		final Activity login = Robolectric.buildActivity(Class.forName("com.yk.banan.activity.firstpage.LoginActivity")
				.asSubclass(Activity.class), new Intent()).setup().get();
		((EditText) login.findViewById(R.id.et_login_account)).setText(account);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.tv_login).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
	}

	/** By name: the screens extend BaseActivity, which joins the build with the other helpers' classes. */
	private static Activity start(String name, Intent intent) throws Exception {
		// asSubclass throws if the named class is not an Activity, and Class.forName throws if the
		// name is wrong.
		return Robolectric.buildActivity(Class.forName("com.yk.banan.mall.activity." + name).asSubclass(Activity.class), intent).setup().get();
	}

	/**
	 * done is called at least twice, once per round and again for the final assertion, so it must
	 * have no side effects.
	 */
	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}
}
