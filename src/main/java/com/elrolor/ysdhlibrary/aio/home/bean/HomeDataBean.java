/*
 * Holder for the home-page response. It groups the tag list for the tag bar, a page of banners, a
 * page of hot goods and the company logo URL. It only keeps references. Any part the response
 * lacks stays null, so callers should check each getter's result before use.
 */
package com.elrolor.ysdhlibrary.aio.home.bean;

import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsPageDataBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsTagBean;

import java.util.List;

/**
 * 首页数据
 */

public class HomeDataBean {

    /**
     * listTag : 商品标签
     * pageBanner : 首页Banners
     * pageGoods : 首页商品
     */

    private List<GoodsTagBean> listTag; //标签栏
    private BannerPageDataBean pageBanner;  //Banner
    private GoodsPageDataBean pageGoods;    //热销商品
    /**
     * Not in the field list above; to keep it across launches, a caller can pass it to
     * HomeService.setLogoUrl.
     */
    private String logo_;  //公司logo

    public List<GoodsTagBean> getListTag() {
        return listTag;
    }

    public void setListTag(List<GoodsTagBean> listTag) {
        this.listTag = listTag;
    }

    public BannerPageDataBean getPageBanner() {
        return pageBanner;
    }

    public void setPageBanner(BannerPageDataBean pageBanner) {
        this.pageBanner = pageBanner;
    }

    public GoodsPageDataBean getPageGoods() {
        return pageGoods;
    }

    public void setPageGoods(GoodsPageDataBean pageGoods) {
        this.pageGoods = pageGoods;
    }

    public String getLogo_() {
        return logo_;
    }

    public void setLogo_(String logo_) {
        this.logo_ = logo_;
    }
}
