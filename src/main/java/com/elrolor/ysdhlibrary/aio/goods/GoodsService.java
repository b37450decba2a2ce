package com.elrolor.ysdhlibrary.aio.goods;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSearchHistoryBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSearchParam;

import java.util.List;
import java.util.Map;

public interface GoodsService {
    /**
     * 获取商品筛选项
     * @param companyId
     * @param callback
     */
    void getGoodsOption(long companyId,final YRequestCallback callback);

    /**
     * 筛选商品（刷新）
     * @param param
     * @param callback
     */
    void getReflashGoods(GoodsSearchParam param, final YRequestCallback callback);

    /**
     * 筛选商品（加载更多）
     * @param param
     * @param callback
     */
    void getMoreGoods(GoodsSearchParam param, final YRequestCallback callback);

    /**
     * 商品详情
     * @param pid
     * @param callback
     */
    void getGoodsDetail(long pid, final YRequestCallback callback);

    /**
     * 批量添加商品收藏
     * @param data
     * @param callback
     */
    void addToGoodsCollect(final List<GoodsBean> data, final YRequestCallback callback);

    /**
     * 添加商品浏览历史
     * @param goodsBean
     */
    void addToGoodsHistory(GoodsBean goodsBean);

    /**
     * 添加（或移除）商品收藏
     * @param goodsBean
     */
    void addOrRemoveToGoodsCollect(GoodsBean goodsBean);

    /**
     * 该商品是否已被收藏
     * @param goodsBean
     * @return
     */
    boolean isGoodsCollected(GoodsBean goodsBean);

    /**
     * 获取商品浏览历史
     * @return
     */
    List<GoodsBean> getGoodsHistoryList();

    /**
     * 获取商品收藏列表
     * @return
     */
    List<GoodsBean> getGoodsCollectHistoryList();

    /**
     * 保存商品搜索历史
     * @param goodsSearchHistoryBean
     */
    void addToSearchHistory(GoodsSearchHistoryBean goodsSearchHistoryBean);

    /**
     * 获取商品搜索历史
     * @param goodsSearchStr
     * @return
     */
    List<Map.Entry<String,Long>> getSearchHistory(String goodsSearchStr);

    /**
     * 清空搜索历史
     */
    void cleanSearchHistory();

}
