package com.common.theone.interfaces.common.factory;

import com.common.theone.https.entity.ResultBean;
import com.common.theone.interfaces.common.model.ValidateBean;

import rx.Observable;

/**
 * Stand-in for the real-name service client. Each call is answered by the small stand-in service,
 * RealNameService, when the Observable is subscribed, on the subscriber's thread.
 */
public class BaseFactory {

    private static final BaseFactory instance = new BaseFactory();

    private final RealNameService service = new RealNameService();

    public static BaseFactory getInstance() {
        return instance;
    }

    public Observable<ResultBean<ValidateBean>> checkToken() {
        return Observable.fromCallable(service::checkToken);
    }

    public Observable<ResultBean<ValidateBean>> checkIdCard(String encrypted) {
        return Observable.fromCallable(() -> service.checkIdCard(encrypted));
    }
}
