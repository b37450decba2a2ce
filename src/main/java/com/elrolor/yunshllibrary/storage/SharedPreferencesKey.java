/*
 * String constants naming preferences entries, such as tokens, user info, a selected address,
 * printer identifiers and search histories, so that code writing an entry and code reading it use
 * the same key.
 */
package com.elrolor.yunshllibrary.storage;

public class SharedPreferencesKey {
  public static final String KEY_FIRST_START = "first_start_app";

  public static final String KEY_TOKEN = "token";
  public static final String KEY_REFRESH_TOKEN = "refresh_token";
  public static final String KEY_USER_INFO = "user_info";

  public static final String KEY_PASSWORD = "why_should_ty";

  //收货地址
  public static final String SELECT_ADDRESS_DATA="address_data";

  public static final String PRINTER_MAC="printer_mac";
  public static final String PRINTER_ID="printer_id";

  //客户搜索历史
  public static final String KEY_CUSTOMER_SEARCH_HISTORY = "customer_serach_history";
  //订单搜索历史
  public static final String KEY_ORDER_SEARCH_HISTORY = "order_serach_history";
}
