package com.prirolix.bis.friends.compose

// DynamicGroupRelateDialog 中的另一个 (Int) -> Int 恒等 lambda
internal object DynamicGroupRelateDialogIdentitySecond : (Int) -> Int {
    /**
     * Returns confirm unchanged, behaving exactly like DynamicGroupRelateDialogIdentityFirst.
     */
    override fun invoke(confirm: Int) = confirm
}
