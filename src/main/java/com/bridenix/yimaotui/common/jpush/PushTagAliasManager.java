/*
 * Lazily created singleton that checks JPush tags or an alias and hands a valid request to
 * JPushInterface. setTagAlias chooses the path from the action string and wraps the input in a
 * TagAliasBean marked as a set operation. dispatchAction then routes that bean to setAlias or
 * setTags. Invalid or empty input returns early with nothing sent; alias problems also show a
 * toast through the context stored at the start of setTagAlias.
 */
package com.bridenix.yimaotui.common.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.ToastUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JPush标签别名管理器
 */
public class PushTagAliasManager {
    public int sequence = 1;
    private Context context;
    private static PushTagAliasManager instance;
    public final int actionSet = 2;

    /**
     * The first null check avoids locking once the instance exists; the second, inside the lock,
     * keeps two threads from both creating one.
     */
    public static PushTagAliasManager getInstance() {
        if (instance == null) {
            synchronized (PushTagAliasManager.class) {
                if (instance == null) {
                    instance = new PushTagAliasManager();
                }
            }

        }
        return instance;
    }

    /**
     * @param context 上下文
     * @param action  “tag” 还是 “alias”
     * @param tags    标签
     * @param alias   别名
     */
    public void setTagAlias(Context context, String action, List<String> tags, String alias) {
        // Stored before validation because validateAlias shows its toasts through this field.
        this.context = context;
        boolean isAlias = false;
        Set<String> tagSet = null;
        String aliasStr = null;
        // Only "tag" and "alias" go on; any other action string returns without a call.
        switch (action) {
            case "tag":
                tagSet = parseTags(tags);
                LogUtil.info("你好", "注册" + tagSet);

                if (tagSet == null) {
                    return;
                }
                break;
            case "alias":
                aliasStr = validateAlias(alias);
                if (!(TextUtils.isEmpty(aliasStr))) {
                    isAlias = true;
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        TagAliasBean tagAliasBean = new TagAliasBean();

        tagAliasBean.action = actionSet;

        if (isAlias) {
            tagAliasBean.alias = aliasStr;
        } else {
            tagAliasBean.tags = tagSet;
        }
        tagAliasBean.isAliasAction = isAlias;

        // The sequence field is passed as is and nothing here changes it, so each request uses its
        // current value: 1 unless a caller has set it.
        dispatchAction(this.context, sequence, tagAliasBean);
    }

    /**
     * Null entries are skipped, but one invalid tag rejects the whole list. For example, ["vip",
     * null, "a b"] returns null because the space is outside the allowed characters, so no tags
     * are sent. An empty result also becomes null.
     */
    private Set<String> parseTags(List<String> tags) {

        Set<String> tagSet = new LinkedHashSet<>();
        for (String tag : tags) {
            if (tag == null) {
                continue;
            }
            LogUtil.info("你好", "注册===>" + tag + "====" + isValidTagOrAlias(tag));
            if (isValidTagOrAlias(tag)) {
                tagSet.add(tag);
            } else {
                return null;
            }
        }
        return tagSet.isEmpty() ? null : tagSet;//空返回null
    }


    private String validateAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            ToastUtil.show(context, "alias不能为空");
            return null;
        } else {
            //字符校验
            if (!isValidTagOrAlias(alias)) {
                ToastUtil.show(context, "格式不对");
                return null;
            }
            return alias;
        }
    }

    private boolean isValidTagOrAlias(String tagOrAlias) {
        // Accepts one or more characters drawn from CJK ideographs 一 through 龥, ASCII letters and
        // digits, and _!@#$&*+=.| ; anything else, including spaces and an empty string, fails.
        Pattern p = Pattern.compile("^[一-龥0-9a-zA-Z_!@#$&*+=.|]+$");
        Matcher m = p.matcher(tagOrAlias);
        return m.matches();
    }

    /**
     * Only actionSet is handled on either branch; a bean with another action value sends nothing.
     */
    private void dispatchAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean != null) {
            if (tagAliasBean.isAliasAction) {  //设置别名
                switch (tagAliasBean.action) {
                    case actionSet:
                        JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                        break;
                }

            } else {            //设置标签
                switch (tagAliasBean.action) {
                    case actionSet:
                        JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                        break;
                }
            }
        }
    }

    /**
     * Carries one request: alias is filled only when isAliasAction is true, and tags only when it
     * is false.
     */
    private class TagAliasBean {
        int action;
        Set<String> tags;
        String alias;
        boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{" +
                    "action=" + action +
                    ", tags=" + tags +
                    ", alias='" + alias + '\'' +
                    ", isAliasAction=" + isAliasAction +
                    '}';
        }
    }
}
