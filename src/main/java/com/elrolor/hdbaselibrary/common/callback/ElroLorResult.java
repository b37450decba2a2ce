/*
 * Response envelope with status, message and data; status 1 means success.
 */
package com.elrolor.hdbaselibrary.common.callback;

public class ElroLorResult<T> {

    public int status;
    public String message;
    public T data;

    public boolean isSuccess() {
        return status == 1;
    }
}
