/*
 * Shows the members of one tag as a Compose list. An empty tag gets a placeholder with an add
 * button, and a non-empty tag gets a scrolling list. A bottom menu offers add, rename and remove,
 * and a select mode lets several members be removed at once. The tag id, name and count arrive as
 * autowired fields and are handed once to Tag4UserListViewModel in onInitData. After that, all
 * screen state is read from that view model: the member list, loading flag, select flag, selected
 * count and rename dialog visibility. The composables only call view model methods, and changes to
 * that state drive recomposition.
 */
package com.prirolix.bis.account.ui.tag.list

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.TagUser
import com.prirolix.bis.account.R
import com.prirolix.bis.account.ui.tag.BaseColorComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.InputSingleLineTextDialog
import com.prirolix.bis.common.ui.TextDelButton
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.divColor
import com.prirolix.lib.base.ui.theme.error
import com.prirolix.lib.base.ui.theme.getError
import com.prirolix.lib.base.ui.theme.getInputHint
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.primary

class Tag4UseListActivity : BaseColorComposeActivity() {

    /**
     * Filled from the intent extra of the same name by the injector in
     * Tag4UseListActivity$$ARouter$$Autowired, and keeps its default when the extras bundle or key
     * is missing. It is also the argument both add buttons pass to toAddTagPage.
     */
    @Autowired
    @JvmField
    var tagId = ""

    /**
     * Injected from the "tagName" extra; in this class it is only forwarded to initTagUserList.
     */
    @Autowired
    @JvmField
    var tagName = ""

    /**
     * Injected from the "count" extra, 0 when absent, and only forwarded to initTagUserList.
     */
    @Autowired
    @JvmField
    var count: Int = 0

    /**
     * Activity-scoped view model, so ContentPage, TitleRightAction and action all read and change
     * the same state, and that state outlives configuration changes such as rotation.
     */
    private val tagViewModel by viewModels<Tag4UserListViewModel>()

    override fun onInitData(intent: Intent) {
        super.onInitData(intent)
        // The three fields must already hold the extras here; otherwise the view model is
        // initialised with their defaults.
        tagViewModel.initTagUserList(tagId, tagName, count)
    }

    @Composable
    override fun BoxScope.Content() {
        // The page body lives in ContentPage, which has no BoxScope receiver.
        ContentPage()
    }

    @Composable
    fun ContentPage() {
        val listTags = tagViewModel.listTags
        // selectModel and loading are read through .value during composition, so switching select
        // mode or finishing a load recomposes this page.
        val selectModel = tagViewModel.isSelectModel
        val loading = tagViewModel.isLoading

        // In select mode the back icon leaves the selection instead of the page
        if (selectModel.value) {
            tagViewModel.setBackIcon(com.prirolix.lib.base.R.drawable.base_close)
        } else {
            tagViewModel.setBackIcon(com.prirolix.lib.base.R.drawable.base_back)
        }

        Column {
            // While loading, neither the empty state nor the list is drawn, so the placeholder
            // does not appear before the list has loaded.
            if (!loading.value) {
                if (listTags.isEmpty()) {
                    // weight(1f) gives the placeholder the height left over in the Column, which
                    // keeps the bottom menu at the bottom of the screen.
                    Box(
                        modifier = Modifier
                            .padding(top = 80.dp)
                            .fillMaxWidth()
                            .weight(1f),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = com.prirolix.bis.common.R.drawable.common_user_empty),
                                contentDescription = ""
                            )
                            Text(
                                "标签内还没有成员",
                                style = MaterialTheme.typography.getInputHint(),
                            )

                            OutlinedButton(
                                onClick = { tagViewModel.toAddTagPage(tagId) },
                                modifier = Modifier
                                    .padding(top = 20.dp)
                                    .height(30.dp),
                                shape = RoundedCornerShape(6.dp),
                                contentPadding = PaddingValues(
                                    start = 12.dp,
                                    top = 0.dp,
                                    end = 12.dp,
                                    bottom = 0.dp
                                )
                            ) {
                                Icon(
                                    painterResource(id = com.prirolix.bis.common.R.drawable.common_btn_add),
                                    modifier = Modifier.size(14.dp),
                                    contentDescription = ""
                                )
                                Text(
                                    "添加成员",
                                    modifier = Modifier.padding(start = 6.dp),
                                    style = TextStyle(fontSize = 11.sp),
                                )
                            }
                        }
                    }
                } else {
                    // weight(1f) makes the list take only the space above the bottom menu and
                    // scroll within it.
                    LazyColumn(
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .weight(1f),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Every row reports a tap to tagSelect, whether or not select mode is on;
                        // the row only shows the check mark in select mode, so the view model
                        // decides what a tap means.
                        items(listTags) { user ->
                            FriendCompose(selectModel.value, user) {
                                tagViewModel.tagSelect(user)
                            }
                        }
                    }
                }
            }

            // The bottom menu is hidden in select mode, where removal is confirmed from the
            // title's remove button instead.
            if (!selectModel.value) {
                // Its delete only switches to select mode; the actual removal happens in
                // deleteUser. With an empty list, isEmpty makes the menu ignore delete, so select
                // mode cannot be entered.
                BottomOptionMenu(
                    isEmpty = tagViewModel.listTags.isEmpty(),
                    modifier = Modifier.fillMaxWidth(),
                    add = { tagViewModel.toAddTagPage(tagId) },
                    modify = { tagViewModel.onShowReNameDialog() },
                    delete = { tagViewModel.joinToSelectModel() }
                )
            }
        }

        // The dialog is composed on every pass and shown by isShowReNameTagDialog. Confirming
        // passes the entered text to reNameTag, and cancelling calls dismissReNameTagDialog.
        InputSingleLineTextDialog(
            title = "重命名",
            inputHint = "请输入标签名称",
            btnText = "完成",
            isDialogVisible = tagViewModel.isShowReNameTagDialog.value,
            onClickDisagree = { tagViewModel.dismissReNameTagDialog() },
            onConfirm = { tagViewModel.reNameTag(it) },
        )
    }

    /**
     * Returns the same instance the composables use, so the base activity works on this screen's
     * state.
     */
    override fun getViewModel(): BaseViewModel {
        return tagViewModel
    }

    @Composable
    override fun TitleRightAction() {
        val selectModel = tagViewModel.isSelectModel
        val countState = tagViewModel.countState

        // Example: with three members checked, countState is 3, the button is enabled and the
        // label ends with "(3)". A count of 0 also leaves it enabled.
        val enabled = countState.value >= 0

        // The remove button exists only in select mode, and its tap calls deleteUser.
        if (selectModel.value) {
            val label = "移除 (${countState.value})"
            TextDelButton(
                label,
                enabled = enabled,
                onClick = { tagViewModel.deleteUser() },
                contentPadding = PaddingValues(horizontal = 6.dp, vertical = 0.dp),
                modifier = Modifier
                    .padding(end = 16.dp)
                    .height(30.dp),
                style = MaterialTheme.typography.getError().copy(color = Color.White, fontSize = 14.sp)
            )
        }

    }

    override fun action() {
        if (tagViewModel.isSelectModel.value) {
            // Returning before super.action keeps the screen open; only outside select mode does
            // the base back action run.
            tagViewModel.exitToSelectModel()
            return
        }
        super.action()
    }

}

