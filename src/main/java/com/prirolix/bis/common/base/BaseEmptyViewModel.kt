package com.prirolix.bis.common.base

import android.app.Application
import com.prirolix.bis.common.vm.BaseBisViewModel

//空页面

class BaseEmptyViewModel(val app:Application) : BaseBisViewModel(app ) {
}
