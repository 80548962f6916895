package com.ixmebex.validate;

import com.common.theone.interfaces.common.model.ValidateBean;

/**
 * Implemented by the game and handed to CertifyFactory.validateGame.
 */
public interface CertifyCallBack {

    /**
     * The player may play.
     */
    void onSuccess(ValidateBean validateBean);

    /**
     * A minor may not play now, so the game should close.
     */
    void onAppClose();
}
