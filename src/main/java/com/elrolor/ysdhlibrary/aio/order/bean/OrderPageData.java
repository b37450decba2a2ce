/*
 * Page data type that binds BasePageDataHead's item type to MallOrderBean and adds nothing else.
 */
package com.elrolor.ysdhlibrary.aio.order.bean;

import com.elrolor.hdbaselibrary.common.entity.BasePageDataHead;

public class OrderPageData extends BasePageDataHead<MallOrderBean> {
}
