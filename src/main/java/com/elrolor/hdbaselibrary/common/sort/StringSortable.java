package com.elrolor.hdbaselibrary.common.sort;

public abstract class StringSortable {

    public abstract String getName();
}
