package com.yk.banan.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.yk.banan.R;
import com.yk.banan.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses added and removed, and an exchange that needs enough points, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

	@Before
	public void setUp() throws Exception {
		StubServer.startForApp();
	}

	@Test
	public void addressIsAddedAsDefaultThenRemoved() throws Exception {
		login("13800000002", "bn2026");
		Activity addrs = start("AddrListActivity", new Intent());
		final ListView list = (ListView) addrs.findViewById(R.id.lv_addr_list);
		((EditText) addrs.findViewById(R.id.et_addr_name)).setText("小李");
		((EditText) addrs.findViewById(R.id.et_addr_phone)).setText("13800000002");
		((EditText) addrs.findViewById(R.id.et_addr_detail)).setText("巴南区龙洲湾");
		addrs.findViewById(R.id.tv_addr_save).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 1;
			}
		});
		assertEquals("小李  13800000002\n巴南区龙洲湾  [默认]", list.getItemAtPosition(0));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		menu.getListView().performItemClick(null, 1, 1);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 0;
			}
		});
	}

	@Test
	public void exchangeNeedsEnoughPointsAndTakesThemOff() throws Exception {
		login("13800000001", "123456");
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
		final ListView records = (ListView) start("ExchangeRecordsActivity", new Intent()).findViewById(R.id.lv_mall_list);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return records.getCount() == 1;
			}
		});
		assertTrue(String.valueOf(records.getItemAtPosition(0)).startsWith("巴南定制保温杯  -120积分"));
	}

	private static void login(String account, String password) throws Exception {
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
		return Robolectric.buildActivity(Class.forName("com.yk.banan.mall.activity." + name).asSubclass(Activity.class), intent).setup().get();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}
}
