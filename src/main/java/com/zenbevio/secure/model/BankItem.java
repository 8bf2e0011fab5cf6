/*
 * Holds a bank's name, which toString returns and ArrayAdapter shows as the row text.
 */
package com.zenbevio.secure.model;

/**
 * 银行选择框里的一项：银行名称
 */
public class BankItem {

    private final String name;

    public BankItem(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
