/*
 * Holds the default MMKV store, opened when the class loads, so MMKV must already be initialized.
 */
package app.boost;

import com.tencent.mmkv.MMKV;

public final class MMKVHolder
{
    public static MMKV defaultStore = MMKV.defaultMMKV();
}
