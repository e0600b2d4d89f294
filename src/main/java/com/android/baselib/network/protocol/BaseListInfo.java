package com.android.baselib.network.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list answer: the items of the page, the page number the server answered, the
 * number of items on it (count), the number of items in the whole list (total) and, for the
 * daily sign-in list, the days of the reward cycle signed before today (sign_days). Written in
 * Java because callers read it both as properties (items) and through getters (getItems()).
 */
public class BaseListInfo<T> {
    private List<T> items = new ArrayList<>();
    private int page = 0;
    private int count = 0;
    private int total = 0;
    private int sign_days = 0;

    public List<T> getItems() { return items; }
    public void setItems(List<T> items) { this.items = items; }
    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public int getSign_days() { return sign_days; }
    public void setSign_days(int sign_days) { this.sign_days = sign_days; }
}
