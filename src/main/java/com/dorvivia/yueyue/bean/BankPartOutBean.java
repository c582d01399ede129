/*
 * Serializable pair of BranchBankName and BranchBankCode, filled by its single constructor and
 * readable or replaceable through getters and setters.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class BankPartOutBean implements Serializable{
    private static final long serialVersionUID = -6694558002129524996L;

    private String BranchBankName;
    private String BranchBankCode;

    /**
     * There is no no-argument constructor, so callers using new must pass both Strings, the name
     * first and then the code.
     */
    public BankPartOutBean(String branchBankName, String branchBankCode) {
        BranchBankName = branchBankName;
        BranchBankCode = branchBankCode;
    }

    public String getBranchBankName() {
        return BranchBankName;
    }

    public void setBranchBankName(String branchBankName) {
        BranchBankName = branchBankName;
    }

    public String getBranchBankCode() {
        return BranchBankCode;
    }

    public void setBranchBankCode(String branchBankCode) {
        BranchBankCode = branchBankCode;
    }
}
