/*
 * Lists ARouter paths for the message, conversation, forwarding and search screens under
 * "/message". It also holds the extra keys used to pass selections and forward details between
 * those screens.
 */
package com.prirolix.api.message

object MessageRoutePath {

    private const val PREFIX = "/message"

    const val NAME_CARD_SELECT = "$PREFIX/NameCardSelect"

    const val CONVERSATION_GROUP_ACTIVITY = "$PREFIX/ConversationGroupActivity"

    const val CONVERSATION_GROUP_ADD = "$PREFIX/ConversationGroupAddActivity"

    const val CONVERSATION_GROUP_MODIFY = "$PREFIX/ModifyGroupAddActivity"

    const val CONVERSATION_SELECT_ACTIVITY = "$PREFIX/ConversationSelectActivity"

    const val CONVERSATION_FOLD_ACTIVITY = "$PREFIX/ConversationFoldActivity"

    const val GROUP_NOTICE_PAGE = "$PREFIX/GroupNoticeListActivity"

    const val GROUP_LIST_PAGE = "$PREFIX/GroupListActivity"

    /**
     * These are keys for selection extras. The values are plain strings, so a screen must read
     * with the same constant the sender wrote with.
     */
    const val KEY_MULTI_SELECT = "multiSelect"

    const val KEY_SELECTED_LIST = "selectedList"

    const val KEY_SELECTED_ID_LIST = "selectedIdList"

    const val KEY_ENABLE_MULTI_SELECT = "enableMultiSelect"

    const val KEY_MERGE_FORWARD = "isMergeForward"

    const val KEY_FORWARD_MESSAGE_COUNT = "forwardMessageCount"

    /**
     * The screen name is also exposed without the prefix. FORWARD_SEARCH below joins the two into
     * "/message/ForwardSelectActivity".
     */
    const val FORWARD_SEARCH_NAME = "ForwardSelectActivity"

    const val FORWARD_SEARCH = "$PREFIX/$FORWARD_SEARCH_NAME"

    /**
     * Unlike the camelCase keys around it, this key is in snake_case, so callers should use the
     * constant rather than retype the string.
     */
    const val FORWARD_SELECT_CONVERSATION_KEY = "forward_select_conversation_key"

    const val FORWARD_SELECT_FRIEND = "$PREFIX/ForwardSelectFriendActivity"

    const val FORWARD_SELECT_GROUP = "$PREFIX/ForwardSelectGroupActivity"

    const val KEY_FRIENDS = "FRIENDS"
    const val KEY_GROUP_NOTIFY = "groupNotify"
    const val KEY_LEAVE_MESSAGE = "leaveMessage"
    const val SEARCH_ACTIVITY = "$PREFIX/SearchActivity"
    const val SEARCH_SUB_ACTIVITY = "$PREFIX/SearchSubActivity"

    /**
     * These generic extra keys have values equal to their own uppercase names.
     */
    const val ID = "ID"
    const val KEY = "KEY"

}
