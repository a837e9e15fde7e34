/*
 * Dagger factory for ContactQueries that delegates to AppModule.provideContactQueries.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.db.ContactQueries;

import dagger.internal.Factory;

public final class DbFactory implements Factory<ContactQueries> {
  private final AppModule module;

  public DbFactory(AppModule module)
  {
    assert (module != null);
    this.module = module;
  }

  public ContactQueries get()
  {
    ContactQueries value = this.module.provideContactQueries();
    // provideContactQueries is not marked @Nullable, so a null here is treated as an error rather
    // than passed on.
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }

  public static Factory<ContactQueries> create(AppModule module)
  {
    return new DbFactory(module);
  }
}
