package com.prirolix.bis.tuichat.classicui.widget.input.topbar

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.prirolix.bis.common.R
import com.prirolix.lib.base.ui.theme.getPrimary

@Composable
fun LifeCompose(isShowSelect: Boolean, callback: () -> Unit) {
    // The whole box and the inner IconButton both run callback, so either tap area triggers the
    // same action.
    Box(modifier = Modifier.clickable ( onClick = callback),
        contentAlignment = Alignment.Center) {
        // Shows the back icon when not selecting and the text label in select mode.
        if (!isShowSelect) {
            IconButton(callback,modifier = Modifier.size(48.dp)) {
                Icon(
                   painterResource( R.drawable.common_title_back) ,
                    contentDescription = "back",
                    Modifier.size(40.dp),
                    Color.Unspecified
                )
            }
        } else {
            Box(
                Modifier
                    .fillMaxHeight()
                    .padding(start = 16.dp, end = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "取消",
                    style = getPrimary(MaterialTheme.typography)
                )
            }
        }
    }
}

/**
 * Throws if the fragment is not attached, because requireActivity() is called.
 */
fun Fragment.hideKeyboard() {
    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Falls back to the activity's focused view when this fragment has no view yet or has lost it.
    val view: View? = this.view ?: requireActivity().currentFocus
    if (imm != null) {
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
