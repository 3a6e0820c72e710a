/*
 * Fills an empty SwipeMenu with entries each time the list builds a new row.
 */
package com.bridenix.yimaotui.nameCard.view;

/**
 * 为列表的每一行创建侧滑菜单的菜单项
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
