/*
 * ContentProvider whose onCreate, run by Android when the provider starts, keeps the application
 * context for static access; context() returns null until then.
 */
package com.prirolix.lib.http.kt.lib;

import android.content.Context;

import androidx.core.content.FileProvider;

import java.util.Objects;

public final class HttpUtils extends FileProvider {
    private static Context mContext;
    @Override
    public boolean onCreate() {
        mContext = Objects.requireNonNull(getContext()).getApplicationContext();
        return true;
    }

    public static Context context () {
        return mContext;
    }
}
