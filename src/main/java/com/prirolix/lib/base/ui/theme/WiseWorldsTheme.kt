/*
 * Builds the app's Material 3 look from shared color constants: two color schemes, a typography
 * set, a shapes set, and many extra TextStyle and Color extension properties for particular
 * screens. getWiseWorldsTheme at the end bundles the schemes, typography and shapes into an
 * IThemeProvider. The extension properties are reached separately, as MaterialTheme.typography.x
 * or MaterialTheme.colorScheme.x. The Typography extensions are plain getters that build a fresh
 * TextStyle on each read and ignore their receiver. The ColorScheme extensions are composable and
 * pick a color by comparing the active MaterialTheme.colorScheme with the two schemes declared
 * here, so they give their light colors only when the active scheme equals lightColorScheme.
 */
package com.prirolix.lib.base.ui.theme

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Only primary, secondary and tertiary are set; every other slot keeps the library's dark
 * defaults. The ColorScheme extensions below match against this value, so replacing it changes
 * which branch they take.
 */
val darkColorScheme = darkColorScheme(
    primary = Purple80,
    secondary = PurpleGrey80,
    tertiary = Pink80
)

/**
 * Sets only the slots this light look needs; unset slots such as secondary and surface keep the
 * lightColorScheme defaults. It must stay a top-level val, because the when branches in the color
 * extensions compare the active scheme with this value.
 */
val lightColorScheme = lightColorScheme(
    primary = lightPrimary,
    onPrimary = lightOnPrimary,
    primaryContainer = lightContainerPrimary,
    background = lightBackground,
    error = ERROR,
    onError = TEXT_FFFFFFFF,
    outline = TEXT_BBBBBBBB,
    surfaceContainer = BG_FFF5F5F5
)

/**
 * Title and body styles carry titleFontColor, so text using them gets that color unless
 * overridden. The three label styles set no color, so it comes from the caller or from the content
 * color in scope. Every style here uses 0.5 sp letter spacing, and sizes step 16, 14 and 12 sp
 * from Large to Small. Slots not listed, such as display and headline, keep the Typography
 * defaults.
 */
val typography = Typography(
    titleLarge = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        color = titleFontColor,
        letterSpacing = 0.5.sp
    ),
    titleMedium = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        color = titleFontColor,
        letterSpacing = 0.5.sp
    ),
    titleSmall = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        color = titleFontColor,
        letterSpacing = 0.5.sp
    ),
    bodyLarge = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        letterSpacing = 0.5.sp,
        color = titleFontColor,
    ),
    bodyMedium = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        letterSpacing = 0.5.sp,
        color = titleFontColor,
    ),
    bodySmall = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 12.sp,
        letterSpacing = 0.5.sp,
        color = titleFontColor,
    ),
    labelLarge = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        letterSpacing = 0.5.sp
    ),
    labelMedium = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        letterSpacing = 0.5.sp
    ),
    labelSmall = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        letterSpacing = 0.5.sp
    ),
)

/**
 * Both slots copy ShapeDefaults.Medium and replace all four corners with one size: medium rounds
 * to 9 dp and small to 6 dp. The other slots keep the Shapes defaults.
 */
val shape =
    Shapes(
        medium = ShapeDefaults.Medium.copy(CornerSize(9.dp)),
        small = ShapeDefaults.Medium.copy(CornerSize(6.dp)),
    )

/**
 * This is a computed getter with no backing field, so each read allocates a new TextStyle, and
 * fields it leaves out, such as letter spacing, stay unspecified. The same holds for every
 * Typography extension below. home_btn produces exactly the same style.
 */
val Typography.primary: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        color = TEXT_00000000
    )

val Typography.home_btn: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        color = TEXT_00000000
    )

val Typography.primary1: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        color = TEXT_FF1F5AF8
    )

val Typography.secondary: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        color = TEXT_BBBBBBBB
    )

val Typography.tertiary: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        color = TEXT_FFFFFFFF
    )

val Typography.boldTitle: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 18.sp,
        color = TEXT_00000000,
        letterSpacing = 0.15.sp
    )

val Typography.inputHint: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        color = INPUT_HINT_888888
    )

val Typography.setPwdTitle: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 16.sp,
        color = TEXT_F9F9F9
    )

val Typography.setPwdHint: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 12.sp,
        color = TEXT_F9F9F9
    )

