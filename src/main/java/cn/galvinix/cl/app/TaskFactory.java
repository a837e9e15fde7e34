/*
 * Dagger factory for SyncPlaceholder that delegates to AppModule.provideSyncPlaceholder.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.sync.SyncPlaceholder;

import dagger.internal.Factory;

public final class TaskFactory implements Factory<SyncPlaceholder> {
  private final AppModule module;

  public TaskFactory(AppModule module)
  {
    assert (module != null);
    this.module = module;
  }

  public SyncPlaceholder get()
  {
    // Each call creates a new SyncPlaceholder; null is rejected because the provides method is not
    // declared @Nullable.
    SyncPlaceholder value = this.module.provideSyncPlaceholder();
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }

  public static Factory<SyncPlaceholder> create(AppModule module)
  {
    return new TaskFactory(module);
  }
}
