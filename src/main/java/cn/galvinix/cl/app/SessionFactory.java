/*
 * Dagger factory for LocalContactRepository, which AppModule builds from the Application; the
 * result is checked for null.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.util.LocalContactRepository;

import dagger.internal.Factory;

public final class SessionFactory implements Factory<LocalContactRepository> {
  private final AppModule module;

  public SessionFactory(AppModule module)
  {
    // The module must be non-null; this assert fires only when assertions are enabled, and
    // otherwise the failure comes at get.
    assert (module != null);
    this.module = module;
  }

  public LocalContactRepository get()
  {
    LocalContactRepository value = this.module.provideLocalContactRepository();
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }

  public static Factory<LocalContactRepository> create(AppModule module)
  {
    return new SessionFactory(module);
  }
}
