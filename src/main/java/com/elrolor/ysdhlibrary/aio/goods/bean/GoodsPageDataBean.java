/*
 * Page data type that binds BasePageDataHead's item type to GoodsBean and adds nothing else.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

import com.elrolor.hdbaselibrary.common.entity.BasePageDataHead;

public class GoodsPageDataBean extends BasePageDataHead<GoodsBean> {
}
