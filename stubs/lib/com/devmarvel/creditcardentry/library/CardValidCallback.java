/* Stand-in for the card entry library's CardValidCallback (the library is not served here). */
package com.devmarvel.creditcardentry.library;

public interface CardValidCallback {
    void cardValid(CreditCard card);
}
