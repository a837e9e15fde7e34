/*
 * Implements LoginComponent with a single ScopedProvider around the PassportModule Retrofit
 * factory, so provideRetrofit() returns the same instance on every call after the first. Instances
 * come only from LoginComponentBuilder, whose build() requires the PassportModule to be set.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.api.PassportModule;
import cn.galvinix.cl.app.api.PassportModule_ProvideRetrofitFactory;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class LoginComponentImpl implements LoginComponent {
  private Provider<retrofit2.Retrofit> retrofitProvider;

  /**
   * The assert checks only when JVM assertions are enabled.
   */
  private LoginComponentImpl(LoginComponentBuilder builder) {  assert builder != null;
    initialize(builder);
  }

  public static LoginComponentBuilder builder() {
    return new LoginComponentBuilder();
  }

  private void initialize(final LoginComponentBuilder builder)  {

    this.retrofitProvider = ScopedProvider.create(PassportModule_ProvideRetrofitFactory.create(builder.loginServiceModule));
  }

  @Override
  public retrofit2.Retrofit provideRetrofit() {
    return retrofitProvider.get();
  }

  public static final class LoginComponentBuilder {
    private PassportModule loginServiceModule;

    private LoginComponentBuilder() {
    }

    /**
     * An unset module fails here with IllegalStateException, while passing null to the setter
     * fails earlier with NullPointerException.
     */
    public LoginComponent build() {
      if (loginServiceModule == null) {
        throw new IllegalStateException("loginServiceModule must be set");
      }
      return new LoginComponentImpl(this);
    }

    public LoginComponentBuilder setLoginServiceModule(PassportModule loginServiceModule) {
      if (loginServiceModule == null) {
        throw new NullPointerException("loginServiceModule");
      }
      this.loginServiceModule = loginServiceModule;
      return this;
    }
  }
}
