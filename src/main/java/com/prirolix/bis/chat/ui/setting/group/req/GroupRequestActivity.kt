/*
 * Shows a group's public details and lets a user who is not a member apply to join it. onCreate
 * asks GroupRequestViewModel to load the group for the injected groupId. Content then reads the
 * view model's groupInfo and showRequestGroupDialog state, and draws nothing until groupchatVo is
 * present. Tapping the join button either opens the request dialog or, when the group's
 * confirminviteSwitch is 2, shows a toast and asks the view model to close the page. Confirming
 * the dialog sends the join request with groupId and the injected type.
 */
package com.prirolix.bis.chat.ui.setting.group.req

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.hjq.toast.Toaster
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.repo.response.SimpleGroupInfo
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.InputTextDialog
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.bgD8
import com.prirolix.lib.base.ui.theme.lightBg
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.ui.theme.tertiary

/**
 * 群信息页面，可申请加入群聊
 */
class GroupRequestActivity:BaseComposeActivity() {
    /**
     * Created lazily, on first use. The same instance is handed to the base class through
     * getViewModel, so the UI and the base class share one view model.
     */
    private val groupViewModel by lazy { ViewModelProvider(this)[GroupRequestViewModel::class.java] }

    /**
     * Filled from the "type" intent extra and stays 0 when the extra is absent. It is only passed
     * through, unchanged, to requestJoinGroup when the user confirms the dialog.
     */
    @Autowired
    @JvmField
    var type:Int = 0

    /**
     * Filled from the "id" extra and keeps its default when the extra is missing. It drives both
     * the initial load and the join request.
     */
    @Autowired(name = "id")
    @JvmField
    var groupId:String = ""

    /**
     * Filled from the "showAddBtn" extra. Even when it is true, the join button stays hidden once
     * the group reports that the user has already joined.
     */
    @Autowired(name = "showAddBtn")
    @JvmField
    var isShowAddBtn = true

