/*
 * Stand-in for Google Play's in-app billing interface, which a game compiles from Play's
 * IInAppBillingService.aidl and which the VK SDK's payments class looks up by name when it loads.
 * Google Play is absent here: no billing service binds, nothing implements this, and so nothing
 * is ever reported as bought.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

public interface IInAppBillingService {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
