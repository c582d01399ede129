/*
 * Model side of MessageContract, with no fields and no methods of its own.
 */
package com.dorvivia.yueyue.mvp.model;

import com.dorvivia.yueyue.mvp.contract.MessageContract;

public class MessageModel implements MessageContract.Model{

    public MessageModel()
    {
    }
}
