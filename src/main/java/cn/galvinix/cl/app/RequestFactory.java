/*
 * Dagger factory for UserPrefs that delegates to AppModule.provideUserPrefs.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.util.UserPrefs;

import dagger.internal.Factory;

public final class RequestFactory implements Factory<UserPrefs> {
  private final AppModule module;

  public RequestFactory(AppModule module)
  {
    assert (module != null);
    this.module = module;
  }

  public UserPrefs get()
  {
    // Each call returns a fresh UserPrefs from the module, so having one instance per component
    // relies on caching above this factory.
    UserPrefs value = this.module.provideUserPrefs();
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }

  public static Factory<UserPrefs> create(AppModule module)
  {
    return new RequestFactory(module);
  }
}
