package com.prirolix.bis.friends.compose

// DynamicGroupRelateDialog 中的 (Int) -> Int 恒等 lambda
internal object DynamicGroupRelateDialogIdentityFirst : (Int) -> Int {
    /**
     * Returns its argument unchanged; the parameter name has no effect on behaviour.
     */
    override fun invoke(showDialog: Int) = showDialog
}
