package cn.galvinix.cl.app.api;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class PassportModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final PassportModule module;
  
  public PassportModule_ProvideRetrofitFactory(PassportModule module)
  {
    assert (module != null);
    this.module = module;
  }
  
  public Retrofit get()
  {
    return provideRetrofit();
  }
  
  public static Factory<Retrofit> create(PassportModule module)
  {
    return new PassportModule_ProvideRetrofitFactory(module);
  }
  
  public Retrofit provideRetrofit()
  {
    Retrofit retrofit = this.module.provideRetrofit();
    if (retrofit == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return retrofit;
  }
}
