/*
 * Covers the AIO GoodsService: filter options, first and further pages for a search, detail
 * lookup, per-spec stock and shown price on a GoodsBean, and the collect, browse and search
 * histories the service keeps on the device. Server calls run after the company id is set through
 * HomeService. The history checks show the lists switching to another user's on sign-in and the
 * earlier ones coming back after logout.
 */
package com.elrolor.ysdhlibrary.aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.aio.auth.AuthService;
import com.elrolor.ysdhlibrary.aio.goods.GoodsService;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsOptionDataBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsPageDataBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSearchHistoryBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSearchParam;
import com.elrolor.ysdhlibrary.aio.home.HomeService;

import org.junit.Test;

import java.util.Arrays;

public class AioGoodsServiceTest extends AioTestBase {

    @Test
    public void optionsPagesPerSearchAndDetail() throws Exception {
        GoodsService goods = YSSDK.getService(GoodsService.class);
        // The company id is set before the first call, so the options and goods returned are those
        // of company 1.
        YSSDK.getService(HomeService.class).setCompanyId(1);
        GoodsOptionDataBean options = ok(cb -> goods.getGoodsOption(1, cb));
        assertEquals(3, options.getList_brand_().size());
        assertEquals(7, options.getList_type_().size());

        GoodsSearchParam brand = new GoodsSearchParam();
        brand.setBrand_("1");
        brand.setOrderby("price");
        brand.setAscending("asc");
        GoodsSearchParam shoes = new GoodsSearchParam();
        shoes.setKeyword_("鞋");
        // getReflashGoods loads page 1 for a search. A second search is run before paging so that
        // getMoreGoods below has to continue the brand search it is given, not the last search
        // loaded.
        GoodsPageDataBean first = ok(cb -> goods.getReflashGoods(brand, cb));
        assertEquals(5, first.getPdList().size());
        assertEquals("棒球帽", first.getPdList().get(0).getName_());
        // The explicit type argument is needed because ok's T cannot be inferred through the
        // chained getPdList call.
        assertEquals(4, this.<GoodsPageDataBean>ok(cb -> goods.getReflashGoods(shoes, cb)).getPdList().size());
        GoodsPageDataBean more = ok(cb -> goods.getMoreGoods(brand, cb));
        assertEquals(2, more.getCurrentPage());
        assertEquals(5, more.getPdList().size());
        assertEquals(first.getPdList(), more.getPdList());

        GoodsBean detail = ok(cb -> goods.getGoodsDetail(3, cb));
        assertEquals("连帽卫衣", detail.getName_());
        assertEquals(2, detail.getPre_goods_id_());
        // An unknown goods id comes back as a failure message rather than an exception.
        assertEquals("商品不存在", await(cb -> goods.getGoodsDetail(99, cb)).failure);
    }

    @Test
    public void aSpecsStockAndShownPriceAreItsOwn() throws Exception {
        YSSDK.getService(HomeService.class).setCompanyId(1);
        GoodsBean hoodie = ok(cb -> YSSDK.getService(GoodsService.class).getGoodsDetail(3, cb));
        // For spec 31, quantities of 50 and 49.5 pass and 51 fails. Quantities are doubles, so
        // fractional amounts are compared directly against the stock.
        assertTrue(hoodie.haveEnoughStock(31, 50d));
        assertTrue(hoodie.haveEnoughStock(31, 49.5));
        assertFalse(hoodie.haveEnoughStock(31, 51d));
        // The shown price is read once the product id is set. Selecting the same spec for display
        // must leave that price unchanged.
        hoodie.setProduct_id_(31);
        String shown = hoodie.getShowPrice();
        hoodie.setShowGoodsFormatSelect(31);
        assertEquals(hoodie.getShowPrice(), shown);
    }

    @Test
    public void collectHistoryAndSearchHistoryAreKeptPerUser() throws Exception {
        GoodsService goods = YSSDK.getService(GoodsService.class);
        // These beans are built locally with only an id set. The collect and history calls below
        // work from that id.
        GoodsBean tee = new GoodsBean(), cap = new GoodsBean();
        tee.setId_(1);
        cap.setId_(11);
        // Both goods are collected first. addOrRemoveToGoodsCollect then toggles tee off, leaving
        // only cap collected.
        ok(cb -> goods.addToGoodsCollect(Arrays.asList(tee, cap), cb));
        goods.addOrRemoveToGoodsCollect(tee);
        assertFalse(goods.isGoodsCollected(tee));
        assertTrue(goods.isGoodsCollected(cap));
        goods.addToGoodsHistory(tee);
        // Adding the same goods twice keeps a single history entry.
        goods.addToGoodsHistory(tee);
        assertEquals(1, goods.getGoodsHistoryList().size());
        goods.addToSearchHistory(new GoodsSearchHistoryBean("纯棉T恤", 1L));
        goods.addToSearchHistory(new GoodsSearchHistoryBean("皮鞋", 2L));
        // The key filters by substring: "T恤" matches "纯棉T恤" but not "皮鞋", while null returns every
        // entry.
        assertEquals("纯棉T恤", goods.getSearchHistory("T恤").get(0).getKey());
        assertEquals(2, goods.getSearchHistory(null).size());

        // After signing in as another user, both the collect list and the search history are
        // empty, so these lists are kept per user.
        aioSignIn("buyer01");
        assertTrue(goods.getGoodsCollectHistoryList().isEmpty());
        assertTrue(goods.getSearchHistory(null).isEmpty());
        ok(cb -> YSSDK.getService(AuthService.class).logout(cb));
        // After logout the earlier collect list is back, with cap (id 11) first, so signing in did
        // not erase the signed-out lists.
        assertEquals(11, goods.getGoodsCollectHistoryList().get(0).getId_());

        goods.cleanSearchHistory();
        assertTrue(goods.getSearchHistory(null).isEmpty());
    }
}
