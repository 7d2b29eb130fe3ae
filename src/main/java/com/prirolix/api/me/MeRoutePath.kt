/*
 * Holds the ARouter paths for the "me" area's screens and the string keys used to pass extras to
 * them. Each path is the shared prefix plus a page name. The keys are plain strings that the
 * sender and the receiving screen must agree on.
 */
package com.prirolix.api.me

object MeRoutePath {

    /**
     * This is the first segment of every path here. ARouter uses it as the route group, so all of
     * these pages fall into the "me" group.
     */
    private const val PREFIX = "/me"

    const val SETTING_PAGE = "$PREFIX/UserSettingActivity"

    const val COLLECT_PAGE = "$PREFIX/CollectActivity"

    const val SECURITY_PAGE = "$PREFIX/UserSecurityActivity"

    const val GENERAL_PAGE = "$PREFIX/GeneralSettingActivity"

    const val UNDERAGE_PAGE = "$PREFIX/UnderageSettingActivity"

    const val ABOUT_PAGE: String = "$PREFIX/AboutActivity"

    const val EDIT_PAGE: String = "$PREFIX/EditMainActivity"

    const val ME_EDIT_PAGE: String = "$PREFIX/EditUserActivity"

    const val ME_QRCODE_PAGE: String = "$PREFIX/MeQrCodeActivity"

    const val ME_NAME_CHANGE = "$PREFIX/MeNameChangeActivity"

    const val FONT_SIZE_PAGE: String = "$PREFIX/FontSizeActivity"

    const val BIO_PAGE = "$PREFIX/BioActivity"

    const val VERIFICATION_PAGE = "$PREFIX/VerificationAccountActivity"

    const val DELETE_ACCOUNT = "$PREFIX/DeleteAccountActivity"

    const val DELETE_SUCCESS_ACCOUNT = "$PREFIX/DeleteAccountSuccessActivity"

    const val PRIVACY_SETTING_PAGE = "$PREFIX/PrivacySettingActivity"

    const val PRIVACY_SUB_SETTING_PAGE = "$PREFIX/SubPrivacyActivity"

    const val COLLECT_SEARCH_PAGE = "$PREFIX/SearchCollectActivity"

    const val COLLECT_FILE_PAGE = "$PREFIX/CollectFileActivity"

    const val IMAGE_VIDEO_FILE_PAGE = "$PREFIX/ImageVideoDetailActivity"

    const val LIMIT_LIST = "$PREFIX/LimitListSelectActivity"

    const val NEW_SET_PASSWORD_PAGE = "$PREFIX/NewSettingPwdActivity"

    const val UNDERAGE_SET_PASSWORD_PAGE = "$PREFIX/UnderageSettingPwdActivity"

    const val UNDERAGE_MODIFY_PASSWORD_PAGE = "$PREFIX/ModifySettingPwdActivity"

    const val NOTIFY_PAGE = "$PREFIX/NotifyActivity"

    const val TEXT_FILE_PAGE = "$PREFIX/TextPageActivity"

    const val CLOSE_PAGE = "$PREFIX/ClosePwdActivity"

    /**
     * Unlike its neighbours, this constant is named in PascalCase, so callers must write it as
     * MeRoutePath.HelpActivity.
     */
    const val HelpActivity = "$PREFIX/HelpActivity"

    const val CHANGE_PHONE = "$PREFIX/ChangeBindAccountActivity"

    /**
     * KEY_TYPE and KEY_PHONE have the same string values as the keys of the same name in
     * LoginRoutePath, so either object's constant reads the same extra.
     */
    const val KEY_TYPE = "type"
    const val KEY_PHONE = "phone"
    const val KEY_AVATAR = "avatar"
    const val KEY_NAME = "name"
    const val KEY_QRCODE = "qrCode"

    /**
     * Two of these strings differ from their constant names: KEY_TICKET_CODE is "ticket" and
     * KEY_CHECK_CODE is "code". The receiver must therefore read with the constant, not a string
     * guessed from the name.
     */
    const val KEY_WTID = "wtId"
    const val KEY_TICKET_CODE = "ticket"
    const val KEY_CHECK_CODE = "code"

}
