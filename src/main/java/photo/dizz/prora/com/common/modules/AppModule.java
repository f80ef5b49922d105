/*
 * Supplies application-level objects, all derived from the App passed to the constructor. That
 * single App instance serves as both the Application and the Context, and each manager is
 * constructed around that Context. All five provider methods carry ApplicationScope, so a
 * component with the same scope keeps one result per method.
 */
package photo.dizz.prora.com.common.modules;

import android.app.Application;
import android.content.Context;

import dagger.Provides;

import photo.dizz.prora.com.App;
import photo.dizz.prora.com.common.scopes.ApplicationScope;
import photo.dizz.prora.com.managers.PremiumSaleManager;
import photo.dizz.prora.com.managers.ResourceManager;
import photo.dizz.prora.com.managers.push_notification.PushNotificationAlarmManager;

@dagger.Module
public class AppModule {

    /**
     * Kept for the module's lifetime and returned unchanged by both the Application and the
     * Context providers.
     */
    private final App app;

    public AppModule(App app) {
        this.app = app;
    }

    @Provides
    @ApplicationScope
    Application provideApplication() {
        return app;
    }

    @Provides
    @ApplicationScope
    Context provideContext() {
        return app;
    }

    @Provides
    @ApplicationScope
    PushNotificationAlarmManager providePushNotificationAlarmManager(Context context) {
        return new PushNotificationAlarmManager(context);
    }

    @Provides
    @ApplicationScope
    PremiumSaleManager providePremiumSaleManager(Context context) {
        return new PremiumSaleManager(context);
    }

    @Provides
    @ApplicationScope
    ResourceManager provideResourceManager(Context context) {
        return new ResourceManager(context);
    }

}
