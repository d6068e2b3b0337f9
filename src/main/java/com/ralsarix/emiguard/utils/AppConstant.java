package com.ralsarix.emiguard.utils;

import android.graphics.Bitmap;

/**
 * The device and customer the user is working on, shared between screens: a list row or a detail
 * screen fills it, and the customer, bill, document and agreement screens read it.
 */
public class AppConstant {
    /**
     * DEVICE_ID is an int, so it reads 0 until set. clearCustomer leaves it alone, along with
     * CUSTOMERID, USER_ROLE, DEVICE_NAME and IMEI.
     */
    public static int DEVICE_ID;
    public static Integer DETAIL_ID;
    public static Long CUSTOMERID;
    public static Integer USER_ROLE;

    public static String DEVICE_NAME, IMEI;
    public static String CX_NAME, CX_MOBILE, CX_ADDRESS, CX_IMAGE, DOC_IMAGE, DOC_NUMBER, SIGN;
    public static String PRICE, DOWN_PAYMENT, EMI_AMOUNT, EMI_NUMBERS, DATE, BILLING_DATE;
    /**
     * After clearCustomer these flags are 0, not null.
     */
    public static int AUTO_LOCK, TERMS, TYPE;

    /** The first document picked, shown again on the agreement. */
    public static Bitmap image;

    /** Forgets the last customer (id, contact, bill, documents, signature) before another one is started or read. */
    public static void clearCustomer() {
        DETAIL_ID = null;
        CX_NAME = CX_MOBILE = CX_ADDRESS = CX_IMAGE = DOC_IMAGE = DOC_NUMBER = SIGN = null;
        PRICE = DOWN_PAYMENT = EMI_AMOUNT = EMI_NUMBERS = DATE = BILLING_DATE = null;
        AUTO_LOCK = TERMS = TYPE = 0;
        image = null;
    }
}