val Typography.hint: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        color = HINT_666666
    )

val Typography.lightClickText: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        color = lightPrimary
    )

val Typography.titleBarAction: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        color = titleBarActionColor
    )

/**
 * Unlike the other extensions, this one sets no color, so the text color comes from the Text color
 * argument or from the content color in scope.
 */
val Typography.btnText: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp
    )

val Typography.appText: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp,
        color = TEXT_00000000
    )

val Typography.messagePlugText: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 15.sp,
        color = TEXT_FFFFFFFF
    )

val Typography.messageScanTitle: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        color = TEXT_FFFFFFFF
    )

val Typography.contactsText: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        color = TEXT_BBBBBBBB
    )

/**
 * Holds the same values as contactsText and vip_text_8b, and each is defined separately, so
 * changing one does not change the others.
 */
val Typography.text8b: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        color = TEXT_BBBBBBBB
    )

val Typography.contactsUserCardName: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 17.sp,
        color = TEXT_00000000
    )

/**
 * Holds the same values as contactsUserCardName.
 */
val Typography.title: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 17.sp,
        color = TEXT_00000000
    )

val Typography.error: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        color = TEXT_FF0000
    )

val Typography.textA7: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        color = TEXT_A7A7A7,
    )

/**
 * The receiver is not used: the getter reads MaterialTheme.colorScheme, so it must run inside a
 * composition. Under lightColorScheme it yields BG_E6; under darkColorScheme or any other scheme
 * it yields Color.Black.
 */
val ColorScheme.bubbleBg: Color
    @Composable
    get() {
        val scheme = MaterialTheme.colorScheme
        // when matches with ==, so a scheme built separately, such as a copy of lightColorScheme
        // with one slot changed, falls to the else branch and gets black.
        return when (scheme) {
            lightColorScheme -> BG_E6
            darkColorScheme -> Color.Black
            else -> Color.Black
        }
    }

/**
 * Gives the same colors as bubbleBg in every branch: BG_E6 for the light scheme and black
 * otherwise.
 */
val ColorScheme.divE6: Color
    @Composable
    get() {
        val scheme = MaterialTheme.colorScheme
        return when (scheme) {
            lightColorScheme -> BG_E6
            darkColorScheme -> Color.Black
            else -> Color.Black
        }
    }

val Typography.bubbleText: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        color = TEXT_B3
    )

/**
 * The light scheme gives ONLINE_31DC4D; the dark scheme and any other scheme give Color.Black, the
 * same fallback as the other color extensions.
 */
val ColorScheme.onlineColor: Color
    @Composable
    get() {
        val scheme = MaterialTheme.colorScheme
        return when (scheme) {
            lightColorScheme -> ONLINE_31DC4D
            darkColorScheme -> Color.Black
            else -> Color.Black
        }
    }

/**
 * Follows the same matching rule as the other color extensions; only the light scheme gives
 * BG_12000000.
 */
val ColorScheme.divColor: Color
    @Composable
    get() {
        val scheme = MaterialTheme.colorScheme
        return when (scheme) {
            lightColorScheme -> BG_12000000
            darkColorScheme -> Color.Black
            else -> Color.Black
        }
    }

/**
 * This style and the next three use inline Color literals rather than shared constants, unlike
 * vip_text_8b and vip_name. A change to the shared palette does not reach these four.
 */
val Typography.vip_desc_text: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        color = Color(0xFFFFE07C)
    )

val Typography.vip_text_pay: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        color = Color(0xFFF97316)
    )

val Typography.vip_text_payed: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        color = Color(0xFF2563EB)
    )

val Typography.vip_text_order: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        color = Color(0xFF6B7280)
    )

val Typography.vip_text_8b: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        color = TEXT_BBBBBBBB
    )

val Typography.vip_name: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        color = TEXT_00000000
    )

/**
 * Each call returns a new anonymous IThemeProvider, but all of its fields point at the same
 * top-level values, so the ColorScheme extensions still match the schemes it supplies.
 */
fun getWiseWorldsTheme(): IThemeProvider = object : IThemeProvider {
    override val darkColorTheme: ColorScheme = darkColorScheme

    override val lightColorTheme: ColorScheme = lightColorScheme

    // Qualified so it points at the top-level typography, not this member
    override val typography: Typography = com.prirolix.lib.base.ui.theme.typography

    override val shapes: Shapes = shape
}
