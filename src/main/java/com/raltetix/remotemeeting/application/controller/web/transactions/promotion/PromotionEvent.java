package com.raltetix.remotemeeting.application.controller.web.transactions.promotion;

/** The global options (GET globalOption): whether a promotion runs. */
public class PromotionEvent {
    boolean promotion;

    public boolean checkPromotion() {
        return promotion;
    }
}
