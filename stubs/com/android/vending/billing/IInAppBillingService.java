// Stand-in for the Play store's in-app billing v3 service interface (a host service, AIDL, not served by any
// registry here): the calls InAppBillingHelper makes. A binder that carries a local implementation (a test's own
// Stub) answers for itself; any other binder gets the unpaid answer: billing unavailable, nothing owned or sold.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
        private static final int BILLING_UNAVAILABLE = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            // A null binder also gets this fixed answerer, whereas an AIDL-generated asInterface
            // returns null for a null binder.
            return new IInAppBillingService() {
                public int isBillingSupported(int apiVersion, String packageName, String type) {
                    return BILLING_UNAVAILABLE;
                }

                public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                    return unavailable();
                }

                public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                    return unavailable();
                }

                public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                    return unavailable();
                }

                public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                    return BILLING_UNAVAILABLE;
                }

                // Returns null here, whereas a generated proxy returns the remote binder it wraps.
                public IBinder asBinder() {
                    return null;
                }
            };
        }

        private static Bundle unavailable() {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
            return bundle;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
