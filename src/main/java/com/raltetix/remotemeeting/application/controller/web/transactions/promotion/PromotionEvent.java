package com.raltetix.remotemeeting.application.controller.web.transactions.promotion;

/** The global option that says whether a promotion runs now. */
public class PromotionEvent {
    private boolean promotion;

    public boolean checkPromotion() {
        return promotion;
    }
}
