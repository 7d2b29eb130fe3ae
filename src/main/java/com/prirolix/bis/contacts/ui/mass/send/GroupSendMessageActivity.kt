/*
 * Builds a Compose screen for sending one message to many recipients at once: the user picks text
 * or image as the message type, writes the text or picks images, sees who will receive it, and
 * taps the send button in the title bar. All screen state lives in SendViewModel, which onInitData
 * sets up through onInit. The screen reads that state and passes every edit back through
 * setSelectType, setDataString and setMediaList. The recipient section below the editor depends on
 * vm.type: tags and groups are listed through the top-level header and item composables, while
 * single users are shown as one line of display names.
 */
package com.prirolix.bis.contacts.ui.mass.send

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirolix.api.account.Tag
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ImagePicker
import com.prirolix.bis.common.ui.InputTextV1
import com.prirolix.bis.common.ui.TextDelButton
import com.prirolix.bis.contacts.R
import com.prirolix.bis.message.repo.model.GroupInfo
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.error
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.lightInputTextColor
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondaryBg

/**
 * Fills the slots of BaseComposeActivity: a back icon, a title, a container colour, a body in
 * Content and a send button in TitleRightAction.
 */
class GroupSendMessageActivity: BaseComposeActivity() {
    override fun getBackId(): Int = com.prirolix.lib.base.R.drawable.base_close
    override fun getTitleText(): String = "群发消息"
    /**
     * viewModels keeps one instance per activity, and getViewModel returns that same instance.
     * tagHeader and groupHeader read their counts from it through the activity.
     */
    val vm: SendViewModel by viewModels()
    override fun getViewModel(): BaseViewModel = vm
    /**
     * Must be composable because the colour is read from MaterialTheme.colorScheme.
     */
    @Composable
    override fun getContainerColor(): Color = MaterialTheme.colorScheme.lightBg
    private val focusRequester = FocusRequester()

    override fun onInitData(intent: Intent) {
        // The base setup runs first, then vm.onInit fills the state that Content and
        // TitleRightAction read.
        super.onInitData(intent)
        vm.onInit()
    }


