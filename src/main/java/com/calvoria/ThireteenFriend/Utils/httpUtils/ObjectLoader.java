/*
 * Subclasses pass their request Observables through observe, so all loaders share one threading
 * setup.
 */
package com.calvoria.ThireteenFriend.Utils.httpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the loaders: runs a request on the io scheduler and delivers its result on the main
 * thread.
 */
public class ObjectLoader {

    protected <T> Observable<T> observe(Observable<T> observable) {
        // The work and its disposal run on io threads. Only the emissions switch to the main
        // thread, where views may be touched.
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
