/*
 * Shows a bottom popup with three linked wheels for picking a province, a city and a district, and
 * hands the three selected entries to a listener on confirm. Everything is built in the
 * constructor. Region data comes first from a cached JSON string and, if that gives no provinces,
 * from a bundled XML asset. parseAddressData then fills the province list, the province-to-cities
 * and city-to-districts maps, and the starting indexes matched from the names passed in. The
 * province wheel's listener refills the city and district wheels, and the city wheel's listener
 * refills the district wheel, all by name lookups in those maps.
 */
package com.elrolor.hdbaselibrary.common.address_select;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrolor.hdbaselibrary.R;
import com.elrolor.hdbaselibrary.common.manager.XmlParserHandler;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.LogUtils;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class RegionSelectBindDialog {

    private Activity activity;
    private PopupWindow mPopupWindow;

    private Button mButtonCancel;
    private Button mButtonConfirm;
    private AddressWheelView mCycleWheelViewProvince;
    private AddressWheelView mCycleWheelViewCity;
    private AddressWheelView mCycleWheelViewDistrict;
    private View mView;
    /**
     * The activity's content view, used only as the anchor when the popup is shown.
     */
    private ViewGroup mViewGroup;
    private FrameLayout mFrameLayout;

    private List<ProvinceModel> mProvinceDatas = new ArrayList<>();// 所有省
    /**
     * Filled by parseAddressData; a later province with the same name overwrites an earlier entry,
     * and a null city list is stored as is.
     */
    private Map<String, List<CityModel>> mCitisDatasMap = new HashMap<>();// key - 省 value - 市s
    private Map<String, List<DistrictModel>> mDistrictDatasMap = new HashMap<>();// key - 市 values - 区s
    private Map<String, String> mZipcodeDatasMap = new HashMap<>();// key - 区 values - 邮编
    /**
     * Start positions found by parseAddressData, left at 0 when nothing matches. The city and
     * district indexes are positions inside whichever province's or city's list matched, not
     * global positions.
     */
    private int mCurrentProviceIndex;
    private int mCurrentCityIndex;
    private int mCurrentDistrictIndex;
    private String mCurrentDistrictName = "";
    private String mCurrentZipCode = "";

    /**
     * One-shot flags, so the saved city and district indexes are applied only on the first
     * listener call; after that the wheels keep the user's own choice.
     */
    private boolean haveSetCity = false;
    private boolean haveSetDistrict = false;
    private String mCurrentProviceName;
    private String mCurrentCityName;
    private Context mContext;
    private BindClickListener mBindClickListener;

    public interface BindClickListener{
        /**
         * Receives whatever label each wheel reports as selected at the moment confirm is pressed.
         */
        void site(BaseAddressModel province,BaseAddressModel city,BaseAddressModel district);
    }

    public RegionSelectBindDialog(Context mContext, String mCurrentProviceName, String mCurrentCityName,String mCurrentDistrictName ) {
        this.mCurrentProviceName = mCurrentProviceName ;
        this.mCurrentCityName = mCurrentCityName ;
        this.mCurrentDistrictName = mCurrentDistrictName ;
        this.mContext = mContext ;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) mContext ;

        // Data is loaded here on the calling thread, so building the dialog may parse the XML
        // asset synchronously.
        initView();
    }

    public void setBindClickListener(BindClickListener mBindClickListener){
        this.mBindClickListener = mBindClickListener ;
    }

    private void initView() {
        mView = View.inflate(mContext, R.layout.view_region_select_bind_dialog, null);
        mViewGroup = ((ViewGroup) (((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content)));

        // 省
        mCycleWheelViewProvince = (AddressWheelView) mView.findViewById(R.id.cwv_province);
        // 市
        mCycleWheelViewCity = (AddressWheelView) mView.findViewById(R.id.cwv_city);
        // 区
        mCycleWheelViewDistrict = (AddressWheelView) mView.findViewById(R.id.cwv_district);
        // 禁用循环
        mCycleWheelViewProvince.setCycleEnable(false);
        mCycleWheelViewCity.setCycleEnable(false);
        mCycleWheelViewDistrict.setCycleEnable(false);

        mButtonCancel = (Button) mView.findViewById(R.id.but_cancel);
        mButtonConfirm = (Button) mView.findViewById(R.id.but_confirm);

        // Loading must come before the three set methods, because they read the list, the maps and
        // the indexes it fills.
        initNetDatas();
        // The asset is parsed only when the cached JSON gave no provinces.
        if (mProvinceDatas.isEmpty()) initLocalDatas();
        setProvince();
        setCity();
        setDistrict();

        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the listener runs; the wheels still hold their
                // selections, so reading them afterwards works.
                dismiss();
                if(mBindClickListener != null){
                    mBindClickListener.site(mCycleWheelViewProvince.getSelectLabel(),mCycleWheelViewCity.getSelectLabel(),mCycleWheelViewDistrict.getSelectLabel());
                }
            }
        });
    }

    /**
     * 设置省
     */
    private void setProvince() {
        mCycleWheelViewProvince.setLabels(mProvinceDatas);
        try {
            mCycleWheelViewProvince.setWheelSize(5);
        } catch (AddressWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        mCycleWheelViewProvince.setLabelSelectSize(14);
        mCycleWheelViewProvince.setLabelSize(12);
        mCycleWheelViewProvince.setAlphaGradual(0.7f);
        // Selects the province found by parseAddressData, or the first one when no name matched.
        mCycleWheelViewProvince.setSelection(mCurrentProviceIndex);
        mCycleWheelViewProvince.setLabelColor(Color.parseColor("#b3b3b3"));
        mCycleWheelViewProvince.setDivider(Color.parseColor("#e3e3e3"), 1);
        mCycleWheelViewProvince.setLabelSelectColor(Color.parseColor("#DA251D"));
        mCycleWheelViewProvince.setSolid(Color.WHITE, Color.WHITE);
        mCycleWheelViewProvince.setOnWheelItemSelectedListener(new AddressWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, BaseAddressModel label) {
                // Ignores selection events while no provinces are loaded, so get(position) below
                // cannot run on an empty list.
                if (mProvinceDatas == null || mProvinceDatas.size() == 0) return;
                // Looks the cities up by province name; the result is null if that name has no
                // entry in the map.
                List<CityModel> city = mCitisDatasMap.get(mProvinceDatas.get(position).getName());
                mCycleWheelViewCity.setLabels(city);
                // Districts follow whichever city the city wheel reports as selected after its
                // labels were just replaced.
                List<DistrictModel> list = mDistrictDatasMap.get(mCycleWheelViewCity.getSelectLabel().getName());
                mCycleWheelViewDistrict.setLabels(list);
                if (!haveSetCity) {
                    haveSetCity = true;
                    mCycleWheelViewCity.setSelection(mCurrentCityIndex);
                }
            }
        });
    }

    /**
     * 设置市
     */
    private void setCity() {
        if (mProvinceDatas == null || mProvinceDatas.size() == 0) return;
        // Seeds the wheel with the first province's cities whatever province is preselected; the
        // province listener replaces them on each province selection.
        List<CityModel> city = mCitisDatasMap.get(mProvinceDatas.get(0).getName());
        mCycleWheelViewCity.setLabels(city);
        try {
            mCycleWheelViewCity.setWheelSize(5);
        } catch (AddressWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        mCycleWheelViewCity.setAlphaGradual(0.7f);
        mCycleWheelViewCity.setLabelSelectSize(14);
        mCycleWheelViewCity.setLabelSize(12);
        // This index was found inside the matched province's city list, so it only points at the
        // intended city once that province's cities are shown.
        mCycleWheelViewCity.setSelection(mCurrentCityIndex);
        mCycleWheelViewCity.setLabelColor(Color.parseColor("#b3b3b3"));
        mCycleWheelViewCity.setDivider(Color.parseColor("#e3e3e3"), 1);
        mCycleWheelViewCity.setLabelSelectColor(Color.parseColor("#DA251D"));
        mCycleWheelViewCity.setSolid(Color.WHITE, Color.WHITE);
        mCycleWheelViewCity.setOnWheelItemSelectedListener(new AddressWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, BaseAddressModel label) {

                List<? extends BaseAddressModel> lab = mCycleWheelViewCity.getLabels();
                // With one city or fewer this listener does nothing, so districts for a one-city
                // province are set only by the province listener.
                if(lab == null || lab.size() <= 1) return ;
                // Uses the name of the label passed in, not a lookup by position.
                List<DistrictModel> list = mDistrictDatasMap.get(label.getName());
                mCycleWheelViewDistrict.setLabels(list);
                if (!haveSetDistrict) {
                    haveSetDistrict = true;
                    mCycleWheelViewDistrict.setSelection(mCurrentDistrictIndex);
                }
            }
        });
    }

    /**
     * 设置区
     */
    private void setDistrict() {
        if (mProvinceDatas == null || mProvinceDatas.size() == 0) return;
        List<CityModel> cityModels = mCitisDatasMap.get(mProvinceDatas.get(0).getName());
        // If the first province has no city list, the district wheel is left unconfigured and gets
        // no listener.
        if(cityModels == null) return ;
        List<DistrictModel> list = mDistrictDatasMap.get(cityModels.get(0).getName());
        mCycleWheelViewDistrict.setLabels(list);
        try {
            mCycleWheelViewDistrict.setWheelSize(5);
        } catch (AddressWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        mCycleWheelViewDistrict.setLabelSelectSize(14);
        mCycleWheelViewDistrict.setLabelSize(12);
        mCycleWheelViewDistrict.setAlphaGradual(0.7f);
        mCycleWheelViewDistrict.setSelection(mCurrentDistrictIndex);
        mCycleWheelViewDistrict.setLabelColor(Color.parseColor("#b3b3b3"));
        mCycleWheelViewDistrict.setDivider(Color.parseColor("#e3e3e3"), 1);
        mCycleWheelViewDistrict.setLabelSelectColor(Color.parseColor("#DA251D"));
        mCycleWheelViewDistrict.setSolid(Color.WHITE, Color.WHITE);
        // District changes need no follow-up work; the choice is read only on confirm.
        mCycleWheelViewDistrict.setOnWheelItemSelectedListener(new AddressWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, BaseAddressModel label) {

            }
        });
    }

    public void show() {

        // Covers the case where neither the cache nor the asset produced data: a toast is shown
        // instead of an empty picker.
        if (mProvinceDatas == null || mProvinceDatas.size() == 0) {
            ToastManager.getInstance().showToast("暂无法加载数据，请稍后重试");
            return;
        }

        // The popup is created once and then reused on every later call.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            // With focus, a background and outside touches enabled, tapping outside or pressing
            // back closes the popup.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs however the popup closes (cancel, confirm, outside tap or back), so the
                    // dimming is always undone.
                    backgroundAlpha(1f);
                }
            });
        }

        // Calling show while the popup is visible closes it, so the method acts as a toggle.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // Dims the activity before showing, e.g. to 0.6 opacity; the dismiss listener restores
            // 1.
            backgroundAlpha(0.6f);
            mPopupWindow.showAtLocation(mViewGroup, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Changes the alpha of the whole activity window, which dims everything behind the popup.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        // Does nothing if the popup was never created or is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 从本地缓存读取地址数据
     */
    private void initNetDatas(){

        String data = ShareDataManager.getInstance().getPara("address_data");

        if(TextUtil.isNotEmpty(data)){
            List<ProvinceModel> list = new Gson().fromJson(data,new TypeToken<List<ProvinceModel>>(){}.getType());
            // Only a non-empty list replaces the data; otherwise mProvinceDatas stays empty and
            // initView falls back to the asset.
            if(list != null && list.size() > 0){
                parseAddressData(list);
            }
        }
    }

    /**
     * 初始化本地地址数据
     */
    private void initLocalDatas() {

        AssetManager assets = mContext.getAssets();
        try {

            // 获取xml文件并解析
            InputStream input = assets.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的待选区域数据
            List<ProvinceModel> provinceList = handler.getDataList();
            parseAddressData(provinceList);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void parseAddressData(List<ProvinceModel> provinceList){

        // The parsed list itself becomes the province data, and its order sets the wheel
        // positions.
        mProvinceDatas = provinceList;

        for (int i = 0; i < provinceList.size(); i++) {
            // 遍历所有省的数据
            if (TextUtil.isNotEmpty(mCurrentProviceName) && TextUtil.isNotEmpty(provinceList.get(i).getName()) && provinceList.get(i).getName().contains(mCurrentProviceName)) {
                LogUtils.w("RegionSelectDialog","mCurrentProviceIndex is "+ i);
                mCurrentProviceIndex = i;
            }
            List<CityModel> cityList = provinceList.get(i).getCityList();
            if (cityList != null && cityList.size() > 0) {
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    if (TextUtil.isNotEmpty(mCurrentCityName) && TextUtil.isNotEmpty(cityList.get(j).getName()) && cityList.get(j).getName().contains(mCurrentCityName)) {
                        LogUtils.w("RegionSelectDialog","mCurrentCityIndex is "+ j);
                        mCurrentCityIndex = j;
                        List<DistrictModel> districts = cityList.get(j).getDistrictList();
                        // Districts are scanned only under a city whose name matched, and the last
                        // matching district wins.
                        for (int k = 0; districts != null && k < districts.size(); k++) {
                            // 遍历该市下面的所有区的数据
                            if (TextUtil.isNotEmpty(mCurrentDistrictName) && TextUtil.isNotEmpty(districts.get(k).getName()) && districts.get(k).getName().contains(mCurrentDistrictName)) {
                                LogUtils.w("RegionSelectDialog","mCurrentDistrictIndex is "+ k);
                                mCurrentDistrictIndex = k;
                            }
                        }
                    }
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    // Every city's district list is stored, even a null one, keyed by city name,
                    // so two cities with the same name share the later list.
                    mDistrictDatasMap.put(cityList.get(j).getName(), districtList);
                }
            }

            // 省-市的数据，保存到mCitisDatasMap
            mCitisDatasMap.put(provinceList.get(i).getName(), cityList);
        }
    }

}
