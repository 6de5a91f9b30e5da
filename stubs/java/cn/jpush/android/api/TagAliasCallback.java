// Stand-in for the JPush client's cn.jpush.android.api.TagAliasCallback (not served by any
// registry), written from third/JPushHelper.setPushAlias: the result of setting an alias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** responseCode 0 means success. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
