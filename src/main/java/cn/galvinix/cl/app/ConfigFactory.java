/*
 * Dagger factory for SyncManager that delegates to AppModule.provideSyncManager and rejects a null
 * result.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.sync.SyncManager;

import dagger.internal.Factory;

public final class ConfigFactory implements Factory<SyncManager> {
  private final AppModule module;

  public ConfigFactory(AppModule module)
  {
    assert (module != null);
    this.module = module;
  }

  public SyncManager get()
  {
    // Each call builds a new SyncManager, as the module method does, so sharing one instance
    // depends on caching outside this class.
    SyncManager value = this.module.provideSyncManager();
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }

  public static Factory<SyncManager> create(AppModule module)
  {
    return new ConfigFactory(module);
  }
}
