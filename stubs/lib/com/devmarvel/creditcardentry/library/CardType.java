/* Stand-in for the card entry library's card type (the library is not served here): told by the number's prefix. */
package com.devmarvel.creditcardentry.library;

public enum CardType {
    VISA, MASTERCARD, AMEX, DISCOVER, INVALID;

    static CardType of(String number) {
        if (number.startsWith("4")) return VISA;
        if (number.matches("(5[1-5]|2[2-7]).*")) return MASTERCARD;
        if (number.matches("3[47].*")) return AMEX;
        if (number.matches("(6011|65|64[4-9]).*")) return DISCOVER;
        return INVALID;
    }
}
