/*
 * Paged result of SimpleGoodsBean items, with the paging fields it inherits.
 */
package allelin.bean;

import com.elrolor.hdbaselibrary.common.entity.BasePageDataHead;

public class GetGoodsResultBean extends BasePageDataHead<SimpleGoodsBean> {
}
