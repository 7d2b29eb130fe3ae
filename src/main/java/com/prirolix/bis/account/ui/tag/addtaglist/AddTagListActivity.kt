package com.prirolix.bis.account.ui.tag.addtaglist

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prirolix.bis.account.ui.tag.BaseColorComposeActivity
import com.prirolix.bis.common.ui.contacts.SearchPageListPage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.getLightClickText

class AddTagListActivity : BaseColorComposeActivity() {

 /**
  * The activity owns this view model. getViewModel returns it, so the base class works with the
  * same instance.
  */
 private val addTagListModel: AddTagListModel by viewModels()

    // Filled in by AddTagListActivity$$ARouter$$Autowired from the "tagId" extra
    @JvmField
    var tagId:String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initTagList reads tagId. tagId stays null if the "tagId" extra is
        // missing.
        router().inject(this)

        addTagListModel.titleStr = "选择好友"
        addTagListModel.backIcon = com.prirolix.bis.common.R.drawable.common_dialog_close
        addTagListModel.initTagList(tagId)
    }

    @Composable
    override fun TitleRightAction() {
        // Reading listSize through the delegate makes the count in the "完成" label update whenever
        // listSize changes.
        val select by addTagListModel.listSize
        Box(modifier = Modifier
            .height(44.dp)
            .padding(end = 12.dp)
            .debounceClickable {
                // Taps go through debounceClickable, so quick repeated taps do not each call
                // addUserList2Tag.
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
        SearchPageListPage(modifier = Modifier.padding(start = 16.dp), userListPage, false, SearchContactsUIStrategy {
            addTagListModel.tagSelect(it)
        })
    }

}
