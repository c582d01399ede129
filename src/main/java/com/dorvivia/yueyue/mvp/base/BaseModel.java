/*
 * Marker interface with no methods; each contract's Model interface extends it.
 */
package com.dorvivia.yueyue.mvp.base;

public interface BaseModel {
}
