/*
 * Dagger factory that returns the MenuPermission made by AppModule.provideMenuPermission and
 * throws if it is null.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.menu.MenuPermission;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<MenuPermission> {
  private final AppModule module;

  public ServiceFactory(AppModule module)
  {
    assert (module != null);
    this.module = module;
  }

  public MenuPermission get()
  {
    // The module builds a new MenuPermission on every call, and get adds no caching.
    MenuPermission value = this.module.provideMenuPermission();
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }

  public static Factory<MenuPermission> create(AppModule module)
  {
    return new ServiceFactory(module);
  }
}
