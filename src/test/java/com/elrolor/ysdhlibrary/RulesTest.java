/*
 * Checks small rules of the shared libraries without a server: TextUtil's checks,
 * YSDHUtil.isSameMonth, PageDataBean paging, RxBus delivery and MActivityManager's screen stack.
 * The bus test sends from a worker thread and then runs the main looper with idleUntil. The stack
 * test relies on LibraryTestBase emptying the stack before each test.
 */
package com.elrolor.ysdhlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.elrolor.hdbaselibrary.common.entity.PageDataBean;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.rxbus.RxBus;
import com.elrolor.yunshllibrary.rxbus.SubscriptionBean;
import com.elrolor.yunshllibrary.utils.TextUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class RulesTest extends LibraryTestBase {

    @Test
    public void textRules() {
        // The digest is lowercase hex; an empty input gives an empty string, not a digest.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", TextUtil.md5Lower("123456"));
        assertEquals("", TextUtil.md5Lower(""));
        // A phone number needs eleven digits and an accepted second digit: a second digit of 2
        // fails, ten digits fail, and null gives false.
        assertTrue(TextUtil.isPhoneNumber("13812345678"));
        assertFalse(TextUtil.isPhoneNumber("12812345678"));
        assertFalse(TextUtil.isPhoneNumber("1381234567"));
        assertFalse(TextUtil.isPhoneNumber(null));
        assertTrue(TextUtil.isEmail("zhang.li@shop.example"));
        // A domain part without a dot is refused.
        assertFalse(TextUtil.isEmail("zhang@shop"));
        // Two nulls count as equal; a single null does not.
        assertTrue(TextUtil.equals(null, null));
        assertFalse(TextUtil.equals("a", null));
    }

    @Test
    public void theSameMonthIsOfTheSameYear() {
        Calendar day = Calendar.getInstance();
        // Only year, month and day are set, so both values share the time of day that getInstance
        // gave.
        day.set(2025, Calendar.MARCH, 10);
        long march = day.getTimeInMillis();
        day.set(Calendar.DAY_OF_MONTH, 31);
        assertTrue(YSDHUtil.isSameMonth(march, day.getTimeInMillis()));
        // The same month in the following year is not the same month.
        day.set(Calendar.YEAR, 2026);
        assertFalse(YSDHUtil.isSameMonth(march, day.getTimeInMillis()));
    }

    @Test
    public void pagesRefreshOrAppend() {
        // 5 is the total size, kept apart from the list and unchanged by either kind of add.
        PageDataBean<String> page = new PageDataBean<>(5, null);
        page.addDatas(true, Arrays.asList("a", "b"));
        // false appends to the current list; true replaces it, as the later call shows.
        page.addDatas(false, Arrays.asList("c"));
        assertEquals(Arrays.asList("a", "b", "c"), page.getDatas());
        page.addDatas(true, Arrays.asList("d"));
        assertEquals(Arrays.asList("d"), page.getDatas());
        assertEquals(5, page.getTotalSize());
    }

    @Test
    public void busDeliversByTypeOnTheMainThread() throws Exception {
        final List<SubscriptionBean.RxBusSendBean> beans = new ArrayList<>();
        final List<Boolean> onMain = new ArrayList<>();
        // toObserverable delivers only objects of the given type and drops everything else sent on
        // the bus.
        Subscription sub = RxBus.getInstance().toObserverable(SubscriptionBean.RxBusSendBean.class)
                .subscribe(new Action1<SubscriptionBean.RxBusSendBean>() {
                    @Override
                    public void call(SubscriptionBean.RxBusSendBean bean) {
                        beans.add(bean);
                        onMain.add(Looper.myLooper() == Looper.getMainLooper());
                    }
                });
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                // A plain String, which the type filter must drop.
                RxBus.getInstance().send("not a bean");
                RxBus.getInstance().send(SubscriptionBean.createSendBean(5, true));
            }
        });
        sender.start();
        // join ensures both sends are done before waiting; delivery itself still needs the main
        // looper to run.
        sender.join();
        idleUntil(new Condition() {
            @Override
            public boolean met() {
                return !beans.isEmpty();
            }
        });
        sub.unsubscribe();

        assertEquals(1, beans.size());
        assertEquals(5, beans.get(0).type);
        assertEquals(true, beans.get(0).content);
        // Exactly one delivery, and it ran on the main thread although it was sent from the
        // worker.
        assertEquals(Arrays.asList(true), onMain);
    }

    @Test
    public void activityStackFollowsTheScreens() {
        // Creating each activity adds it to MActivityManager's stack.
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();

        // Negative indexes count from the top: -1 is the latest screen and -2 the one before it.
        assertSame(first, MActivityManager.getInstance().getActivityByIndex(-2));
        assertSame(first, MActivityManager.getInstance().getActivity(Activity.class));
        // delACT finishes every screen of the class, so both activities end up finishing.
        MActivityManager.getInstance().delACT(Activity.class);
        assertTrue(first.isFinishing() && second.isFinishing());
        // -3 reaches past both screens and gives null rather than throwing.
        assertNull(MActivityManager.getInstance().getActivityByIndex(-3));
    }
}
