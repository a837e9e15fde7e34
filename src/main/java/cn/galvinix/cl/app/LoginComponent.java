/*
 * Singleton-scoped Dagger component exposing the Retrofit instance that PassportModule provides.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.api.PassportModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = PassportModule.class)
public interface LoginComponent {
    retrofit2.Retrofit provideRetrofit();
}
