// Stand-in for com.witcher.apkguard.GuardUtil (not served by any registry), written from
// util/AppConfig's calls. The original hands out values it keeps hidden; this one holds none:
// each value is read from a system property, set by whoever runs the app or its tests, and is
// null when unset.
//   a() <- guard.a    b() <- guard.b    c() <- guard.c    d() <- guard.d
package com.witcher.apkguard;

public class GuardUtil {

    public static String a() {
        return System.getProperty("guard.a");
    }

    public static String b() {
        return System.getProperty("guard.b");
    }

    public static String c() {
        return System.getProperty("guard.c");
    }

    public static String d() {
        return System.getProperty("guard.d");
    }
}