/**
 * 标签成员列表底部操作菜单：添加、重命名、移除成员
 */
@Composable
fun BottomOptionMenu(isEmpty: Boolean,
                     modifier: Modifier  = Modifier,
                     add: ()->Unit,
                     modify: ()->Unit,
                     delete: ()->Unit ) {
    // Emitted before the Row into the caller's layout, so in ContentPage's Column it sits above
    // the menu; the modifier parameter does not apply to it.
    HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.divColor)
    // The padding comes before the height, so the menu takes 70dp in total: 48dp for the entries
    // plus 22dp below them.
    Row(modifier=modifier
        .padding(bottom = 22.dp)
        .fillMaxWidth()
        .height(48.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically){
        Column(modifier= Modifier.debounceClickable {
            add()
        },horizontalAlignment = Alignment.CenterHorizontally){
            Icon(
                painter = painterResource(R.drawable.account_tag_add),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified,
            )
            Text(text = "添加成员",
                style= MaterialTheme.typography.primary.copy(fontSize = 12.sp))
        }

        Column(modifier= Modifier.debounceClickable {
            modify()
        },horizontalAlignment = Alignment.CenterHorizontally){
            Icon(
                painter = painterResource(R.drawable.account_tag_edit),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified,
            )
            Text(text = "重命名",
                style= MaterialTheme.typography.primary.copy(fontSize = 12.sp))
        }

        Column(modifier= Modifier.debounceClickable {
            // With an empty tag the tap is still taken but ignored, and the disabled icon and hint
            // style below mark the entry as inactive.
            if(!isEmpty) delete()
        },horizontalAlignment = Alignment.CenterHorizontally){
            // Pairs the text style (first) with the icon drawable (second) so both follow the same
            // isEmpty choice.
            val param = if(isEmpty){
                MaterialTheme.typography.inputHint.copy(fontSize = 12.sp) to R.drawable.account_tag_del_disable
            } else {
                MaterialTheme.typography.error.copy(fontSize = 12.sp) to R.drawable.account_tag_del
            }
            Icon(
                painter = painterResource(param.second),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified,
            )
            Text(text = "移除成员",style=param.first)
        }
    }
}

/**
 * One member row. The whole 64dp row is clickable and hands its own item back to onClick.
 */
@Composable
fun FriendCompose(isSelectModel: Boolean,
                  item: TagUser,
                  onClick: (TagUser)->Unit){
    Row(modifier= Modifier
        .fillMaxWidth()
        .height(64.dp)
        .clickable { onClick(item)  },
        verticalAlignment = Alignment.CenterVertically
    ){
        // A transparent 16dp-thick vertical divider serves as left spacing before the check mark
        // or avatar.
        VerticalDivider(thickness= 16.dp, color=Color.Transparent)
        if(isSelectModel){
            // _isCheck is read through .value, so a change to it redraws this row's check mark.
            Image(painter = if(item._isCheck.value) painterResource(R.drawable.account_select)
                            else painterResource(R.drawable.account_un_select) ,
                contentDescription = "", modifier=Modifier.size(20.dp))
        }
        HeadImage(path = item.avatar, false,
            modifier = Modifier.padding(start = 8.dp).size(44.dp))

        Column(modifier= Modifier.padding(start = 8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = item.nickName, modifier= Modifier.weight(1f, fill = false),
                style= MaterialTheme.typography.primary)
        }
    }
}
