package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

/** One favourite contact. */
public class FavoriteUser {
}
