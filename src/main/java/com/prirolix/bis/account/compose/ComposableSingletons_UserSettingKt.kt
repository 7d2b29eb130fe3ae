@file:Suppress("ObjectPropertyName", "ObjectPropertyName", "ObjectPropertyName",
    "ObjectPropertyName", "ObjectPropertyName", "ObjectPropertyName", "ObjectPropertyName",
    "ObjectPropertyName")

package com.prirolix.bis.account.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

/**
 * Each lambda is created once with this object and shared by all callers. Every callback passed
 * below is an empty block.
 */
object ComposableSingletons_UserSettingKt {
    val `lambda_1`: @Composable (() -> Unit) =
        @Composable { UserSetting(false, "", true,{}) {} }
    val `lambda_2`: @Composable (() -> Unit) =
        @Composable { UserSetting1({}, {}, {}) }
    val `lambda_3`: @Composable (() -> Unit) =
        @Composable { UserSetting2(false,{}) }
    val `lambda_4`: @Composable (() -> Unit) = @Composable { UserSettingDy() }
    val `lambda_5`: @Composable (() -> Unit) = @Composable { UserFriendCardMoreGroup1(
        "1991",
        "sdfadfad"
    ) {} }
    /**
     * Empty RowScope content, so invoking it emits nothing into the row.
     */
    val `lambda_6`: @Composable RowScope.() -> Unit = @Composable { }

    val `lambda_7`: @Composable (() -> Unit) = @Composable {
        UserFriendCardMoreGroup2(
            false,
            {},
            false,
            {}
        )
    }
    /**
     * AnnotatedString("") gives MemberInfo empty styled text, and the trailing lambda does
     * nothing.
     */
    val `lambda_8`: @Composable (() -> Unit) = @Composable { MemberInfo(
        "12212",
        "1212",
        true,
        AnnotatedString("")
    ) {} }
}
