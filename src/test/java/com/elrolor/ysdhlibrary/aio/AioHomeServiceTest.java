/*
 * Checks that the company id and logo URL stored through the AIO HomeService survive a fresh
 * YSSDK.init and match what YSSDK.COMPANY_ID holds. It then reads the home page data and the app
 * version info from the server.
 */
package com.elrolor.ysdhlibrary.aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.aio.home.HomeService;
import com.elrolor.ysdhlibrary.aio.home.bean.AppBean;
import com.elrolor.ysdhlibrary.aio.home.bean.HomeDataBean;

import org.junit.Test;

public class AioHomeServiceTest extends AioTestBase {

    @Test
    public void companyKeptAcrossStartsIsTheOneTheSdkSends() throws Exception {
        HomeService home = YSSDK.getService(HomeService.class);
        home.setCompanyId(1);
        home.setLogoUrl("http://logo.example/1.png");
        // Setting 0 afterwards leaves COMPANY_ID at 1, so zero does not replace a stored company.
        home.setCompanyId(0);
        assertEquals(1, YSSDK.COMPANY_ID);

        // Clearing the static field and calling init again acts as a new start. The id must then
        // be reloaded from what HomeService stored, since the static no longer holds it.
        YSSDK.setCompanyId(0);
        YSSDK.init(context);
        HomeService again = YSSDK.getService(HomeService.class);
        assertEquals(1, again.getCompanyId());
        assertEquals(1, YSSDK.COMPANY_ID);
        assertEquals("http://logo.example/1.png", again.getLogoUrl());

        // With a page size of 5, the goods page holds 5 rows out of 12 in total.
        HomeDataBean data = ok(cb -> again.getHomeInfo(again.getCompanyId(), 5, cb));
        assertEquals(5, data.getPageGoods().getPdList().size());
        assertEquals(12, data.getPageGoods().getTotalResult());
        assertEquals(2, data.getPageBanner().getPdList().size());
        assertEquals(2, data.getListTag().size());
        // The logo in the home data is the server's file URL, separate from the logo URL stored
        // locally above.
        assertEquals(server.getBaseUrl() + "/files/blank.png", data.getLogo_());
    }

    @Test
    public void versionCheck() throws Exception {
        AppBean app = ok(cb -> YSSDK.getService(HomeService.class).checkApp(cb));
        assertEquals("1.0.0", app.getVersion());
        assertEquals("一体机版本", app.getUpdateMessage());
        assertFalse(app.isNeed_update_());
    }
}
