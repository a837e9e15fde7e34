/*
 * Dagger factory that hands out the PreferencesStore built by AppModule.providePreferencesStore
 * and fails on null.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.util.PreferencesStore;

import dagger.internal.Factory;

public final class DataStoreFactory implements Factory<PreferencesStore> {
  private final AppModule module;

  public DataStoreFactory(AppModule module)
  {
    assert (module != null);
    this.module = module;
  }

  public PreferencesStore get()
  {
    // Each call builds a new PreferencesStore over the Application; keeping one per component is
    // left to whoever calls get.
    PreferencesStore value = this.module.providePreferencesStore();
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }

  public static Factory<PreferencesStore> create(AppModule module)
  {
    return new DataStoreFactory(module);
  }
}
