/*
 * Represents a goods category that can act as a BaseHomeFilterData filter item and can hold child
 * categories. The id-0 instance works as a root: getGoodsType turns its children into a flat list
 * that begins with a selected "全部分类" entry. Each child copy carries a category id string from
 * getChildren_ids_, which falls back to the child's own id when no list is stored.
 */
package com.elrolor.ysdhlibrary.provider.goods.bean;

import com.elrolor.ysdhlibrary.provider.home.bean.BaseHomeFilterData;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeBean extends BaseHomeFilterData{

    private String children_ids_;
    private String code;
    private long id;
    private String name;
    private boolean isSelect;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public boolean isSelected() {
        return isSelect;
    }

    public String getChildren_ids_() {
        // Returns children_ids_ when TextUtil.isNotEmpty accepts it, otherwise the own id as text,
        // otherwise null; for example with no children ids, id 15 gives "15" and id 0 gives null.
        return TextUtil.isNotEmpty(children_ids_)?children_ids_:id!=0?(id+""):null;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelect = selected;
    }
    public GoodsTypeBean(long id, String name,boolean isSelect) {
        this.id = id;
        this.name = name;
        this.isSelect = isSelect;
    }

    public GoodsTypeBean(long id, String name, String children_ids_, boolean isSelect) {
        this.id = id;
        this.name = name;
        this.isSelect = isSelect;
        this.children_ids_ = children_ids_;
    }

    /**
     * Of these fields only children is read here, by getGoodsType; the others have no accessors.
     */
    private boolean checked;
    private int seq_;
    private List<GoodsTypeBean> children;
    private boolean parent;
    private boolean open;

    /**
     * The result always has at least one entry: a new selected id-0 entry. Children are copied
     * only when this bean has id 0 and a non-empty children list. Each copy is unselected and gets
     * its children ids from getChildren_ids_, so a child with id 8 and no ids becomes ("8"). The
     * copies are new objects, so selecting one does not change the original children.
     */
    public List<GoodsTypeBean> getGoodsType(){
        List<GoodsTypeBean> result = new ArrayList<>();
        result.add(new GoodsTypeBean(0,"全部分类",true));
        if(this.id==0&&children!=null&&children.size()>0){
            for(GoodsTypeBean bean:children){
                result.add(new GoodsTypeBean(bean.getId(),bean.getName(),bean.getChildren_ids_(),false));
            }
        }
        return result;
    }
}
