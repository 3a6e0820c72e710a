package com.bridenix.yimaotui.networkservice.model;

/**
 * Item of the share grid; the screen keeps a list of them but reads no member.
 */
public class TestShareModel {
}
