/*
 * Page data type that binds BasePageDataHead's item type to this package's GoodsBean and adds
 * nothing.
 */
package com.elrolor.ysdhlibrary.provider.goods.bean;

import com.elrolor.hdbaselibrary.common.entity.BasePageDataHead;

public class GoodsPageDataBean extends BasePageDataHead<GoodsBean> {
}