    /**
     * The page and the title bar both use lightBg, so the header has the same colour as the
     * content area.
     */
    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.lightBg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // groupId is read once here. Changing it later does not reload the group, so the extras
        // must already be in the field by this point.
        groupViewModel.initGroupInfo(groupId)
    }

    @Composable
    override fun BoxScope.Content() {
        GroupContent(groupId)
    }

    @Composable
    @Preview
    private fun GroupContent(groupId:String){
        // The Box lets the avatar, declared after the Column, overlap the card. The card starts
        // 25dp down and the 77dp avatar sits at TopCenter, spanning 0 to 77dp. The group name's
        // 73dp top padding puts it at 25 + 73 = 98dp, which is below the avatar's bottom edge.
        Box(
            Modifier
                .padding(start = 12.dp, top = 12.dp,end=12.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart){

            // The value is read through a delegate, so the dialog recomposes whenever the view
            // model toggles this flag.
            val showRequestGroupDialog by groupViewModel.showRequestGroupDialog // 是否显示申请入群对话框

            // Reading .value during composition makes the screen recompose when groupInfo is
            // replaced. While groupInfo or groupchatVo is null, nothing inside the Box is drawn,
            // including the dialog.
            val groupInfo : SimpleGroupInfo? = groupViewModel.groupInfo.value
            val chatGroupInfo = groupInfo?.groupchatVo

            if (chatGroupInfo != null) {
                Column {
                Column(
                    Modifier
                        .padding(top = 25.dp)
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.secondaryBg, shape = RoundedCornerShape(12.dp))
                    ,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            chatGroupInfo.groupName,
                            modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 73.dp),
                            Color.Unspecified,
                            fontSize = 17.sp,
                            fontWeight= FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleLarge,
                        )

                        Text(
                            stringResource(R.string.chat_group_name_card_id, chatGroupInfo.groupNumber),
                            modifier = Modifier.padding(top=12.dp),
                            color = Color(0xFF999999),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleLarge,
                        )

                        // The member count is built inline with a fixed suffix instead of coming
                        // from a string resource.
                        Text(
                            "${chatGroupInfo.groupMemberCount 
                                    }个成员",
                            modifier = Modifier.padding(top=28.dp,bottom = 28.dp),
                            color = Color(0xFF999999),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleLarge,
                        )

                        HorizontalDivider(
                            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                            thickness = 0.5.dp,
                            color = MaterialTheme.colorScheme.bgD8)

                        // The group notice is cut to one line with an ellipsis. The 41dp end
                        // padding keeps it narrower than the name above it.
                        Text(
                            chatGroupInfo.groupNotice,
                            modifier = Modifier.padding(start = 20.dp, end = 41.dp,top=28.dp),
                            color = Color(0xFF999999),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleLarge,
                        )

                        // This bottom gap sets the card's height below the notice.
                        Spacer(modifier = Modifier.height(53.dp))
                    }

                // The button appears only when the caller allows it and the user is not already a
                // member.
                if(isShowAddBtn && !chatGroupInfo.isJoin) {
                    Row (
                        Modifier
                            .padding(top= 20.dp)
                            .height(48.dp)
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(9.dp))
                            .debounceClickable {
                                // A missing confirminviteSwitch is treated as 0. Values 1, 0 and
                                // anything other than 2 open the request dialog. Only 2 shows the
                                // toast and closes the page.
                                if (isAudit()) {

                                    groupViewModel.showRequestDialog()
                                } else if (isRefuse()){
                                    //本群主动加群方式已关闭时，提示后关闭页面
                                    Toaster.show("本群主动加群方式已关闭")
                                    // Closing goes through the view model rather than calling
                                    // finish here, so any extra closing work the view model does
                                    // still runs.
                                    groupViewModel.destroyActivity()

                                }else{
                                    groupViewModel.showRequestDialog()
                                }
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.chat_group_add_icon),
                            contentDescription = "",
                            tint = Color.Unspecified)
                        Text(
                             "加入群聊",
                            modifier = Modifier.padding(start = 8.dp),
                            color = Color.White,
                            style = MaterialTheme.typography.tertiary
                        )
                    }
                }
                }

                // Because the avatar is declared after the Column, it is drawn on top of the
                // card's upper edge.
                HeadImage(
                    chatGroupInfo.groupAvatar,
                    false,
                    modifier =  Modifier
                        .size(77.dp)
                        .align(
                            Alignment.TopCenter
                        ),
                    placeholder = com.prirolix.bis.common.R.drawable.common_ic_default_group_avatar
                )

                // The dialog stays in composition whenever group info is loaded, and only its
                // visibility follows showRequestGroupDialog. onSendRequest uses the groupId
                // parameter, which is the activity field passed in through Content.
                InputTextDialog(
                    title="申请加入群聊",
                    inputHint="请输入备注(15字以内)",
                    btnText = "确定",
                    isDialogVisible = showRequestGroupDialog,
                    enabled = true,
                    onClickDisagree = { // 取消回调
                        groupViewModel.dismissGroupDialog()
                    },
                    onSendRequest = {
                        //申请加入群聊
                        groupViewModel.requestJoinGroup(groupId,type = type)
                    })
            }


        }
    }
    override fun getTitleText(): String {
        // The title comes from a string resource, not from the loaded group name, so it is fixed
        // before any data arrives.
        return getString(R.string.chat_group_info_title)
    }

    override fun getViewModel(): BaseViewModel {
        // This returns the same lazy instance that the composables read from.
        return groupViewModel
    }

    @Preview
    @Composable
    fun TestPrev(){
        WiseWorldsTheme {
            // The preview still reads groupViewModel, so the card only appears if the view model
            // already holds group info.
            GroupContent(groupId = "11111")
        }
    }

    private fun isAudit():Boolean{
        // A missing group or switch value becomes 0, so this returns false until data loads and
        // true only for 1.
        val confirm = groupViewModel.groupInfo.value?.groupchatVo?.confirminviteSwitch ?: 0
        return confirm == 1
    }

    private fun isRefuse():Boolean{
        // This returns true only when confirminviteSwitch is exactly 2. Missing data counts as 0
        // and gives false.
        val confirm = groupViewModel.groupInfo.value?.groupchatVo?.confirminviteSwitch ?: 0
        return confirm == 2
    }

}
