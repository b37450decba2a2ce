/*
 * Empty class with no fields or methods.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

public class GoodsStyleBean {
}
