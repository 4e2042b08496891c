// Stand-in for the XDroidMvp library (not served by any registry): ApiSubscriber, written from the app's calls.
package com.droidlover.xdroidmvp.net;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {

    protected abstract void onFail(NetError error);

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onError(Throwable e) {
        // Any other throwable becomes OTHER_ERROR here, whereas XDroidMvp's ApiSubscriber first
        // sorts out parse and no-connection errors.
        onFail(e instanceof NetError ? (NetError) e : new NetError(e, NetError.OTHER_ERROR));
    }

    @Override
    public void onComplete() {
    }
}
