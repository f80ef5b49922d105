/*
 * Supplies App objects for injection: get builds a new App on every call, while create always
 * returns the one shared factory.
 */
package photo.dizz.prora.com;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class App_Factory implements Factory<App> {
  private static final App_Factory INSTANCE = new App_Factory();

  @Override
  public App get() {
    return new App();
  }

  public static App_Factory create() {
    return INSTANCE;
  }
}
