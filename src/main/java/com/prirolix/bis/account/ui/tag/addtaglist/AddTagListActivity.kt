/*
 * Lets the user pick people for a tag. onCreate injects tagId, sets the title and close icon, then
 * has AddTagListModel load that tag's list. Content passes tagList to SearchPageListPage and
 * forwards selections to tagSelect, while the title action shows listSize and calls
 * addUserList2Tag. FriendCompose draws one user row.
 */
package com.prirolix.bis.account.ui.tag.addtaglist

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.account.repo.resp.TagStatusUser
import com.prirolix.bis.account.ui.tag.BaseColorComposeActivity
import com.prirolix.bis.common.R
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.contacts.SearchPageListPage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getLightClickText
import com.prirolix.lib.base.ui.theme.primary

class AddTagListActivity : BaseColorComposeActivity() {

 private val addTagListModel: AddTagListModel by viewModels()

    // Filled in by AddTagListActivity$$ARouter$$Autowired from the "tagId" extra
    @JvmField
    var tagId:String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initTagList below, because tagId is only set by this injection; if it
        // ran later or not at all, the list would load with a null tagId.
        router().inject(this)

        addTagListModel.titleStr = "选择好友"
        addTagListModel.setBackIcon(R.drawable.common_dialog_close)
        addTagListModel.initTagList(tagId)
    }

    @Composable
    override fun TitleRightAction() {
        // This is a delegated State read, so the action recomposes whenever listSize changes and
        // the count in the label stays current.
        val select by addTagListModel.listSize
        Box(modifier = Modifier
            .height(44.dp)
            .padding(end = 12.dp)
            .debounceClickable {
                addTagListModel.addUserList2Tag()
            }, contentAlignment = Alignment.CenterEnd){
            Text(text = "完成($select)",
                style = getLightClickText(MaterialTheme.typography))
        }
    }

    override fun getViewModel(): BaseViewModel {
        return addTagListModel
    }

    @Composable
    override fun BoxScope.Content() {
      val userListPage = addTagListModel.tagList
        // Selection handling stays in the model; the strategy callback only forwards the item to
        // tagSelect.
        SearchPageListPage(modifier = Modifier.padding(start = 16.dp), userListPage, false, SearchContactsUIStrategy {
            addTagListModel.tagSelect(it)
        })
    }

}

/**
 * Renders one 64dp row for a TagStatusUser; the whole row is the tap target and hands item back
 * through onClick.
 */
@Composable
fun FriendCompose(item: TagStatusUser, onClick: (user: TagStatusUser) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .debounceClickable {
                onClick(item)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(16.dp))

        // Locked users show a lock icon, others show their selection state
        val painter = if (item.tagStatus == 1) {
            painterResource(id = R.drawable.common_lock)
        } else {
            if (item._isSelect.value) {
                painterResource(id = R.drawable.common_check)
            } else painterResource(id = R.drawable.common_un_check)
        }
        // Padding comes before size, so the 20dp icon sits in a 28dp slot, leaving 8dp before the
        // avatar.
        Image(
            painter = painter, contentDescription = "",
            modifier = Modifier
                .padding(end = 8.dp)
                .size(20.dp)
                .clip(CircleShape),
        )

        HeadImage(
            path = item.avatar ?: "",
            false,
            modifier = Modifier.size(44.dp),
        )
        // This Column follows the avatar in the Row, so its 64dp start padding adds a gap; the
        // name begins at 16 + 28 + 44 + 64 = 152dp from the row's left edge.
        Column(
            modifier = Modifier.padding(start = 64.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.nickName,
                modifier = Modifier.weight(1f, false),
                style = MaterialTheme.typography.primary
            )
        }
    }
}
