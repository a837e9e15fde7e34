/*
 * Dagger factory for CustomerQuery, returned from AppModule.provideCustomerQuery after a null
 * check.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.db.CustomerQuery;

import dagger.internal.Factory;

public final class DaoFactory implements Factory<CustomerQuery> {
  private final AppModule module;

  public DaoFactory(AppModule module)
  {
    // Checked only when assertions are enabled; otherwise a null module surfaces as a
    // NullPointerException in get.
    assert (module != null);
    this.module = module;
  }

  public CustomerQuery get()
  {
    CustomerQuery value = this.module.provideCustomerQuery();
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }

  public static Factory<CustomerQuery> create(AppModule module)
  {
    return new DaoFactory(module);
  }
}
