/* Stand-in for the card entry library's CreditCard (the library is not served here): a card as entered. */
package com.devmarvel.creditcardentry.library;

public class CreditCard {
    private final String cardNumber;
    private final String securityCode;
    private final Integer expMonth;
    private final Integer expYear;

    CreditCard(String cardNumber, String securityCode, Integer expMonth, Integer expYear) {
        this.cardNumber = cardNumber;
        this.securityCode = securityCode;
        this.expMonth = expMonth;
        this.expYear = expYear;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public CardType getCardType() {
        return CardType.of(cardNumber);
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }
}
