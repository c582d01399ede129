/*
 * One bank row from the bundled table, filled through setters and read back as a name-and-code
 * pair.
 */
package com.dorvivia.yueyue.bean;

/**
 * assets中银行表的一行:银行名与代码(PullUtil解析)
 */
public class PullBean {
    private String bank;
    private String code;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
