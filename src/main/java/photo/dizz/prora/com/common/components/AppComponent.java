/*
 * Declares the application-wide injection graph backed by AppModule. Its accessors expose the
 * Context, the App and three manager objects, and inject accepts an App. The module's providers
 * are marked ApplicationScope, so within one component their results are shared rather than
 * rebuilt on each request.
 */
package photo.dizz.prora.com.common.components;

import android.content.Context;

import dagger.Component;

import photo.dizz.prora.com.App;
import photo.dizz.prora.com.common.modules.AppModule;
import photo.dizz.prora.com.common.scopes.ApplicationScope;
import photo.dizz.prora.com.managers.PremiumSaleManager;
import photo.dizz.prora.com.managers.ResourceManager;
import photo.dizz.prora.com.managers.push_notification.PushNotificationAlarmManager;

@ApplicationScope
@Component(modules = AppModule.class)
public interface AppComponent {
    Context context();
    App app();
    void inject(App app);

    PushNotificationAlarmManager pushNotificationAlarmManager();
    PremiumSaleManager premiumSaleManager();
    ResourceManager resourceManager();
}
