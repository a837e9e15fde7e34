/*
 * Dagger factory that asks AppModule for the DataHelper and rejects a null result.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.db.DataHelper;

import dagger.internal.Factory;

public final class DataHelperFactory implements Factory<DataHelper> {
  private final AppModule module;

  public DataHelperFactory(AppModule module)
  {
    assert (module != null);
    this.module = module;
  }

  public DataHelper get()
  {
    // Each call opens a helper on the database name for the user id current at that moment; for
    // example, user 42 gives cl_42.db.
    DataHelper value = this.module.provideDataHelper();
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }

  public static Factory<DataHelper> create(AppModule module)
  {
    return new DataHelperFactory(module);
  }
}
