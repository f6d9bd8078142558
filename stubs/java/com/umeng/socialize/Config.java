// Plain stand-in for Umeng share's Config (share is an outside service; own code, written from the app's callers).
package com.umeng.socialize;

public class Config {

    public static boolean DEBUG;
}