    @Composable
    override fun BoxScope.Content() {
        // Each derived value below reads selectType.value inside derivedStateOf, so remember needs
        // no key. They stay current as long as vm.isSelectType returns the same state object.
        val selectType = vm.isSelectType
        val imageIcon = remember { derivedStateOf {
            if (selectType.value == IMG) R.drawable.contacts_en_send_img else R.drawable.contacts_dis_send_img
        } }
        val textIcon = remember { derivedStateOf {
            if (selectType.value == TXT) R.drawable.contacts_en_send_msg else R.drawable.contacts_dis_send_msg
        } }
        // Keyed on the dataStr state object and read through .value, so the counter follows each
        // edit. For example, 12 typed characters show "(12/200)". This screen does not enforce the
        // 200 limit.
        val dataStrLength = remember(vm.dataStr) { derivedStateOf { vm.dataStr.value.length } }
        val hint = remember (vm.selectFriend.size ){
            derivedStateOf { "消息将发送给以下${vm.selectFriend.size}位好友" }
        }
        // Joins the display names of vm.selectFriend, each followed by a space, so friends A and B
        // give "A B ". The remember key is only the friend count.
        val tt = remember (vm.selectFriend.size){
            mutableStateOf(buildAnnotatedString {vm.selectFriend.forEach {  append(it.getUserDisplayName()); append(" ") } })
        }
        // These colour pairs mirror each other: the IMG variants style the image tile and the TXT
        // variants style the text tile. When the type is TXT or IMG exactly one tile is
        // highlighted; for any other value neither is.
        val borderColor = remember { derivedStateOf {
            if (selectType.value == IMG) Color(0xFF1677FF) else Color.Transparent
        } }
        val borderColor2 = remember { derivedStateOf {
            if (selectType.value == TXT) Color(0xFF1677FF) else Color.Transparent
        } }
        val bg1 = remember { derivedStateOf {
            if (selectType.value == IMG) Color(0xFFEEF4FF) else Color(0xFFF5F5F5)
        } }
        val bg2 = remember { derivedStateOf {
            if (selectType.value == TXT) Color(0xFFEEF4FF) else Color(0xFFF5F5F5)
        } }
        val textColor = remember { derivedStateOf {
            if (selectType.value == IMG) Color(0xFF1677FF) else Color(0xFF333333)
        } }
        // Builds the content label once, with the trailing asterisk in a red span.
        val tts = remember {
            buildAnnotatedString {
                append("消息内容")
                withStyle(
                    style = SpanStyle(color = Color.Red)){
                    append("*")
                }
            }
        }
        val textColor2 = remember { derivedStateOf {
            if (selectType.value == TXT) Color(0xFF1677FF) else Color(0xFF333333)
        } }
        Box(contentAlignment = Alignment.TopStart) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Column(
                    modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    .padding(start = 12.dp, end = 12.dp, top = 8.dp)
                    .background(Color(0xFFFFFFFF), RoundedCornerShape(12.dp))
                    .padding(16.dp),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    Text("发送类型", textAlign = TextAlign.Center, style = MaterialTheme.typography.primary)
                    // Both tiles take weight 1f, so they split the row evenly. The text tile sits
                    // on the left, and the 4dp end and start paddings leave an 8dp gap between the
                    // tiles.
                    Row(modifier = Modifier.fillMaxWidth().padding(top = 12.dp),horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top) {
                        Box(
                            modifier = Modifier.height(86.dp).weight(1f).padding(end = 4.dp)
                                .background(bg2.value, RoundedCornerShape(8.dp))
                                .border(1.dp, borderColor2.value, RoundedCornerShape(8.dp)).clickable {
                                    // Tapping a tile only changes the view model's type. The
                                    // colours, icons, check mark, editor and send button then
                                    // recompose from that state.
                                    vm.setSelectType(TXT)
                                }, contentAlignment = Alignment.TopStart){
                            Column(modifier = Modifier.align(Alignment.Center),verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start){
                                Image(painterResource(textIcon.value),"")
                                Text("文字", style = MaterialTheme.typography.primary.copy(color = textColor2.value
                                ), modifier = Modifier.padding(top = 4.dp).align(Alignment.CenterHorizontally))

                            }
                            // The check mark is drawn at the bottom-right corner of the selected
                            // tile only.
                            if (selectType.value == TXT){
                                Image(painterResource(R.drawable.contacts_send_check),"", modifier = Modifier.align(Alignment.BottomEnd))
                            }

                        }
                        Box(
                            modifier = Modifier.height(86.dp).weight(1f).padding(start = 4.dp)
                                .background(bg1.value, RoundedCornerShape(8.dp))
                                .border(1.dp, borderColor.value, RoundedCornerShape(8.dp)).clickable {
                                    vm.setSelectType(IMG)
                                }, contentAlignment = Alignment.TopStart){
                            Column(modifier = Modifier.align(Alignment.Center),verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start){
                                Image(painterResource(imageIcon.value),"")
                                Text("图片", style = MaterialTheme.typography.primary.copy(color = textColor.value
                                ),modifier = Modifier.padding(top = 4.dp).align(Alignment.CenterHorizontally))

                            }
                            if (selectType.value == IMG){
                                Image(painterResource(R.drawable.contacts_send_check),"", modifier = Modifier.align(Alignment.BottomEnd))
                            }

                        }

                    }
                    Text(tts, style = MaterialTheme.typography.primary, modifier = Modifier.padding(top = 32.dp, bottom = 12.dp))
                    // Only TXT shows the text box. Every other type value, including IMG, shows
                    // the image picker.
                    if (selectType.value == TXT){
                        Box(modifier = Modifier.fillMaxWidth().height(100.dp).background(MaterialTheme.colorScheme.secondaryBg, RoundedCornerShape(9.dp)), contentAlignment = Alignment.TopCenter){
                           // The input is controlled: its value comes from vm.dataStr, and each
                           // edit goes through setDataString. The shown text changes only when the
                           // view model updates dataStr.
                           InputTextV1(vm.dataStr.value, {
                               vm.setDataString(it)
                           }, "请输入消息内容", Modifier.height(100.dp).padding(vertical = 0.dp, horizontal = 0.dp).focusRequester(focusRequester), false, true, false, MaterialTheme.colorScheme.secondaryBg)
                            // The counter is placed at the bottom-right corner of the same 100dp
                            // box as the input, so it overlays the input area.
                            Text("(${dataStrLength.value}/200)", style = MaterialTheme.typography.bodySmall, color = lightInputTextColor, modifier = Modifier.align(Alignment.BottomEnd))
                        }

                    }else {
                        // The picker shows vm.selectedMediaList and sends each new list back
                        // through setMediaList. The send button's enabled check reads the same
                        // list.
                        ImagePicker(Modifier.fillMaxWidth().wrapContentHeight(), 1, false, vm.selectedMediaList) { l->
                            vm.setMediaList(l)
                        }
                    }
                }

                // The recipient section is chosen by vm.type. A value that matches none of the
                // three constants shows nothing below the editor.
                if (vm.type == SEND_TYPE_TAG){
                    LazyColumn {
                        item {
                            // The header is the first lazy item and is followed by one row per
                            // tag. Passing the activity lets the header read vm.tag.
                            tagHeader(this@GroupSendMessageActivity)
                        }
                        items(vm.tag){ tag ->
                            tagItem(tag)
                        }
                    }
                }else if (vm.type == SEND_TYPE_GROUP){
                    LazyColumn {
                        item {
                            groupHeader(this@GroupSendMessageActivity)
                        }
                        // Same layout as the tag branch: a count header, then one row per
                        // GroupInfo.
                        items(vm.groupInfo){ group ->
                            groupItem(group)
                        }
                    }
                } else if (vm.type == SEND_TYPE_USER){
                    // The user branch is not lazy: every selected friend's name sits in the single
                    // Text built into tt.
                    Text(hint.value, modifier = Modifier.padding(start = 28.dp, top = 32.dp, bottom = 16.dp),
                        style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp)
                    )
                    Text(tt.value, modifier = Modifier.padding(start = 28.dp),
                        style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp)
                    )
                }

            }
        }
    }
    @Composable
    override fun TitleRightAction() {
        // The base title action is drawn first, and the send button is added after it.
        super.TitleRightAction()
        // Sending needs text for the text type, or at least one picked image for the image type
        val isEnable  = remember { derivedStateOf {
            // For example, TXT with "" disables the button, TXT with "hi" enables it, and IMG with
            // an empty media list disables it.
            when(vm.isSelectType.value){
                TXT -> vm.dataStr.value.isNotEmpty()
                IMG -> vm.selectedMediaList.isNotEmpty()
                else -> false
            }
        }}

        TextDelButton("发送", modifier = Modifier.padding(end = 16.dp).height(30.dp), enabled = isEnable.value,
            contentPadding = PaddingValues(vertical = 0.dp, horizontal = 6.dp), style = MaterialTheme.typography.error.copy(color = Color.White, fontSize = 14.sp)
        ) {
            // sendMessage takes no arguments, so type, content and recipients are all taken from
            // the view model's current state.
            vm.sendMessage()
        }
    }
}

