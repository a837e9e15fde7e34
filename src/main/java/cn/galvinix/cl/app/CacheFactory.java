/*
 * Dagger factory that gets AreaDataOperation from AppModule.provideAreaDataOperation and turns a
 * null result into a NullPointerException.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.db.AreaDataOperation;

import dagger.internal.Factory;

public final class CacheFactory implements Factory<AreaDataOperation> {
  private final AppModule module;

  public CacheFactory(AppModule module)
  {
    // The assert runs only with assertions enabled; otherwise a null module fails later, at get.
    assert (module != null);
    this.module = module;
  }

  public AreaDataOperation get()
  {
    AreaDataOperation value = this.module.provideAreaDataOperation();
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }

  public static Factory<AreaDataOperation> create(AppModule module)
  {
    return new CacheFactory(module);
  }
}
