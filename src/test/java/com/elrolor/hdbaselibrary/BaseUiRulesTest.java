/*
 * Exercises shared UI pieces under Robolectric without a server. It covers a button that enables
 * from its bound fields and drops quick repeat clicks, a verification-code countdown, an
 * empty-state view, pinyin sorting of employees, parsing of the bundled region XML, and item
 * clicks through two recycler adapter bases. Time-driven behaviour is advanced by idling the main
 * looper, so each assertion sees the state at a known moment on the looper clock.
 */
package com.elrolor.hdbaselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.address_select.CityModel;
import com.elrolor.hdbaselibrary.common.address_select.ProvinceModel;
import com.elrolor.hdbaselibrary.common.manager.XmlParserHandler;
import com.elrolor.hdbaselibrary.common.sort.PinyinComparator;
import com.elrolor.hdbaselibrary.ui.CodeCountDownTextView;
import com.elrolor.hdbaselibrary.ui.EmptyView;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.ysdhlibrary.LibraryTestBase;
import com.elrolor.ysdhlibrary.provider.home.bean.EmployeeBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

public class BaseUiRulesTest extends LibraryTestBase {

    @Test
    public void throttleButtonFollowsItsFieldsAndDropsQuickRepeats() {
        View login = LayoutInflater.from(context).inflate(R.layout.layout_activity_login, null);
        ElroLorEditText name = (ElroLorEditText) login.findViewById(R.id.edt_name);
        ElroLorEditText pass = (ElroLorEditText) login.findViewById(R.id.edt_pass);
        ThrottleButton button = (ThrottleButton) login.findViewById(R.id.btn_login);
        name.setText("13812345678");
        // Binding happens while only the name has text, so the button starts disabled and turns on
        // once the password is filled too.
        button.bindEditText(name, pass);
        assertFalse(button.isEnabled());
        pass.setText("123456");
        assertTrue(button.isEnabled());
        // Clearing either bound field disables the button again.
        name.setText("");
        assertFalse(button.isEnabled());

        final int[] clicks = {0};
        button.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        // Two clicks with no time between them reach the listener once; moving the main looper
        // clock on by one second lets the third click through, giving a count of 2.
        button.performClick();
        button.performClick();
        assertEquals(1, clicks[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void codeCountDownRunsSixtySecondsThenOffersTheCodeAgain() {
        CodeCountDownTextView countDown = new CodeCountDownTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "获取验证码").build());
        countDown.startCountDown();
        // idle() runs the work posted at the current clock, so the first tick shows 60 before any
        // time passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60秒后重新获取", countDown.getText().toString());
        assertFalse(countDown.isEnabled());
        // After 15 seconds the label reads 60 - 15 = 45.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("45秒后重新获取", countDown.getText().toString());
        // 15 + 46 = 61 seconds have now passed, beyond the 60-second run, so the text given in the
        // attribute set returns and the view is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        assertEquals("获取验证码", countDown.getText().toString());
        assertTrue(countDown.isEnabled());

        // stop() during a running countdown restores the original text and the enabled state at
        // once, with no looper idling needed.
        countDown.startCountDown();
        countDown.stop();
        assertEquals("获取验证码", countDown.getText().toString());
        assertTrue(countDown.isEnabled());
    }

    @Test
    public void emptyViewsMadeInCodeShowTheirTip() {
        // Both the one-argument constructor and the three-argument one with null attributes must
        // inflate the default tip.
        for (EmptyView empty : Arrays.asList(new EmptyView(context), new EmptyView(context, null, 0))) {
            assertEquals("暂无数据", ((TextView) empty.findViewById(R.id.tv_tip)).getText().toString());
            empty.setTip("没有找到打印机");
            assertEquals("没有找到打印机", ((TextView) empty.findViewById(R.id.tv_tip)).getText().toString());
        }
    }

    @Test
    public void employeesSortByPinyinInitialWithOthersFirst() {
        List<EmployeeBean> employees = new ArrayList<>();
        // The names mix Chinese, Latin letters, digits and an empty string, so every branch of the
        // initial lookup is touched.
        for (String name : Arrays.asList("张三", "李四", "Bob", "123", "阿明", "")) {
            EmployeeBean employee = new EmployeeBean();
            employee.setName_(name);
            employees.add(employee);
        }
        List<String> initials = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // sortTo returns an untyped list, so the cast restores the element type.
        for (EmployeeBean employee : (List<EmployeeBean>) PinyinComparator.sortTo(employees)) {
            initials.add(employee.getFirstPinyinChar());
            names.add(employee.getName());
        }
        // Digits and the empty name both fall under "#", which sorts before the letters; within
        // that group "123" comes before the empty name.
        assertEquals(Arrays.asList("#", "#", "A", "B", "L", "Z"), initials);
        assertEquals(Arrays.asList("123", "", "阿明", "Bob", "李四", "张三"), names);
    }

    @Test
    public void regionFileReadsIntoProvincesCitiesAndDistricts() throws Exception {
        XmlParserHandler handler = new XmlParserHandler();
        InputStream input = context.getAssets().open("province_data.xml");
        // The SAX parser pushes every element into the handler, so getDataList is read only after
        // parse returns.
        SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
        input.close();
        List<ProvinceModel> provinces = handler.getDataList();
        assertEquals("北京市", provinces.get(0).getName());
        assertEquals("东城区", provinces.get(0).getCityList().get(0).getDistrictList().get(0).getName());
        // Index 2 is Jiangsu because the list keeps the order of the provinces in the asset file.
        ProvinceModel jiangsu = provinces.get(2);
        assertEquals("江苏省", jiangsu.getName());
        List<String> cities = new ArrayList<>();
        for (CityModel city : jiangsu.getCityList()) {
            cities.add(city.getName());
        }
        // containsAll checks that both cities are present without depending on their order.
        assertTrue(cities.containsAll(Arrays.asList("南京市", "苏州市")));
        assertEquals(4, jiangsu.getCityList().get(0).getDistrictList().size());
    }

    @Test
    public void itemClicksReachBothListenerFormsWithThePosition() {
        final List<String> clicks = new ArrayList<>();
        TestAdapter adapter = new TestAdapter(context);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicks.add("app " + position);
            }
        });
        // Position 2 is the last valid index, since each test adapter reports 3 items.
        clickItem(adapter, 2);
        TestPrinterAdapter printerAdapter = new TestPrinterAdapter(context);
        printerAdapter.setOnItemClickListener(new allelin.printer.BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicks.add("printer " + position);
            }
        });
        clickItem(printerAdapter, 1);
        // Each adapter's own listener receives the position it was bound at, in the order the
        // clicks were made.
        assertEquals(Arrays.asList("app 2", "printer 1"), clicks);
    }

    /**
     * Creates a holder with a throwaway parent, binds it at the given position and clicks its item
     * view; the assertions rely on the base adapter wiring the click while binding.
     */
    private void clickItem(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    /**
     * Smallest subclass of the app's adapter base: the anonymous holder subclass is needed because
     * RecyclerView.ViewHolder is abstract, and a fixed count of 3 makes positions 0 to 2 bindable.
     */
    private static class TestAdapter extends BaseRecyclerViewAdapter<String, RecyclerView.ViewHolder> {
        TestAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    /**
     * The same minimal setup for the printer package's adapter base, whose click listener
     * interface is nested inside that class.
     */
    private static class TestPrinterAdapter extends allelin.printer.BaseRecyclerViewAdapter<String, RecyclerView.ViewHolder> {
        TestPrinterAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }
}
