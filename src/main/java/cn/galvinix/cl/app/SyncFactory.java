/*
 * Dagger factory that supplies VisitDao from AppModule.provideVisitDao after a null check.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.db.VisitDao;

import dagger.internal.Factory;

public final class SyncFactory implements Factory<VisitDao> {
  private final AppModule module;

  public SyncFactory(AppModule module)
  {
    assert (module != null);
    this.module = module;
  }

  public VisitDao get()
  {
    // A new VisitDao comes back on each call; no instance is kept here.
    VisitDao value = this.module.provideVisitDao();
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }

  public static Factory<VisitDao> create(AppModule module)
  {
    return new SyncFactory(module);
  }
}
