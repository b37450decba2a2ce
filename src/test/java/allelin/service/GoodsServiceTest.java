/*
 * Checks the goods service against the server's test data while signed in as the admin account.
 * Each test wraps one asynchronous service call in await, takes the returned data and compares
 * totals, page sizes and names with what the data holds. The before-each step signs in first and
 * only then fetches the service, so every call runs under that session.
 */
package allelin.service;

import static org.junit.Assert.assertEquals;

import com.elrolor.hdbaselibrary.common.entity.PageDataBean;
import com.elrolor.ysdhlibrary.ServerTestBase;
import com.elrolor.ysdhlibrary.YSSDK;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import allelin.bean.BrandBean;
import allelin.bean.SimpleGoodsBean;
import allelin.bean.StyleBean;
import allelin.bean.TypeBean;

public class GoodsServiceTest extends ServerTestBase {

    private GoodsService goods;

    @Before
    public void signInAsManager() throws Exception {
        signIn("admin");
        goods = YSSDK.getService(GoodsService.class);
    }

    @Test
    public void theFirstPageHoldsTenOfTheCompanysGoods() throws Exception {
        // With brand, type and style all passed as 0 the total is the full 12 goods, while page 1
        // carries only 10 of them.
        PageDataBean<SimpleGoodsBean> page = await((Call<PageDataBean<SimpleGoodsBean>>) cb -> goods.getGoodsList(1, 0, 0, 0, cb)).data;
        assertEquals(12, page.getTotalSize());
        assertEquals(10, page.getDatas().size());
    }

    @Test
    public void brandTypeAndStyleNarrowTheGoods() throws Exception {
        // Passing 1 for brand, type and style cuts the total from 12 to 2, and the two names are
        // checked in the order the server returns them.
        PageDataBean<SimpleGoodsBean> page = await((Call<PageDataBean<SimpleGoodsBean>>) cb -> goods.getGoodsList(1, 1, 1, 1, cb)).data;
        assertEquals(2, page.getTotalSize());
        assertEquals(Arrays.asList("纯棉T恤", "连帽卫衣"), Arrays.asList(page.getDatas().get(0).getName_(), page.getDatas().get(1).getName_()));
    }

    @Test
    public void filtersListTypesBrandsAndStyles() throws Exception {
        List<TypeBean> types = await((Call<List<TypeBean>>) cb -> goods.getTypeList(cb)).data;
        assertEquals("服装", types.get(0).getName());
        assertEquals("裤装", types.get(0).getChild().get(1).getName());
        assertEquals("简约", await((Call<List<BrandBean>>) cb -> goods.getBrandList(cb)).data.get(2).getName());
        assertEquals("运动", await((Call<List<StyleBean>>) cb -> goods.getStyleList(cb)).data.get(2).getName());
    }
}
