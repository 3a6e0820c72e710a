/*
 * Ordered list of menu entries for one row. WZPSwipeMenuLayout lays them out left to right in this
 * order and reports clicks by index into it. getMenuItems returns the live list.
 */
package com.bridenix.yimaotui.nameCard.view;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：按添加的顺序排列的菜单项
 */
public class SwipeMenu {

    private final List<NameCardStyle> menuItems = new ArrayList<>();

    public void addMenuItem(NameCardStyle item) {
        menuItems.add(item);
    }

    public List<NameCardStyle> getMenuItems() {
        return menuItems;
    }
}
