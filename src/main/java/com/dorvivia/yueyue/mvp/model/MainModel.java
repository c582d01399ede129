/*
 * Empty model for MainContract that holds no state and makes no requests.
 */
package com.dorvivia.yueyue.mvp.model;

import com.dorvivia.yueyue.mvp.contract.MainContract;

public class MainModel implements MainContract.Model{
    public MainModel()
    {
    }


}
