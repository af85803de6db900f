/*
 * Empty base type with only an explicit no-argument constructor and no fields.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

public class ResponeBase {

    public ResponeBase() {
    }
}
