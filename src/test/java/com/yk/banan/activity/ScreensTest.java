/*
 * Opens screens with the extras the web pages would pass, then checks what they display, the
 * result they return, and what reaches local user row 1, shared preferences or the StubServer
 * store. setUp keeps the started server's store. signIn adds a fresh user to that store for each
 * test, and the assertions read the rows back. Screens are opened by class name, and asynchronous
 * work is awaited by pumping the main looper.
 */
package com.yk.banan.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.stubserver.Store;
import com.yk.banan.stubserver.StubServer;
import com.yk.banan.util.SPreferencesmyy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens opened from the web pages: extras in, what they show, what they send back or store. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Store of the server started for each test; signIn inserts into it, and the shop and sign-out
     * tests check its rows.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = StubServer.startForApp().store();
    }

    @Test
    public void bigPicStartsAtGivenPageWithItsDescription() throws Exception {
        Activity pic = start("BigPicActivity2", new Intent().putExtra("strImage", "a.jpg,b.jpg,c.jpg,")
                .putExtra("strImagedescs", "一фи二фи三").putExtra("indexStart", "1"));
        // indexStart is zero-based, so 1 shows page 2 of 3; the trailing comma in strImage adds no
        // fourth page, and that page shows the second description.
        assertEquals("2/3", text(pic, R.id.tvBigPicIndex));
        assertEquals("二", text(pic, R.id.tvBigPicDesc));
        ((ViewPager) pic.findViewById(R.id.vpBigPic)).setCurrentItem(2);
        assertEquals("3/3", text(pic, R.id.tvBigPicIndex));
        assertEquals("三", text(pic, R.id.tvBigPicDesc));
    }

    @Test
    public void locationReturnsChosenPlaceOrUnsetPlaceholder() throws Exception {
        Intent in = new Intent().putExtra("listlocation", new ArrayList<String>(Arrays.asList("鱼洞", "龙洲湾")));
        // Position 0 is the placeholder entry, so the given places start at position 1 and
        // position 2 returns the second one.
        assertEquals("龙洲湾", pick(start("MyLocationActivity", in), 2));
        assertEquals("点击获取位置", pick(start("MyLocationActivity", in), 0));
    }

    @Test
    public void locationWithoutFixSaysSoAndOffersOnlyNoPlace() throws Exception {
        Activity loc = start("MyLocationActivity", new Intent());
        // Idling lets the failed fix be reported; with no places passed, the list holds only the
        // entry that returns no place.
        shadowOf(getMainLooper()).idle();
        assertTrue(text(loc, R.id.tvLocationState).startsWith("定位失败"));
        assertEquals(1, ((ListView) loc.findViewById(R.id.lvLocation)).getAdapter().getCount());
    }

    @Test
    public void authenticationRejectsBadIdThenStoresServerStatus() throws Exception {
        signIn("13900000001");
        final Activity auth = start("AuthenticatedActivity", new Intent());
        ((EditText) auth.findViewById(R.id.etRealName)).setText("张三");
        ((EditText) auth.findViewById(R.id.etIdCard)).setText("12345");
        auth.findViewById(R.id.tvAuthSubmit).performClick();
        // The five-digit number must be refused with a toast while the screen stays open.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(auth.isFinishing());
        ((EditText) auth.findViewById(R.id.etIdCard)).setText("50011319900101123X");
        auth.findViewById(R.id.tvAuthSubmit).performClick();
        await(finishing(auth));
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals("已认证", SPreferencesmyy.getData(auth, "isAuthenticed", "未认证"));
    }

    @Test
    public void releasedShopIsStoredThenModifiedInPlace() throws Exception {
        signIn("13900000002");
        Activity release = start("ReleaseBusinessActivity", new Intent().putExtra("shopTypeId", "1"));
        ((EditText) release.findViewById(R.id.etShopName)).setText("鱼洞火锅");
        release.findViewById(R.id.tvReleaseShop).performClick();
        await(finishing(release));
        Map<String, Object> shop = store.find("screens_shops", "name", "鱼洞火锅");
        assertEquals("1564", shop.get("appColumnsId")); // the column that releases shops of type 1
        // Reopening with the id and modify set to true loads the stored shop, hence the wait until
        // the name field fills.
        final Activity modify = start("ReleaseBusinessActivity", new Intent().putExtra("shopTypeId", "1")
                .putExtra("id", String.valueOf(shop.get("id"))).putExtra("modify", true));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "鱼洞火锅".equals(text(modify, R.id.etShopName));
            }
        });
        ((EditText) modify.findViewById(R.id.etShopName)).setText("鱼洞老火锅");
        modify.findViewById(R.id.tvReleaseShop).performClick();
        await(finishing(modify));
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // The map find returned now holds the new name, so the modify changed that row rather than
        // adding one.
        assertEquals("鱼洞老火锅", shop.get("name"));
    }

    @Test
    public void signOutNeedsTheSentCodeThenClearsLogin() throws Exception {
        final Map<String, Object> user = signIn("13900000003");
        // fromWhere set to pushToSignOut makes the code screen send a code recorded under the
        // user's id.
        final Activity screen = start("firstpage.ChangPhoneNumCodeActivity", new Intent().putExtra("fromWhere", "pushToSignOut"));
        screen.findViewById(R.id.tvGetPhoneCode).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return store.find("screens_codes", "userId", user.get("id")) != null;
            }
        });
        String code = (String) store.find("screens_codes", "userId", user.get("id")).get("code");
        ((EditText) screen.findViewById(R.id.etPhoneCode)).setText(code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.tvPhoneCodeSubmit).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) screen.findViewById(R.id.etPhoneCode)).setText(code);
        screen.findViewById(R.id.tvPhoneCodeSubmit).performClick();
        await(finishing(screen));
        // After the right code, the local token is an empty string and the server user with that
        // phone is gone.
        assertEquals("", new UserDao(screen).queryForId(1).getToken());
        assertNull(store.find("users", "phone", "13900000003"));
    }

    /** A server user with a token, held in local user row 1 as after a login. */
    private Map<String, Object> signIn(String phone) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("phone", phone);
        row.put("token", "token" + phone);
        // The insert holds the store's monitor, so it cannot interleave with other code that locks
        // the same store.
        synchronized (store) {
            store.insert("users", row);
        }
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        // Row 1 is updated if an earlier test left one and created otherwise, since setUp here
        // does not clear it.
        UserClass user = dao.queryForId(1);
        boolean create = user == null;
        if (create) {
            user = new UserClass();
        }
        user.setId(1);
        user.setToken("token" + phone);
        user.setTelephone(phone);
        if (create) {
            dao.create(user);
        } else {
            dao.update(user);
        }
        return row;
    }

    private static String pick(Activity loc, int position) {
        ListView list = (ListView) loc.findViewById(R.id.lvLocation);
        // The click goes through the list's listener with no row view, using the position as the
        // id too; the screen's result intent then carries the picked location.
        list.performItemClick(null, position, position);
        return shadowOf(loc).getResultIntent().getStringExtra("location");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Activity start(String name, Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName("com.yk.banan.activity." + name).asSubclass(Activity.class), intent).setup().get();
    }

    private static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, then one
     * more assert so a timeout fails the test.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
