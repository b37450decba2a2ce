package com.elrolor.ysdinghuo.common;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.adapter.SearchHistoryAdapter;
import com.elrolor.ysdinghuo.customer.CustomerSearchActivity;
import com.elrolor.ysdinghuo.order.OrderSearchActivity;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_search_input)
public class SearchInputActivity extends BaseActivity {

    public static final int TYPE_SEARCH_CUSTOMER =1;
    public static final int TYPE_SEARCH_ORDER =2;

    @ViewInject(R.id.edt_input)
    private ElroLorEditText editTextInput;
    @ViewInject(R.id.iv_clear)
    private ImageView imageViewClear;
    @ViewInject(R.id.tv_cancel)
    private TextView mTextViewCancel;
    @ViewInject(R.id.tv_history)
    private TextView textViewHistory;
    @ViewInject(R.id.iv_clear2)
    private ImageView imageViewClearHistory;
    @ViewInject(R.id.recv_history)
    private RecyclerView recyclerViewHistory;
    @ViewInject(R.id.ll_search_history)
    private LinearLayout mLayoutSearchHistory;
    @ViewInject(R.id.ll_search_key)
    private LinearLayout mLayoutSearchKey;
    @ViewInject(R.id.tv_search_key)
    private TextView textViewSearchKey;


    private String key;
    private SearchHistoryAdapter mAdapter;

    private int searchType=TYPE_SEARCH_CUSTOMER;
    private Set<String> historySet;



    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    public static void start(Context context,int searchType,String key){
        MActivityManager.getInstance().delACT(SearchInputActivity.class);
        Intent intent=new Intent(context,SearchInputActivity.class);
        intent.putExtra("type",searchType);
        if(TextUtil.isNotEmpty(key)){
            intent.putExtra("key",key);
        }
        context.startActivity(intent);
    }



    @Override
    public void initViews() {
        if(getIntent()!=null){
            key=getIntent().getStringExtra("key");
            searchType=getIntent().getIntExtra("type",TYPE_SEARCH_CUSTOMER);
        }
        mAdapter=new SearchHistoryAdapter(this);
        recyclerViewHistory.setAdapter(mAdapter);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void bindEvents() {
        editTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtil.isEmpty(s.toString())){
                    imageViewClear.setVisibility(View.GONE);
                    mLayoutSearchKey.setVisibility(View.GONE);
                    mLayoutSearchHistory.setVisibility(View.VISIBLE);
                    if(historySet!=null&&historySet.size()!=0){
                        textViewHistory.setText("最近搜索");
                        imageViewClearHistory.setVisibility(View.VISIBLE);
                    }else{
                        textViewHistory.setText("暂无搜索记录");
                        imageViewClearHistory.setVisibility(View.GONE);
                    }
                }else{
                    imageViewClear.setVisibility(View.VISIBLE);
                    mLayoutSearchKey.setVisibility(View.VISIBLE);
                    mLayoutSearchHistory.setVisibility(View.GONE);
                    if(searchType==TYPE_SEARCH_CUSTOMER){
                        textViewSearchKey.setText("搜索与 "+s.toString()+" 相关的客户");
                    }else{
                        textViewSearchKey.setText("搜索与 "+s.toString()+" 相关的订单");
                    }

                }
            }
        });

        imageViewClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextInput.setText("");
            }
        });

        mTextViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if(actionId== EditorInfo.IME_ACTION_SEARCH ||
                        actionId==EditorInfo.IME_ACTION_DONE){
                    startSearch(editTextInput.getTextString());
                    return true;
                }

                return false;
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startSearch(mAdapter.getKey(position));
            }
        });
        imageViewClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(historySet!=null){
                    historySet.clear();
                }
                if(searchType==TYPE_SEARCH_CUSTOMER){
                    ShareDataManager.getInstance().delete(SearchInputActivity.this,"customer_serach_history");
                }else{
                    ShareDataManager.getInstance().delete(SearchInputActivity.this,"order_serach_history");
                }

                mAdapter.setDatas(new ArrayList<String>(historySet));
                textViewHistory.setText("暂无搜索记录");
                imageViewClearHistory.setVisibility(View.GONE);
            }
        });
        mLayoutSearchKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch(editTextInput.getTextString());
            }
        });
    }

    private void startSearch(String key){
        if(TextUtil.isEmpty(key))return;

        //收起键盘
        InputMethodManager manager=(InputMethodManager)editTextInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editTextInput.getWindowToken(),0);

        addHistory(key);

        if(searchType==TYPE_SEARCH_CUSTOMER){
            Intent intent = new Intent(SearchInputActivity.this, CustomerSearchActivity.class);
            intent.putExtra("key", key);
            startActivity(intent);
        }else{
            Intent intent = new Intent(SearchInputActivity.this, OrderSearchActivity.class);
            intent.putExtra("key", key);
            startActivity(intent);
        }
    }

    private void addHistory(String key){
        if(TextUtil.isEmpty(key))return;
        if(historySet==null){
            historySet=new HashSet<>();
        }

        historySet.add(key);
        mAdapter.setDatas(new ArrayList<String>(historySet));
        if(searchType==TYPE_SEARCH_CUSTOMER){
            ShareDataManager.getInstance().save(this, "customer_serach_history", new Gson().toJson(historySet));
        }else{
            ShareDataManager.getInstance().save(this, "order_serach_history", new Gson().toJson(historySet));
        }
    }

    @Override
    public void initData() {
        editTextInput.setText(key);

        if(searchType==TYPE_SEARCH_CUSTOMER){
            editTextInput.setHint("客户名称/联系人/手机号");
        }else if(searchType==TYPE_SEARCH_ORDER){
            editTextInput.setHint("订单号/客户名称/手机号");
        }

        String historyStr ;
        if(searchType==TYPE_SEARCH_CUSTOMER){
            historyStr = ShareDataManager.getInstance().getPara("customer_serach_history");
        }else{
            historyStr = ShareDataManager.getInstance().getPara("order_serach_history");
        }
        if(TextUtil.isNotEmpty(historyStr)){
            historySet=new Gson().fromJson(historyStr,new TypeToken<Set<String>>(){}.getType());

        }

        if(historySet!=null&&historySet.size()>0){
            textViewHistory.setText("最近搜索");
            mAdapter.setDatas(new ArrayList<String>(historySet));
            imageViewClearHistory.setVisibility(View.VISIBLE);
        }else{
            textViewHistory.setText("暂无搜索记录");
            imageViewClearHistory.setVisibility(View.GONE);
        }

    }
}
