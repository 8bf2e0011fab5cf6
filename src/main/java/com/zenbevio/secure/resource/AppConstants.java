/*
 * Mutable static ints passed to RadioButton.setId and RadioGroup.check in the bank dialog.
 */
package com.zenbevio.secure.resource;

/**
 * Ids of the two radio buttons BankDialog builds in code; they only need to differ inside the dialog.
 */
public class AppConstants {

    public static int RADIO_FIRST_ID = 1;
    public static int RADIO_SECOND_ID = 2;
}
