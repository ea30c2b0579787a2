/*
 * Tracks which in-app products the user owns and what they cost, through the Google Play Billing
 * client. init builds the client with this object as its only listener and starts an asynchronous
 * connection. A successful setup marks the service connected, then reads owned purchases and
 * requests price details for every tour SKU declared in the current TourML application. Purchases
 * and details land in two in-memory collections, and each change is broadcast locally as
 * ACTION_UPDATE. init must run before purchase, since purchase uses the client that init builds.
 */
package com.aldenor.orpheodroidcontroller.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager;
import com.aldenor.orpheodroidmodel.tourml.extended.TourRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance serves as the purchase, connection and SKU-details listener, so every billing
 * callback arrives here and updates the same shared state.
 */
public class IAPManager implements PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener {

    /**
     * Singleton
     */
    public static final IAPManager shared = new IAPManager();

    /**
     * Attributes
     */
    private static final String LOG_TAG = IAPManager.class.getSimpleName();
    /**
     * Set true only by a successful setup and false on disconnect; purchase, updatePurchaseStatus
     * and loadProductDetails all check it first.
     */
    private boolean isServiceConnected = false;
    private BillingClient mBillingClient;
    /**
     * Filled only from purchases in the PURCHASED state; the shown code adds to it but never
     * removes, so it only grows.
     */
    private final Set<String> purchasedSkus = new HashSet<>();
    /**
     * Keyed by SKU and filled by onSkuDetailsResponse; both launching a purchase and showing a
     * price need an entry here.
     */
    private final Map<String, SkuDetails> productDetails = new HashMap<>();
    /**
     * Stays null until init runs, which is why notifyUpdate checks it before broadcasting.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * Events
     */
    public static final String ACTION_UPDATE = IAPManager.class.getSimpleName() + "_UPDATE";

    private IAPManager() {
    }

    public void init(Context context) {
        Log.d(LOG_TAG, "init()");
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // Passing this as listener sends the outcome of every billing flow to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        // The connection result comes back later through onBillingSetupFinished, not from this
        // call.
        mBillingClient.startConnection(this);
    }

    /**
     * Return true if the SKU is purchase by the user or if the device is on site
     */
    public boolean isPurchased(String sku) {
        Log.d(LOG_TAG, "isPurchased(" + sku + ")");
        // The on-site check comes first, so on site every SKU counts as purchased whatever the set
        // holds.
        return TourMLManager.isOnSite() || purchasedSkus.contains(sku);
    }

    /**
     * Start the purchase of the SKU ID.
     *
     * @param sku      SKU of tour
     */
    public void purchase(final String sku, Activity activity) {
        Log.d(LOG_TAG, "purchase(" + sku + ")");
        SkuDetails skuDetails = productDetails.get(sku);

        // Details exist only after the SKU-details query has answered, so a tap made right after
        // connecting can still land here.
        if (!isServiceConnected || skuDetails == null) {

            // Error message
            Toast.makeText(
                    activity,
                    TranslationManager.getInstance().getTranslationForDefaultLocale(activity, "tour_purchase_not_available"),
                    Toast.LENGTH_SHORT
            ).show();

            // Retry connect
            mBillingClient.startConnection(this);

        } else {

            // Show purchase dialog
            BillingFlowParams billingFlowParams = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            // The outcome of the dialog, success or cancellation, comes back through
            // onPurchasesUpdated.
            mBillingClient.launchBillingFlow(activity, billingFlowParams);

        }
    }

    /**
     * Build a label for the purchase action
     */
    public String buildPurchaseLabel(Context context, String sku) {
        String label = TranslationManager.getInstance().getTranslationForDefaultLocale(context, "tour_state_purchase_needed");
        String price = getPrice(sku);
        // Example: with a loaded price of "$1.99" the result is the translated label followed by "
        // - $1.99"; without details it is the label alone.
        return price != null ? (label + " - " + price) : label;
    }

    /**
     * Return the price of the SKU
     */
    public String getPrice(String sku) {
        Log.d(LOG_TAG, "getPrice(" + sku + ")");
        // Returns null while details are not loaded or when the query did not return this SKU.
        return productDetails.containsKey(sku) ? productDetails.get(sku).getPrice() : null;
    }