/**
 * 标签群发：接收的标签数
 */
@Composable
fun tagHeader(activity: GroupSendMessageActivity) {
    // The count is the size of vm.tag, so three tags give a header ending in 3.
    Text("消息将发送给以下${activity.vm.tag.size}个标签", modifier = Modifier.padding(start = 28.dp, top = 32.dp, bottom = 16.dp),
        style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp)
    )
}

/**
 * 标签群发：一个标签及其人数
 */
@Composable
fun tagItem(tag: Tag) {
    // Shows the name followed by the count in brackets, so a tag "X" with 5 members reads "X(5)".
    Text("${tag.tagName}(${tag.memberCount})", modifier = Modifier.padding(start = 28.dp, bottom = 8.dp),
        style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp)
    )
}

/**
 * 群组群发：接收的群数
 */
@Composable
fun groupHeader(activity: GroupSendMessageActivity) {
    // Reads the size of vm.groupInfo through the activity, in the same way as tagHeader.
    Text("消息将发送给以下${activity.vm.groupInfo.size}个群聊", modifier = Modifier.padding(start = 28.dp, top = 32.dp, bottom = 16.dp),
        style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp)
    )
}

/**
 * 群组群发：一个群的名称
 */
@Composable
fun groupItem(group: GroupInfo) {
    // Shows only groupName, with no member count, unlike tagItem.
    Text(group.groupName, modifier = Modifier.padding(start = 28.dp, bottom = 8.dp),
        style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp)
    )
}
