/*
 * Groups composable lambdas in a singleton object, each rendering one user-setting, friend-card or
 * member composable with constant strings, fixed flags and empty callbacks.
 */
@file:Suppress("ObjectPropertyName", "ObjectPropertyName", "ObjectPropertyName",
    "ObjectPropertyName", "ObjectPropertyName", "ObjectPropertyName", "ObjectPropertyName",
    "ObjectPropertyName")

package com.prirolix.bis.account.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

object ComposableSingletons_UserSettingKt {
    /**
     * Passes false, an empty string and true, then an empty lambda and an empty trailing lambda.
     */
    val userSettingSample: @Composable (() -> Unit) =
        @Composable { UserSetting(false, "", true,{}) {} }
    val userSetting1Sample: @Composable (() -> Unit) =
        @Composable { UserSetting1({}, {}, {}) }
    val userSetting2Sample: @Composable (() -> Unit) =
        @Composable { UserSetting2(false,{}) }
    val userSettingDySample: @Composable (() -> Unit) = @Composable { UserSettingDy() }
    val userFriendCardMoreGroup1Sample: @Composable (() -> Unit) = @Composable { UserFriendCardMoreGroup1(
        "1991",
        "sdfadfad"
    ) {} }
    /**
     * Row-scoped content lambda with an empty body, so it emits nothing when invoked inside a Row.
     */
    val emptyRowContent: @Composable RowScope.() -> Unit = @Composable { }

    val userFriendCardMoreGroup2Sample: @Composable (() -> Unit) = @Composable {
        UserFriendCardMoreGroup2(
            false,
            {},
            false,
            {}
        )
    }
    /**
     * The AnnotatedString is built from an empty string, so it carries no text or styles.
     */
    val memberInfoSample: @Composable (() -> Unit) = @Composable { MemberInfo(
        "12212",
        "1212",
        true,
        AnnotatedString("")
    ) {} }
}
