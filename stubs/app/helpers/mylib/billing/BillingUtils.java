// Stand-in for the app-helpers billing library: there is no app store here, so nothing can be paid.
// Purchases are unpaid by default, a purchase dialog answers "cancelled" (event 3), and only a
// test can record a purchase. Events reach listeners later on the main thread.
package app.helpers.mylib.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.helpers.mylib.common.EventMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BillingUtils {
    private static final BillingUtils INSTANCE = new BillingUtils();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> purchasedSkus = ConcurrentHashMap.newKeySet();
    private volatile List<String> skus = new ArrayList<>();
    private volatile String lastRequestedSku;

    public interface Listener {
        void onEvent(EventMessage message);
    }

    private BillingUtils() { }

    public static BillingUtils getInstance() {
        return INSTANCE;
    }

    public BillingUtils addSkuList(ArrayList<String> skuList) {
        skus = new ArrayList<>(skuList);
        return this;
    }

    public void build(Application application) {
        // Nothing to connect to; the list is kept.
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** The flag is accepted and ignored: only recorded purchases count. */
    public boolean hasPurchase(String sku, boolean flag) {
        return purchasedSkus.contains(sku);
    }

    public BillingUtils withPurchaseDetails() {
        return this;
    }

    /** No store to take payment: the purchase is reported as cancelled. */
    public void showPurchaseBottomDialog(Activity activity, String sku) {
        lastRequestedSku = sku;
        post(new EventMessage(3, null));
    }

    /** For tests only (app code must never call it): records a paid purchase of sku. */
    public void recordPurchaseForTest(String sku, String orderId) {
        purchasedSkus.add(sku);
        post(new EventMessage(0, orderId));
    }

    /** For tests only: the SKUs handed over by addSkuList. */
    public List<String> skuListForTest() {
        return skus;
    }

    /** For tests only: the sku of the last purchase dialog asked for. */
    public String lastRequestedSkuForTest() {
        return lastRequestedSku;
    }

    /** For tests only: forgets purchases, listeners and SKUs between tests. */
    public void clearForTest() {
        lastRequestedSku = null;
        purchasedSkus.clear();
        listeners.clear();
        skus = new ArrayList<>();
    }

    private void post(EventMessage message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Listener listener : listeners) {
                listener.onEvent(message);
            }
        });
    }
}
