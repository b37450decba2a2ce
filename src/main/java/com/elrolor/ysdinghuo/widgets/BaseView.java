/*
 * Declares an empty public class with no fields or methods.
 */
package com.elrolor.ysdinghuo.widgets;

public class BaseView {
}
