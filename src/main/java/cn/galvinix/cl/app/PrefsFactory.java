/*
 * Dagger factory that supplies MemberDao from AppModule.provideMemberDao and checks the result for
 * null.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.db.MemberDao;

import dagger.internal.Factory;

public final class PrefsFactory implements Factory<MemberDao> {
  private final AppModule module;

  public PrefsFactory(AppModule module)
  {
    // Takes effect only with assertions enabled; without them a null module fails at the first
    // get.
    assert (module != null);
    this.module = module;
  }

  public MemberDao get()
  {
    MemberDao value = this.module.provideMemberDao();
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }

  public static Factory<MemberDao> create(AppModule module)
  {
    return new PrefsFactory(module);
  }
}
