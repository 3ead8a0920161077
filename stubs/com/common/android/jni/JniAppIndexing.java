// Stand-in for the studio's bridge that hands a deep link to the Lua game; its native side is stubs/jni/cocos2dlua.c.
package com.common.android.jni;

public class JniAppIndexing {
    public static native void sendInfo(String info);
}
