package cn.galvinix.cl.app.api;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;
  
  public ApiModule_ProvideRetrofitFactory(ApiModule module)
  {
    assert (module != null);
    this.module = module;
  }
  
  public Retrofit get()
  {
    return provideRetrofit();
  }
  
  public static Factory<Retrofit> create(ApiModule module)
  {
    return new ApiModule_ProvideRetrofitFactory(module);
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
