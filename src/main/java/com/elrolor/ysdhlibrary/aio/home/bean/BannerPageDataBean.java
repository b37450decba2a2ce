/*
 * Page data type that binds BasePageDataHead's item type to BannerBean and adds nothing else.
 */
package com.elrolor.ysdhlibrary.aio.home.bean;

import com.elrolor.hdbaselibrary.common.entity.BasePageDataHead;

public class BannerPageDataBean extends BasePageDataHead<BannerBean> {
}