    /**
     * Query the purchases already owned by the user
     */
    public void updatePurchaseStatus() {
        if (!isServiceConnected) {
            return;
        }

        // Only in-app product purchases are read here; subscriptions are not part of this query.
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> purchases = purchasesResult.getPurchasesList();

        if (purchases != null) {
            // Because the set only grows, a size change means new SKUs: 2 before and 3 after
            // triggers a broadcast, while the same two reported again leaves 2 and sends nothing.
            int productCount = purchasedSkus.size();
            for (Purchase purchase : purchases) {
                checkAndAddPurchase(purchase);
            }
            if (productCount != purchasedSkus.size()) {
                notifyUpdate();
            }
        }
    }

    /**
     * Load the details of each SKU product
     */
    private void loadProductDetails() {
        Log.d(LOG_TAG, "loadProductDetails()");
        // This is called only from onBillingSetupFinished, so details are requested once per
        // successful connection and only when the tour list is already loaded.
        if (
                isServiceConnected &&
                        TourMLManager.getInstance().getCurrentApplication() != null &&
                        TourMLManager.getInstance().getCurrentApplication().getTourRefList() != null
        ) {
            List<String> skuList = new ArrayList<>();
            for (TourRef tourRef : TourMLManager.getInstance().getCurrentApplication().getTourRefList()) {
                // Tours whose property is missing or empty are left out of the query.
                String inAppSKU = TourMLManager.getInstance().getProperty(tourRef, "tour_in_app_purchase_sku", null);
                if (inAppSKU != null && !inAppSKU.isEmpty()) {
                    skuList.add(inAppSKU);
                }
            }
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP).setSkusList(skuList).build();
            // The answer arrives in onSkuDetailsResponse.
            mBillingClient.querySkuDetailsAsync(params, this);
        }
    }

    /**
     * Add the SKU product of purchase is valid
     */
    private void checkAndAddPurchase(Purchase purchase) {
        // Purchases in any other state are skipped, so their SKUs are not granted until a later
        // update reports them as purchased.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // The acknowledgement runs asynchronously; the SKUs below are added without
                // waiting for it to finish.
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                });
            }
            // One purchase can list several SKUs, and each of them is added.
            purchasedSkus.addAll(purchase.getSkus());
        }
    }

    /**
     * Notify to observers that the purchase status is updated
     */
    private void notifyUpdate() {
        Log.d(LOG_TAG, "notifyUpdate()");
        if (broadcastManager != null) {
            broadcastManager.sendBroadcast(new Intent(ACTION_UPDATE));
        }
    }

    /**
     * Callback - PurchasesUpdatedListener
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.d(LOG_TAG, "onPurchaseUpdated(" + billingResult.getResponseCode() + ")");

        // Cancelled or failed flows send no broadcast; an OK result broadcasts even if it adds no
        // new SKU.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                checkAndAddPurchase(purchase);
            }
            notifyUpdate();
        }
    }

    /**
     * Callback - BillingClientStateListener
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d(LOG_TAG, "onBillingSetupFinished(" + billingResult.getResponseCode() + ")");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The flag is set first because both calls that follow return early while it is false.
            isServiceConnected = true;
            updatePurchaseStatus();
            loadProductDetails();
        }
    }

    /**
     * Callback - BillingClientStateListener
     */
    @Override
    public void onBillingServiceDisconnected() {
        Log.d(LOG_TAG, "onBillingServiceDisconnected()");
        // Nothing reconnects here; the next purchase attempt starts a new connection.
        isServiceConnected = false;
    }

    /**
     * Callback - SkuDetailsResponseListener
     */
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        Log.d(LOG_TAG, "onSkuDetailsResponse(" + billingResult.getResponseCode() + ")");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                Log.d(LOG_TAG, "onSkuDetailsResponse: " + skuDetails.getSku() + " => " + skuDetails.getPrice());
                // A repeated SKU overwrites its earlier details.
                productDetails.put(skuDetails.getSku(), skuDetails);
            }
            notifyUpdate();
        }
    }
}
