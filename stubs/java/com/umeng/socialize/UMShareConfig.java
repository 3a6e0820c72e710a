// Stand-in for the Umeng share SDK (not available here): the share settings the app chooses.
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo = true;
    boolean openShareEditActivity = true;
    int sinaAuthType;
    int linkedInFriendScope;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }

    public void isOpenShareEditActivity(boolean open) {
        openShareEditActivity = open;
    }

    public void setSinaAuthType(int type) {
        sinaAuthType = type;
    }

    public void setShareToLinkedInFriendScope(int scope) {
        linkedInFriendScope = scope;
    }
}
