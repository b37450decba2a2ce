package allelin.service;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.entity.PageDataBean;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;

import java.util.List;

import allelin.bean.BrandBean;
import allelin.bean.SimpleGoodsBean;
import allelin.bean.StyleBean;
import allelin.bean.TypeBean;

public interface GoodsService {

    /**
     * 查询商品列表
     * @param currentPage  当前页码
     * @param brandId      商品品牌id，0表示不限
     * @param typeId       商品分类id，0表示不限
     * @param styleId      商品风格id，0表示不限
     * @param callback  查询结果接口
     */
    void getGoodsList(int currentPage, long brandId, long typeId, long styleId, YRequestCallback<PageDataBean<SimpleGoodsBean>> callback);

    /**
     * 获取商品类型列表
     * @param callback  查询结果接口
     */
    void getTypeList(YRequestCallback<List<TypeBean>> callback);

    /**
     * 获取商品品牌列表
     * @param callback
     */
    void getBrandList(YRequestCallback<List<BrandBean>> callback);

    /**
     * 获取商品风格列表
     * @param callback
     */
    void getStyleList(YRequestCallback<List<StyleBean>> callback);

    /**
     * 获取商品详情
     * @param pGoodsID  商品的id
     * @param clientId  下单客户id
     * @param callback  查询结果接口
     */
    void getGoodsDetailForShop(long pGoodsID, long clientId, YRequestCallback<GoodsBean> callback);
}
