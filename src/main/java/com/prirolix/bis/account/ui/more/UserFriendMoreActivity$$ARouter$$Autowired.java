/*
 * Copies launch extras from the intent into a UserFriendMoreActivity passed in as the target,
 * assigning its routed fields directly. Each string field keeps its current value when the intent
 * has no extras bundle or lacks that key.
 */
package com.prirolix.bis.account.ui.more;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserFriendMoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserFriendMoreActivity substitute = (UserFriendMoreActivity) target;
    // The null check on the extras bundle comes first because Bundle.getString is only reachable
    // through it; getString then returns the field's own value as the default when "from" is
    // absent.
    substitute.from = substitute.getIntent().getExtras() == null ? substitute.from : substitute.getIntent().getExtras().getString("from", substitute.from);
    substitute.addTime = substitute.getIntent().getExtras() == null ? substitute.addTime : substitute.getIntent().getExtras().getString("addTime", substitute.addTime);
    // getBooleanExtra needs no bundle check, since it returns the supplied default, here the
    // field's current value, when the extra is missing.
    substitute.lookMe = substitute.getIntent().getBooleanExtra("lookMe", substitute.lookMe);
    substitute.lookHe = substitute.getIntent().getBooleanExtra("lookHe", substitute.lookHe);
    // The extra is read under the key "wtId", not the field name, matching the name given in the
    // field's annotation.
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("wtId", substitute.userId);
  }
}
